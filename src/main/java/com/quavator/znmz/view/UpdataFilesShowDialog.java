/*
 * Dialog that closes itself five seconds after each start. The timer runs on a Handler made with
 * no arguments, so it posts to the looper of the thread that built the dialog.
 */
package com.quavator.znmz.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

public class UpdataFilesShowDialog extends Dialog {
    public UpdataFilesShowDialog(Context context) {
        super(context);
    }

    public UpdataFilesShowDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UpdataFilesShowDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Created once per dialog, so every show shares it and a new start can clear the previous
     * show's pending dismiss.
     */
    private final Handler handler = new Handler();



    @Override
    protected void onStart() {
        super.onStart();

        if (handler != null){

            // Each start drops the earlier callback, so a reshow closes 5 s after its own start.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            },5*1000);
        }
    }

}
