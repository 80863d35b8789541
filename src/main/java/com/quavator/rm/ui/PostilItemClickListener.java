/*
 * Handles item actions from the inline postil list, mirroring AllPostilItemClickListener but
 * reading resList and setting clickTag to 0, so delete and update callbacks act on the inline
 * list. Text comments go to the insert dialog. For image comments, the cover image is downloaded
 * on a pool thread and passed to EditPostilCommentRunnable on the UI thread. Delete records
 * itemPostion and shows the confirm dialog, and image taps go to showImgPreviewView.
 */
package com.quavator.rm.ui;

import com.quavator.rm.adapter.ArticleOutPostilAdapter;
import com.quavator.rm.util.DownLoadImageUtils;
import com.quavator.rm.util.ThreadManager;

import org.json.JSONObject;

class PostilItemClickListener implements ArticleOutPostilAdapter.onAdapterItemClickListener {
    /**
     * Read by EditPostilCommentRunnable to launch the editor from this activity.
     */
    final WebViewActivity activity;

    PostilItemClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(int position, String uuid) {

    }

    @Override
    public void editItem(final int position, String uuid) {
        // clickTag 0 sends a later delete result to the inline list; itemPostion is set only in
        // deleteItem, not here.
        activity.clickTag = 0;
        try {
            if (activity.resList.get(position).getSignType() == 1) {//文字评论
                activity.showInsertPostilDialog(activity.resList.get(position), "");

            } else if (activity.resList.get(position).getSignType() == 2) {//图片评论

                // Produces a payload such as
                // {"signType":2,"signId":…,"uuid":…,"content":comment,"commentUrl":"","commentsType":1}.
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("signType", activity.resList.get(position).getSignType());
                jsonObject.put("signId", activity.resList.get(position).getSignId());
                jsonObject.put("uuid", activity.resList.get(position).getUuid());
                jsonObject.put("content", activity.resList.get(position).getComment());
                jsonObject.put("commentUrl", "");
                jsonObject.put("commentsType", 1);
                //获取图片地址
                String s = activity.resList.get(position).getSignMeta();
                JSONObject dataJson = new JSONObject(s);
                // getString throws when signMeta lacks coverImg, and the catch below then ends the
                // edit without opening any editor.
                String coverImg = dataJson.getString("coverImg");

                Runnable runnable = () -> {
                    String localImgPath = DownLoadImageUtils.downLoadImg(activity, coverImg);
                    activity.runOnUiThread(new EditPostilCommentRunnable(PostilItemClickListener.this, localImgPath, jsonObject));
                };
                ThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteItem(int position, String uuid) {
        activity.clickTag = 0;
        activity.itemPostion = position;
        activity.dialog.show();
    }

    @Override
    public void itemOther(int postion, int type, String uuid) {

    }

    @Override
    public void imgItem(int position, String uuid, String url, String content) {
        activity.showImgPreviewView(url, content);
    }
}
