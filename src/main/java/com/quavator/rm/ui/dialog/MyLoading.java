/*
 * A dialog with the CustomDialog style whose content the caller supplies: createView inflates a
 * layout by resource id with no parent, sets it as content and returns it so child views can be
 * found.
 */
package com.quavator.rm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.quavator.rm.R;

public class MyLoading extends Dialog {
    public MyLoading(Context context) {
        super(context, R.style.CustomDialog);
    }

    public View createView(Context context, int resId) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mDialogView = inflater.inflate(resId, null);
        setContentView(mDialogView);
        return mDialogView;
    }
}
