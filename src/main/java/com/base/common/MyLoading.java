/*
 * Adds nothing of its own; the constructor only passes the context on.
 */
package com.base.common;

import android.content.Context;

/**
 * 各模块共用的加载框，即主应用的 MyLoading
 */
public class MyLoading extends com.quavator.rm.ui.dialog.MyLoading {
    public MyLoading(Context context) {
        super(context);
    }
}
