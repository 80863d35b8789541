/*
 * Launches the system sound-recorder intent for the selector and shows a toast when no app can
 * handle it.
 */
package com.quavator.zsrmaudio.pictureSelect;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.interfaces.OnRecordAudioInterceptListener;

/**
 * Records the selector's audio with the phone's sound recorder.
 */
public class MeOnRecordAudioInterceptListener implements OnRecordAudioInterceptListener {

    @Override
    public void onRecordAudio(Fragment fragment, int requestCode) {
        Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        // resolveActivity avoids the ActivityNotFoundException that starting an unhandled intent
        // would throw.
        if (intent.resolveActivity(fragment.requireActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            Toast.makeText(fragment.requireContext(), "没有可用的录音应用", Toast.LENGTH_SHORT).show();
        }
    }
}
