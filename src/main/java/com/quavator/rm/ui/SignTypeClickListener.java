/*
 * Applies the type filter chosen in the category popup. Each choice sets activity.signType ("" for
 * all, "1" for text, "2" for images, the same values list items use as signType), updates the
 * label, and reloads the list through requestInfo(null).
 */
package com.quavator.rm.ui;

import com.quavator.rm.R;
import com.quavator.rm.ui.dialog.SelectCategoryPopWindow;

class SignTypeClickListener implements SelectCategoryPopWindow.OnPopWindowItemClickListener {
    private final WebViewActivity activity;

    SignTypeClickListener (WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAllClick() {
        activity.signType = "";
        activity.popSelectCategoryTv.setText(activity.getString(R.string.txt_main_search_total));
        activity.requestInfo(null);
    }

    @Override
    public void onTxtClick() {
        activity.signType = "1";
        activity.popSelectCategoryTv.setText(activity.getString(R.string.txt));
        activity.requestInfo(null);
    }

    @Override
    public void onImgClick() {
        activity.signType = "2";
        activity.popSelectCategoryTv.setText(activity.getString(R.string.rc_picsel_pictype));
        activity.requestInfo(null);
    }

}
