/*
 * Base fragment that adds a toast helper and a shared web progress dialog. If the dialog was
 * visible only briefly, its dismissal is held back. showLoadingDialog records when the dialog was
 * shown and dismissLoadingDialog measures against that time, so call them in that order.
 */
package com.quavator.rm.fragment;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.Utils;

public abstract class BaseFragment extends Fragment {

    private long dialogCreateTime;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler();

    public void showToast(String message) {
        ToastUtil.showToast(message);
    }


    public void showLoadingDialog(String msg) {
        // When no fragment manager is attached, the method returns before recording a time or
        // showing anything.
        if (getFragmentManager() == null) {
            return;
        }
        dialogCreateTime = System.currentTimeMillis();
        Utils.showWebProgressDialog(getActivity());

    }

    public void dismissLoadingDialog(Runnable runnable) {
        // Example: shown at t=1000 ms and dismissed at t=1300 gives diff 300, which is under 500,
        // so the callback and the hide run 1000 ms later. The delayed path runs the callback
        // before hiding, while the immediate path hides first.
        long diff = System.currentTimeMillis() - dialogCreateTime;
        if (diff < 500) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (runnable != null) {
                        runnable.run();
                    }

                    Utils.dismissWebProgressDialog();
                }
            }, 1000);
        } else {
            Utils.dismissWebProgressDialog();
            if (runnable != null) {
                runnable.run();
            }
        }

    }

}
