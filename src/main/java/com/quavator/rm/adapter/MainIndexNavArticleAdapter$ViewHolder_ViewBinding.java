/*
 * Connects the divider and five text views of a MainIndexNavArticleAdapter row to its holder's
 * fields when the holder calls ButterKnife.bind, and sets them all back to null in unbind.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class MainIndexNavArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MainIndexNavArticleAdapter.ViewHolder target;

    @UiThread
    public MainIndexNavArticleAdapter$ViewHolder_ViewBinding(MainIndexNavArticleAdapter.ViewHolder target,
                                                             View source) {
        this.target = target;

        // The divider is declared as a plain View, so findRequiredView is used and no type check
        // or cast is needed.
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        // findRequiredViewAsType throws an exception naming the field when the ID is missing from
        // the layout or the view has another type.
        target.tvIndexArticleOne = Utils.findRequiredViewAsType(source, R.id.tv_index_article_one, "field 'tvIndexArticleOne'", TextView.class);
        target.tvIndexArticleFive = Utils.findRequiredViewAsType(source, R.id.tv_index_article_five, "field 'tvIndexArticleFive'", TextView.class);
        target.tvIndexArticleTwo = Utils.findRequiredViewAsType(source, R.id.tv_index_article_two, "field 'tvIndexArticleTwo'", TextView.class);
        // Every text view declared in the holder is bound, including ones the adapter's setData
        // does not write to.
        target.tvIndexArticleThree = Utils.findRequiredViewAsType(source, R.id.tv_index_article_three,
                "field 'tvIndexArticleThree'", TextView.class);
        target.tvIndexArticleFour = Utils.findRequiredViewAsType(source, R.id.tv_index_article_four, "field 'tvIndexArticleFour'", TextView.class);
    }

    @Override
    public void unbind() {
        MainIndexNavArticleAdapter.ViewHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vDivider = null;
        target.tvIndexArticleOne = null;
        target.tvIndexArticleFive = null;
        target.tvIndexArticleTwo = null;
        target.tvIndexArticleThree = null;
        target.tvIndexArticleFour = null;
    }
}
