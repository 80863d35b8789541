/*
 * Applies the page's answer to a postil delete. When the callback's "data" is the string "1", it
 * shows a success toast and removes the entry from the local lists; any other value shows a
 * failure toast. Which list loses the entry depends on whether the comments popup is showing and
 * on clickTag, which the item click listeners set to 1 for the full list and 0 for the inline
 * list. Once the inline list is empty, its panel slides down and is hidden.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.quavator.rm.Bean.JsCallBackBean;

import org.json.JSONObject;

class PostilDeleteResultTask implements Runnable {
    private final JsCallbackHandler handler;
    private final JsCallBackBean jsCallBackBean;

    PostilDeleteResultTask(JsCallbackHandler handler, JsCallBackBean jsCallBackBean) {
        this.handler = handler;
        this.jsCallBackBean = jsCallBackBean;
    }

    @Override
    public void run() {
        String requestData = jsCallBackBean.getData();
        try {
            JSONObject object = new JSONObject(requestData);
            String data = object.optString("data");
            // optString returns "" when "data" is missing, so a missing field is treated as a
            // failure.
            if (data.equals("1")) {
                handler.activity.toast("批注删除成功");
                if (handler.activity.commentsPopWindow != null && handler.activity.commentsPopWindow.isShowing()) {
                    if (handler.activity.clickTag == 1) {
                        // For a delete from the full list, the matching inline entry is found by
                        // uuid rather than by position and removed first; after that, the entry at
                        // allItemPostion is removed from allResList.
                        String alluuid = handler.activity.allResList.get(handler.activity.allItemPostion).getUuid();
                        for (int i = 0; i < handler.activity.resList.size(); i++) {
                            String uuid = handler.activity.resList.get(i).getUuid();
                            if (uuid.equals(alluuid)) {
                                handler.activity.resList.remove(i);
                                handler.activity.adapter.setData(handler.activity.resList);
                                break;
                            }
                        }
                        handler.activity.allResList.remove(handler.activity.allItemPostion);
                        handler.activity.allAdapter.setData(handler.activity.allResList);
                    } else {
                        handler.activity.resList.remove(handler.activity.itemPostion);
                        handler.activity.adapter.setData(handler.activity.resList);
                    }
                } else {
                    // When the popup is closed, only the inline list is changed, at itemPostion.
                    handler.activity.resList.remove(handler.activity.itemPostion);
                    handler.activity.adapter.setData(handler.activity.resList);
                }

                if (handler.activity.resList.size() == 0) {
                    // Moves the panel from its place down by its own full height over 200 ms; the
                    // visibility is set to GONE right after the animation starts.
                    TranslateAnimation animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1);
                    animation.setDuration(200);
                    handler.activity.llPostilParent.startAnimation(animation);
                    handler.activity.llPostilParent.setVisibility(View.GONE);
                }
            } else {
                handler.activity.toast("批注删除失败,请重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
