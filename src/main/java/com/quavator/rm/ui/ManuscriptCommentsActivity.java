/*
 * Lists the annotations of a manuscript, loaded by POST from a URL passed in the launching intent,
 * with filters for annotation type and sort order. Edits and deletes do not go to the server from
 * here; they are sent as JSON to the web content of WebViewActivity through its static reference
 * and callHandler. Text annotations are edited in an insert dialog. Image annotations first
 * download their cover image on a pool thread, then open MyPicEditActivity for a result that is
 * also passed on to the web content. The list in res backs the adapter, and handlers read it by
 * position, so it must hold the last loaded data.
 */
package com.quavator.rm.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quavator.rm.Bean.PostilBean;
import com.quavator.rm.Bean.PostilDetailBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.ArticleOutPostilAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.ui.dialog.ArticleInsertPostilDialog1;
import com.quavator.rm.ui.dialog.SelectCategoryPopWindow;
import com.quavator.rm.ui.dialog.SelectTimePopWindow;
import com.quavator.rm.util.DesUtil;
import com.quavator.rm.util.DownLoadImageUtils;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.util.audio.AudioRecordManager;
import com.quavator.rm.view.ArticleOutPostilDialog;
import com.quavator.rm.view.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ManuscriptCommentsActivity extends BaseActivity {
    @BindView(R.id.all_comments_rv)
    RecyclerView allCommentsRv;
    @BindView(R.id.select_category_layout)
    LinearLayout selectCategoryLayout;
    @BindView(R.id.select_time_layout)
    LinearLayout selectTimeLayout;
    @BindView(R.id.pre_tv)
    TextView preTv;
    @BindView(R.id.select_category_tv)
    TextView selectCategoryTv;
    @BindView(R.id.select_time_tv)
    TextView selectTimeTv;
    @BindView(R.id.img_preview_layout)
    RelativeLayout imgPreviewLayout;
    @BindView(R.id.preview_close_iv)
    ImageView previewCloseIv;
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    /**
     * Recreated on every showInsertPostilDialog call; any earlier instance is dismissed first.
     */
    private ArticleInsertPostilDialog1 articleInsertPostilDialog = null;
    private ArticleOutPostilDialog outPostilDialog = null;
    /**
     * Set to the number of loaded annotations after each successful load, sent with delete and add
     * payloads, and reset to 0 after the insert dialog submits.
     */
    private int postilNum = 0;
    private ArticleOutPostilAdapter adapter;

    /**
     * Kept from initData so itemOther can put its result on this same Intent before finishing.
     */
    Intent intent = null;
    private String url = null;
    private SelectCategoryPopWindow selectCategoryPopWindow;
    private SelectTimePopWindow selectTimePopWindow;
    /**
     * Empty means no type filter; the category popup sets "1" for text and "2" for images, and
     * requestInfo appends it only when it is not empty.
     */
    private String signType = "";
    /**
     * Sort order sent as sortType; the time popup switches it between "desc" (newest first) and
     * "asc".
     */
    private String sortType = "desc";

    /**
     * Request code for MyPicEditActivity; onActivityResult checks for the same value written as
     * the literal 1002.
     */
    public static int EDIT_COMMENTS_REQUEST = 1002;

    /**
     * Set in onCreate so other screens can reach the live instance; onDestroy clears it only if it
     * still points to this instance, so a newer instance's reference is kept.
     */
    public static ManuscriptCommentsActivity manuscriptCommentsActivity;
    @Override
    protected int initLayout() {
        return R.layout.activity_manuscript_comments;
    }

    @Override
    public void initView() {
        // Builds the delete confirmation dialog with an empty message; only its positive button
        // does any work.
        tvTitleBarTitle.setText(getString(R.string.details));
        // 自定义dialog-删除确认

        dialog = new CommonDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle(getResources().getString(R.string.txt_confirm));
        dialog.setPositive(getResources().getString(R.string.txt_sure));
        dialog.setNegtive(getResources().getString(R.string.txt_cancel));
        dialog.setMessage("");
        dialog.setSingle(false);
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // 回调js
                if(WebViewActivity.webViewActivity!=null && WebViewActivity.webViewActivity.wbContent!=null){
                    // Reads the row saved in itemPostion by deleteItem before the dialog was
                    // shown, so the deletion applies to the row tapped last.
                    PostilBean postilBean = new PostilBean(res.get(itemPostion).getSignId(), res.get(itemPostion).getUuid(), postilNum);
                    String postilBeanStr = new Gson().toJson(postilBean);
                    //删除准备回调
                    WebViewActivity.webViewActivity.wbContent.callHandler("postilDelData", new Object[]{postilBeanStr});
                }
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });

        // 设置列表
        allCommentsRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ArticleOutPostilAdapter(this);
        adapter.setOnAdapterItemClickListener(new ArticleOutPostilAdapter.onAdapterItemClickListener() {
            @Override
            public void editItem(int position, String data) {
                try {
                    // Type 1 rows are edited in place in the insert dialog. Every other type
                    // builds an edit payload and opens the picture editor on the annotation's
                    // cover image.
                    if (res.get(position).getSignType() == 1)
                        showInsertPostilDialog(res.get(position));
                    else {
                        JSONObject obj = new JSONObject();
                        obj.put("signType", res.get(position).getSignType());
                        obj.put("signId", res.get(position).getSignId());
                        obj.put("uuid", res.get(position).getUuid());

                        obj.put("content", res.get(position).getComment());
                        obj.put("commentUrl", "");
                        obj.put("commentsType", 1);
                        // signMeta must be JSON with a coverImg entry; otherwise a JSONException
                        // is caught below and only logged, and no editor opens.
                        JSONObject meta = new JSONObject(res.get(position).getSignMeta());


                        String coverImgUrl = meta.getString("coverImg");
                        // The download runs on a pool thread, and the editor is started back on
                        // the UI thread once the image has been saved locally.
                        Runnable runnable = () -> {
                            String localImgPath = DownLoadImageUtils.downLoadImg(ManuscriptCommentsActivity.this, coverImgUrl);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Uri uri = Uri.fromFile(new File(localImgPath));
                                    Intent intent = new Intent(ManuscriptCommentsActivity.this, MyPicEditActivity.class);
                                    intent.putExtra("localImgPath", localImgPath);
                                    intent.putExtra("data", obj.toString());
                                    // The editor gets the local path, the file Uri, the JSON
                                    // payload and type 2; its result comes back through
                                    // onActivityResult with EDIT_COMMENTS_REQUEST.
                                    intent.putExtra("type", 2);
                                    intent.putExtra("image_uri", uri);
                                    startActivityForResult(intent, EDIT_COMMENTS_REQUEST);
                                }
                            });

                        };
                        com.quavator.rm.util.ThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void deleteItem(int position, String data) {
                // Saves the position before showing the shared dialog, because the dialog's
                // positive callback has no other way to know the row.
                itemPostion = position;
                dialog.show();


            }

            @Override
            public void itemOther(int position, int signType, String signId) {
                try {
                    // Wraps the tapped annotation as {"data":{"signType":…,"signId":…}} and
                    // returns it as "clickData" with RESULT_OK, then finishes this screen.
                    JSONObject res = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("signType",signType);
                    data.put("signId",signId);

                    res.put("data",data);

                    WgLog.i("WebViewActivity", "postilTopMark:" + res);


                    intent.putExtra("clickData", res.toString());
                    setResult(RESULT_OK, intent);
                    ManuscriptCommentsActivity.this.finish();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void imgItem(int position, String coverImgUrl, String sourceImgUrl, String data) {

            }

            @Override
            public void click(int position, String data) {

            }
        });
        allCommentsRv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Stores the launching intent and its "url" extra; onResume loads only when url is
        // non-null.
        intent = getIntent();
        url = intent.getStringExtra("url");
    }

    @Override
    public void onClick(View v) {

    }

    CommonDialog dialog;


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in the editor or the web content appear when
        // this screen comes back.
        if (url != null) {
            requestInfo();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manuscriptCommentsActivity = this;
    }

    @Override
    protected void onDestroy() {
        if (manuscriptCommentsActivity == this) {
            manuscriptCommentsActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Public reload hook that other screens can call through the static instance.
     */
    public void refresh() {
        requestInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. An edit result is forwarded as "postilObtionData"
        // when the web view exists and editData is non-null.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 编辑返回
                case 1002:
                    String editData = data.getStringExtra("editData");
                    WgLog.i("hyy", "编辑批注返回:" + editData);
                    if(WebViewActivity.webViewActivity!= null && WebViewActivity.webViewActivity.wbContent !=null &&  editData!= null)
                    WebViewActivity.webViewActivity.wbContent.callHandler("postilObtionData",
                            new Object[]{editData});
                    break;
            }

        }
    }


    @OnClick({R.id.iv_title_bar_back, R.id.select_category_layout, R.id.select_time_layout, R.id.preview_close_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_back:
                finish();
                break;
            case R.id.select_category_layout:
                // The popup is created once and reused. Each choice sets signType, updates the
                // label and reloads the list.
                if (selectCategoryPopWindow == null) {
                    selectCategoryPopWindow = new SelectCategoryPopWindow(ManuscriptCommentsActivity.this,
                            new SelectCategoryPopWindow.OnPopWindowItemClickListener() {
                                @Override
                                public void onAllClick() {
                                    signType = "";
                                    selectCategoryTv.setText(getString(R.string.txt_main_search_total));
                                    requestInfo();
                                }

                                @Override
                                public void onTxtClick() {
                                    signType = "1";
                                    selectCategoryTv.setText(getString(R.string.txt));
                                    requestInfo();
                                }

                                @Override
                                public void onImgClick() {
                                    signType = "2";
                                    selectCategoryTv.setText(getString(R.string.rc_picsel_pictype));
                                    requestInfo();
                                }

                            });
                }
                selectCategoryPopWindow.showPopupWindow(selectCategoryLayout);
                break;
            case R.id.select_time_layout:
                // The time popup is also created once and reused. Each choice sets sortType,
                // updates the label and reloads the list.
                if (selectTimePopWindow == null) {
                    selectTimePopWindow = new SelectTimePopWindow(ManuscriptCommentsActivity
                            .this, new SelectTimePopWindow.OnPopWindowItemClickListener() {
                        @Override
                        public void onNewReleaseClick() {
                            sortType = "desc";
                            selectTimeTv.setText(getString(R.string.new_release));
                            requestInfo();
                        }

                        @Override
                        public void onOldReleaseClick() {
                            sortType = "asc";
                            selectTimeTv.setText(getString(R.string.old_release));
                            requestInfo();
                        }
                    });
                }
                selectTimePopWindow.showPopupWindow(selectTimeLayout);
                break;
            case R.id.preview_close_iv:
                // Hides the image preview overlay.
                imgPreviewLayout.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Signs the request by DES-encoding the current timestamp plus "export". If encoding throws,
     * the request still goes out with an empty signature. The user id, timestamp, key and
     * signature are posted as form parameters, and the filters go in the query string.
     */
    private void requestInfo() {
        loading();
        Map<String, String> params = new HashMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signature = "";
        try {

            signature = DesUtil.encode("DES_KEY_PLACEHOLDER", timestamp + "export");

        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("userId", UserInfoManager.getCbUserId());
        params.put("timeStamp", timestamp);
        params.put("key", "export");
        params.put("signatures", signature);

        // For example, sortType "asc" and signType "2" give url +
        // "?isOderSign=true&sortType=asc&signType=2"; with signType "" the last part is left out.
        String reqUrl = url + "?isOderSign=true" + "&sortType=" + sortType;
        if (!signType.isEmpty())
            reqUrl += "&signType=" + signType;
        NetworkUtil.getInstance().post(reqUrl, new HashMap<>(), params, new NetworkUtil.RequestResponse() {
            @Override
            public void success(final String data) {
                // Results are handled on the UI thread. closeLoading runs first, so the spinner
                // hides even when the body is empty and returns early.
                ThreadManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoading();
                        if (data == null || data.isEmpty()) {
                            return;
                        }
                        PostilDetailBean postilDetailBean = new Gson().fromJson(data, PostilDetailBean.class);
                        // Only errorCode "0" with data replaces the list. The groups under the
                        // first data element are flattened, so groups of 3 and 2 signs give 5 rows
                        // and postilNum 5.
                        if (postilDetailBean.getErrorCode().equals("0") && postilDetailBean.getData() != null) {
                            res.clear();
                            for (int i = 0; i < postilDetailBean.getData().get(0).getSigns().size(); i++) {
                                res.addAll(postilDetailBean.getData().get(0).getSigns().get(i).getSigns());

                            }
                            postilNum = res.size();
                            adapter.setData(res);
                        }
                    }
                });

            }

            @Override
            public void error(String message) {
                // On failure the spinner closes and the previous list stays as it was.
                closeLoading();
            }
        });
    }

    /**
     * Shared backing list: rebuilt by requestInfo, passed to the adapter, and indexed by the click
     * and delete handlers.
     */
    List<PostilDetailBean.DataBean.SignsBeanX.SignsBean> res = new ArrayList<>();
    int itemPostion = 0;

    /**
     * 添加批注（自定义批注）
     */
    final void showInsertPostilDialog(PostilDetailBean.DataBean.SignsBeanX.SignsBean signsBean) {
        // Any open dialog is dismissed and dropped, so the null check after this always passes and
        // a fresh dialog is built on every call.
        if (articleInsertPostilDialog != null) {
            articleInsertPostilDialog.myDismiss();
            articleInsertPostilDialog = null;
        }
        if (articleInsertPostilDialog == null) {
            articleInsertPostilDialog = new ArticleInsertPostilDialog1(this);
            // Forwards the dialog's visibility to the out-postil dialog's bottom area when that
            // dialog is set.
            articleInsertPostilDialog.setDialogVisibleOnClickListener(visible -> {
                if (outPostilDialog != null) {
                    outPostilDialog.setBottomVisible(visible);
                }
            });
        }

        // Recording controls delegate to the AudioRecordManager singleton for this activity.
        articleInsertPostilDialog.setDialogRecordOnClickListener(new ArticleInsertPostilDialog1.onDialogRecordClickListener() {
            @Override
            public void startRecord() {
                AudioRecordManager.getInstance(ManuscriptCommentsActivity.this).startRecord();
            }

            @Override
            public void stopRecord() {
                AudioRecordManager.getInstance(ManuscriptCommentsActivity.this).stopRecord();
            }

            @Override
            public void willCancelRecord() {
                AudioRecordManager.getInstance(ManuscriptCommentsActivity.this).willCancelRecord();
            }

            @Override
            public void continueRecord() {
                AudioRecordManager.getInstance(ManuscriptCommentsActivity.this).continueRecord();
            }
        });



        // When an existing annotation is edited, its comment text is pre-filled.
        if (signsBean != null && signsBean.getComment() != null)
            articleInsertPostilDialog.setText(signsBean.getComment());

        articleInsertPostilDialog.setDialogOnClickListener(new ArticleInsertPostilDialog1.onDialogClickListener() {
            @Override
            public void onClicked(String data, int commentsType) {
                // Submitting does nothing unless the web content is available.
                if(WebViewActivity.webViewActivity!=null && WebViewActivity.webViewActivity.wbContent!=null){

                    PostilBean postilBean = new PostilBean(data, commentsType + 1, postilNum);
                    postilBean.setContent(data);
                    new Gson().toJson(postilBean);
                    JSONObject sendData = new JSONObject();
                    JSONObject senData = new JSONObject();
                    // With no annotation this is an add, sent as "postilInData" with commentsType
                    // + 1 and the current count. With an annotation it is an edit, sent as
                    // "postilObtionData" with signType 1, its ids and commentsType 1.
                    if (signsBean == null) {
                        try {
                            senData.put("commentsType", commentsType + 1);
                            senData.put("commentsNumber", postilNum);
                            senData.put("signId", "");
                            senData.put("content", data);
                            sendData.put("data", senData);
                            //添加批注回调
                            WebViewActivity.webViewActivity.wbContent.callHandler("postilInData", new Object[]{sendData.toString()});
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            senData.put("signType", 1);
                            senData.put("signId", signsBean.getSignId());
                            senData.put("uuid", signsBean.getUuid());
                            senData.put("content", data);
                            senData.put("commentUrl", "");
                            senData.put("commentsType", 1);
                            senData.put("commentStr", "");
                            sendData.put("data", senData);
                            //编辑批注回调
                            WebViewActivity.webViewActivity.wbContent.callHandler("postilObtionData", new Object[]{sendData.toString()});
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // The count is reset after sending; the next load sets it again.
                    postilNum = 0;
                    // Dismissal and the web view's releaseAction are posted to the UI thread so
                    // they run after the callHandler calls.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WgLog.i("WebViewActivity","WebViewActivity.run(WebViewActivity.java:578):");
                            if (articleInsertPostilDialog != null)
                                articleInsertPostilDialog.myDismiss();
                            WebViewActivity.webViewActivity.wbContent.releaseAction();

                        }
                    });
                }



            }
        });



        // Shows the dialog only after all listeners and pre-filled text are in place.
        articleInsertPostilDialog.myShow();
    }
}
