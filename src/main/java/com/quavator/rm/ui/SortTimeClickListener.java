/*
 * Applies the time order chosen in the popup: newest first sets sortType to "desc" and oldest
 * first sets it to "asc". Each choice updates the label and then calls requestInfo(null), so the
 * reload uses the new sortType.
 */
package com.quavator.rm.ui;

import com.quavator.rm.R;
import com.quavator.rm.ui.dialog.SelectTimePopWindow;

class SortTimeClickListener implements SelectTimePopWindow.OnPopWindowItemClickListener {
    private final WebViewActivity activity;

    SortTimeClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewReleaseClick() {
        activity.sortType = "desc";
        activity.popSelectTimeTv.setText(activity.getString(R.string.new_release));
        activity.requestInfo(null);
    }

    @Override
    public void onOldReleaseClick() {
        activity.sortType = "asc";
        activity.popSelectTimeTv.setText(activity.getString(R.string.old_release));
        activity.requestInfo(null);
    }

}
