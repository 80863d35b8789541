package com.quavator.rm.pictureSelect;

import android.app.Activity;

/**
 * The main app's name for the speech module's camera interceptor.
 */
public class MeOnCameraInterceptListener extends com.quavator.zsrmaudio.pictureSelect.MeOnCameraInterceptListener {

    public MeOnCameraInterceptListener(Activity activity) {
        super(activity);
    }
}
