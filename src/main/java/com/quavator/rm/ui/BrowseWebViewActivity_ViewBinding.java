/*
 * Fills the activity's three view fields with views found by id under a source view, and clears
 * them on unbind. The one-argument constructor searches the window's decor view. Binding is single
 * use: after unbind, a second call throws.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

import wendu.dsbridge.DWebView;

public class BrowseWebViewActivity_ViewBinding implements Unbinder {
    private BrowseWebViewActivity target;

    public BrowseWebViewActivity_ViewBinding(BrowseWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BrowseWebViewActivity_ViewBinding(BrowseWebViewActivity target, View source) {
        this.target = target;

        // Each lookup is required and typed. The quoted field name is used in the error raised
        // when the id is absent or has another view type.
        target.finishIv = Utils.findRequiredViewAsType(source, R.id.finish_iv, "field 'finishIv'", ImageView.class);
        target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", TextView.class);
        target.wbContent = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wbContent'", DWebView.class);
    }

    @Override
    public void unbind() {
        BrowseWebViewActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.finishIv = null;
        target.mainTitle = null;
        target.wbContent = null;
    }
}
