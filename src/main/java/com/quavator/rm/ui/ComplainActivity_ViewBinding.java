/*
 * Assigns the complaint screen's nine view fields from views found by id under a source view, and
 * sets them all back to null on unbind. The one-argument constructor searches the window's decor
 * view. Every lookup is required, so a layout lacking any of these ids fails when the binding is
 * constructed rather than at first use.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class ComplainActivity_ViewBinding implements Unbinder {
    private ComplainActivity target;

    /**
     * The decor view is the root of the window's content, so lookups cover the whole layout the
     * activity has set.
     */
    public ComplainActivity_ViewBinding(ComplainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ComplainActivity_ViewBinding(ComplainActivity target, View source) {
        this.target = target;

        target.ivTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
        target.tvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_back, "field 'tvTitleBarBack'", TextView.class);
        target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
        target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
        target.ivTitleBarRight1 = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
        target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
        // vDivider is declared as a plain View, so the untyped lookup is enough and no type check
        // is made.
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
        target.opinionEt = Utils.findRequiredViewAsType(source, R.id.opinion_et, "field 'opinionEt'", EditText.class);
    }

    @Override
    public void unbind() {
        ComplainActivity target = this.target;
        // unbind works only once: target is cleared before the fields, so a second call throws
        // here without touching the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTitleBarBack = null;
        target.tvTitleBarBack = null;
        target.tvTitleBarTitle = null;
        target.ivTitleBarRight = null;
        target.ivTitleBarRight1 = null;
        target.tvTitleBarRight = null;
        target.vDivider = null;
        target.llTitleBar = null;
        target.opinionEt = null;
    }
}
