/*
 * Handles item actions from the adapter that lists every postil, recording the chosen position in
 * the activity and setting clickTag to 1 so that later callbacks such as PostilDeleteResultTask
 * and PostilUpdateTask act on the full list. Text comments open the insert dialog directly. For
 * image comments, the cover image is downloaded on a pool thread and EditAllPostilCommentRunnable
 * is posted back to the UI thread to start the editor.
 */
package com.quavator.rm.ui;

import android.view.View;

import com.bumptech.glide.Glide;
import com.quavator.rm.adapter.ArticleOutPostilAdapter;
import com.quavator.rm.util.DownLoadImageUtils;
import com.quavator.rm.util.ThreadManager;
import com.quavator.rm.util.WgLog;

import org.json.JSONObject;

class AllPostilItemClickListener implements ArticleOutPostilAdapter.onAdapterItemClickListener {
	/**
	 * Read by EditAllPostilCommentRunnable to launch the editor from this activity.
	 */
	final WebViewActivity activity;

	AllPostilItemClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void click(int position, String uuid) {

	}

	@Override
	public void editItem(int position, String uuid) {
		// PostilDeleteResultTask reads clickTag to choose allResList and indexes that list with
		// allItemPostion, so both are set before any dialog opens.
		activity.clickTag = 1;
		activity.allItemPostion = position;
		try {
			if (activity.allResList.get(position).getSignType() == 1) {//文字评论
				activity.showInsertPostilDialog(activity.allResList.get(position), "");
			} else if (activity.allResList.get(position).getSignType() == 2) {//图片评论
				// This payload reaches the editor as the "data" extra, with commentUrl left empty
				// and commentsType fixed at 1.
				final JSONObject jsonObject = new JSONObject();
				jsonObject.put("signType", activity.allResList.get(position).getSignType());
				jsonObject.put("signId", activity.allResList.get(position).getSignId());
				jsonObject.put("uuid", activity.allResList.get(position).getUuid());
				jsonObject.put("content", activity.allResList.get(position).getComment());
				jsonObject.put("commentUrl", "");
				jsonObject.put("commentsType", 1);
				// signMeta is parsed as JSON; getString throws when coverImg is missing, and the
				// catch below then ends the edit without opening any editor.
				String s = activity.allResList.get(position).getSignMeta();//获取图片评论地址
				JSONObject dataJson = new JSONObject(s);
				String coverImg = dataJson.getString("coverImg");
				// The download runs off the UI thread, and the editor is started through
				// runOnUiThread once the local path is known.
				Runnable runnable = () -> {
					String localImgPath = DownLoadImageUtils.downLoadImg(activity, coverImg);
					activity.runOnUiThread(new EditAllPostilCommentRunnable(AllPostilItemClickListener.this, localImgPath, jsonObject));
				};
				ThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteItem(int position, String uuid) {
		// Only the position is recorded and the confirm dialog is shown; PostilDeleteResultTask
		// later removes the entry using these two fields.
		activity.allItemPostion = position;
		activity.clickTag = 1;
		activity.dialog.show();
	}

	@Override
	public void itemOther(int postion, int type, String uuid) {
			// Sends {"data":{"signType":type,"signId":uuid}} to the page's postilTopMark handler
			// and closes the comments popup; without a web view, nothing is sent and the popup
			// stays open.
			try {
				JSONObject object = new JSONObject();
				JSONObject dataObject = new JSONObject();
				dataObject.put("signType", type);
				dataObject.put("signId", uuid);
				object.put("data", dataObject);
				WgLog.i("WebViewActivity", "postilTopMark:" + object);
				if (activity.wbContent != null) {
					activity.wbContent.callHandler("postilTopMark", new Object[]{object.toString()});
					activity.commentsPopWindow.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	public void imgItem(int position, String uuid, String url, String content) {
		// Fills the activity's preview popup directly with Glide, whereas PostilItemClickListener
		// delegates to showImgPreviewView.
		Glide.with(activity).load(url).into(activity.popZoomImageView);
		activity.popPreTv.setText(content);
		activity.popImgPreviewLayout.setVisibility(View.VISIBLE);
	}
}
