package com.tbruyelle.rxpermissions3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the RxPermissions stand-in (used by both com.tbruyelle.rxpermissions2 and 3): a headless
 * fragment in the activity that asks for the permissions not yet granted and receives the answer
 * in onRequestPermissionsResult.
 */
public class RxPermissionsFragment extends Fragment {
    private static final String TAG = "RxPermissionsFragment";

    public interface Listener {
        /** True when every permission asked for is granted. */
        void onResult(boolean granted);
    }

    private final SparseArray<Listener> pending = new SparseArray<>();
    /** Requests made before the fragment was attached, asked in onAttach. */
    private final List<Runnable> waiting = new ArrayList<>();
    private int nextRequestCode = 1;

    /** The activity's fragment, added on first use. Main thread only. */
    public static RxPermissionsFragment of(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            FragmentTransaction add = fragmentManager.beginTransaction().add(fragment, TAG);
            try {
                add.commitNow();
            } catch (IllegalStateException executing) {
                // Asked while the FragmentManager is executing (a fragment's onViewCreated): the fragment
                // joins in that same pass and asks once attached.
                add.commit();
            }
        }
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        for (Runnable request : waiting) {
            request.run();
        }
        waiting.clear();
    }

    public void request(String[] permissions, Listener listener) {
        if (!isAdded()) {
            waiting.add(() -> request(permissions, listener));
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onResult(true);
            return;
        }
        int requestCode = nextRequestCode++;
        pending.put(requestCode, listener);
        requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Listener listener = pending.get(requestCode);
        if (listener == null) {
            return;
        }
        pending.remove(requestCode);
        // An interrupted request comes back empty and counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        listener.onResult(granted);
    }
}
