/*
 * Provides a bottom-docked dialog for writing an annotation either as text of up to 30 allowed
 * characters or as a recorded voice clip. A type flag switches the layout between the text field
 * and the voice button. Publishing text hands the text to the click listener with type 0. The
 * voice arc view reports start, stop and cancel back here, and these callbacks move the
 * successVoice flag and are passed on to the record listener. The host then gives the recorded
 * file to setVoiceFile, which uploads it and hands the first returned URL to the same listener
 * with type 1. Showing and dismissing are both reported through the visibility listener.
 */
package com.quavator.rm.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quavator.rm.Bean.FilesBean;
import com.quavator.rm.R;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.util.MyLengthFilter;
import com.quavator.rm.util.OssUtils;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UIHandler;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.VoiceOprCallBack;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.view.VoiceArcView;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleInsertPostilDialog implements VoiceOprCallBack {

    @BindView(R.id.et_postil_insert_txt)
    EditText etPostilInsertTxt;
    @BindView(R.id.iv_postil_insert_type)
    ImageView ivPostilInsertType;
    @BindView(R.id.v_postil_insert_voicearcview)
    VoiceArcView vPostilInsertVoicearcview;
    @BindView(R.id.tv_postil_insert_voice)
    TextView tvPostilInsertVoice;
    @BindView(R.id.tv_postil_insert_publish)
    TextView tvPostilInsertPublish;

    private Dialog dialog;
    private Activity activity;
    /**
     * 0 means text input and 1 means voice input. The value only ever toggles between these two.
     */
    private int type = 0;
    private onDialogClickListener mListener;
    private onDialogRecordClickListener mRecordListener;
    private onDialogVisibleClickListener mVisibleOnListener;
    private UIMyHandler handler = null;
    private String voiceUrl; //语音消息Url
    private int id;

    /**
     * Acts as a gate for setVoiceFile. It is set to false on start and on cancel, and to true on
     * stop or when the countdown reaches 1.
     */
    private boolean successVoice = false;

    public ArticleInsertPostilDialog(Activity context) {
        activity = context;
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_article_postil_dialog, null);
        // Must run before any bound field is used. Every listener set up below depends on these
        // views.
        ButterKnife.bind(this, layout);

        // Lets the arc view call startRecord, stopRecord and cancelRecord on this dialog.
        vPostilInsertVoicearcview.setOprCallback(this);

        //点击语音
        tvPostilInsertVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vPostilInsertVoicearcview.getVisibility() == View.GONE) {
                    vPostilInsertVoicearcview.setVisibility(View.VISIBLE);

                }
            }
        });
        // DOWN reveals the recording view and forwards the event. MOVE, UP and CANCEL are forwarded
        // only while that view is visible.
        tvPostilInsertVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (vPostilInsertVoicearcview.getVisibility() == View.GONE) {
                            vPostilInsertVoicearcview.setVisibility(View.VISIBLE);
                            vPostilInsertVoicearcview.responseTouchEvent(event);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_MOVE:
                        if (vPostilInsertVoicearcview.getVisibility() == View.VISIBLE) {
                            vPostilInsertVoicearcview.responseTouchEvent(event);
                        }
                        break;
                }
                return true;
            }
        });
        ivPostilInsertType.setOnClickListener((view) -> {
            // Flips the mode: 0 becomes |0-1| = 1, and 1 becomes |1-1| = 0.
            type = Math.abs(type - 1);
            resetView();
        });
        tvPostilInsertPublish.setOnClickListener((view) -> {
            Utils.hideKeyboard(tvPostilInsertPublish);
            // Only a zero-length text is rejected, so text made only of spaces can still be
            // published.
            if (TextUtils.isEmpty(etPostilInsertTxt.getText().toString())) {
                ToastUtil.showToast("请输入内容");
                return;
            }
            // The text is read for the listener after dismissal but before it is cleared. Clearing
            // it first would pass an empty string.
            myDismiss();
            if (mListener != null) {
                mListener.onClicked(etPostilInsertTxt.getText().toString(), type);
            }
            etPostilInsertTxt.clearFocus();
            etPostilInsertTxt.setText("");
        });

        // Filters run in array order: the 30-character length limit first, then the character
        // check.
        etPostilInsertTxt.setFilters(new InputFilter[]{new MyLengthFilter(context, 30, "最多输入", "字"), inputFilter});
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mVisibleOnListener != null) {
                    // Dismissal reports true, and myShow reports false.
                    mVisibleOnListener.onClicked(true);
                }
            }
        });

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // ADJUST_RESIZE keeps the bottom-docked dialog above the soft keyboard, and STATE_VISIBLE
        // opens the keyboard when the window appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // The context is cast to WebViewActivity, so building this dialog from any other activity
        // throws ClassCastException.
        handler = new UIMyHandler((WebViewActivity) context);

        // Starts in the mode set by type, which is 0 (text) for a new dialog.
        resetView();
    }

    public void setText(String text) {
        etPostilInsertTxt.setText(text);
        // text must not be null, because text.length() is called to put the cursor at the end.
        etPostilInsertTxt.setSelection(text.length());
    }

    InputFilter inputFilter = new InputFilter() {

        //只允许输入汉字、字母、数字、空格及常用中英文标点
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4e00-\u9fa5_`~!@#$%^&*() +=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f\uff5e\u300a\u300b\u3008\u3009\u3014\u3015\uff3b\uff3d\u00b7\uff40\u02c7\u2022\uff5b\uff5d\u02c9\u00a8\uff0e\uff5c\u3003\u2016\u3005\u300c\u300d\u300e\u300f\u3016\u3017\u2236\uff07\uff02\uff0f\uff0a\uff06\uff3c\uff03\uff04\uff05\ufe3f\uff3f\uff0b\uff0d\uff1d\uff1c]",
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A single disallowed character anywhere in the inserted text rejects the whole
            // insertion. For example, pasting "ab" followed by a newline returns "" and shows the
            // toast, because a newline is not in the allowed set. Returning null keeps the input
            // unchanged.
            Matcher matcher = pattern.matcher(source);
            if (!matcher.find()) {
                return null;
            } else {
                ToastUtil.showToast("只能输入汉字、字母、数字");
                return "";
            }
        }
    };

    private void resetView() {
        if (type == 0) {
            ivPostilInsertType.setImageResource(R.mipmap.icon_voice);
            etPostilInsertTxt.setVisibility(View.VISIBLE);
            //弹起键盘
            etPostilInsertTxt.setFocusable(true);
            etPostilInsertTxt.setFocusableInTouchMode(true);
            etPostilInsertTxt.requestFocus();
            // The keyboard is opened after 100 ms rather than at once, giving the field time to
            // take the focus requested just above.
            etPostilInsertTxt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.keyboardControl(true, activity, etPostilInsertTxt);
                }
            }, 100);

            tvPostilInsertPublish.setVisibility(View.VISIBLE);
            tvPostilInsertVoice.setVisibility(View.GONE);
        } else {
            ivPostilInsertType.setImageResource(R.mipmap.icon_keyboard);
            Utils.hideKeyboard(ivPostilInsertType);

            tvPostilInsertVoice.setVisibility(View.VISIBLE);
            etPostilInsertTxt.setVisibility(View.GONE);
            // The publish button is INVISIBLE rather than GONE, so it keeps its space and the row
            // layout does not shift between modes.
            tvPostilInsertPublish.setVisibility(View.INVISIBLE);
        }
    }

    public void setVoiceFile(File file) {
        // Returns early unless recording ended through stopRecord or a countdown of 1. A null file
        // is also ignored.
        if (!successVoice) {
            return;
        }
        if (file != null) {
            OssUtils.UpDataVoiceFile(activity, "http://files.example/mam_v1/api/file/getUrl", file, new ResultCallback<String>() {
                @Override
                public void onSuccess(String bean) {
                    WgLog.i("ArticleInsertPostilDialog",
                            "ArticleInsertPostilDialog.onSuccess(ArticleInsertPostilDialog.java:231):" + bean);
                    FilesBean filesBean = new Gson().fromJson(bean, FilesBean.class);
                    // An empty or missing URL list ends here without notifying the listener.
                    // Upload failures only show a hint.
                    if (filesBean.getData() == null || filesBean.getData().size() <= 0) {
                        return;
                    }
                    // Only the first returned URL is used. It is passed with type 1 (voice).
                    voiceUrl = filesBean.getData().get(0);
                    if (mListener != null) {
                        mListener.onClicked(voiceUrl, 1);
                    }
                }

                @Override
                public void onFail(String errorStr) {
                    WgLog.i("ArticleInsertPostilDialog", "ArticleInsertPostilDialog.onFail:" + errorStr);
                    // The toast is posted to the UI thread rather than shown directly from the
                    // callback.
                    activity.runOnUiThread(() -> ToastUtil.showToast("语音上传失败，请重试"));
                }
            });
        }
    }

    public void myShow() {
        // The visibility listener is told false right after the dialog is shown.
        dialog.show();
        if (mVisibleOnListener != null) {
            mVisibleOnListener.onClicked(false);
        }

    }

    public void myDismiss() {
        dialog.dismiss();
    }

    public interface onDialogClickListener {
        void onClicked(String desc, int type);
    }

    public interface onDialogVisibleClickListener {
        void onClicked(boolean show);
    }

    public void setDialogVisibleOnClickListener(final onDialogVisibleClickListener listener) {
        this.mVisibleOnListener = listener;
    }

    public void setDialogOnClickListener(final onDialogClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void startRecord() {
        successVoice = false;
        // mRecordListener must be set before recording begins, because it is called here without a
        // null check.
        mRecordListener.startRecord();
    }

    @Override
    public void stopRecord() {
        successVoice = true;
        WgLog.i("ArticleInsertPostilDialog",
                "ArticleInsertPostilDialog.stopRecord(ArticleInsertPostilDialog.java:265):");
        mRecordListener.stopRecord();
    }

    @Override
    public void cancelRecord() {
        successVoice = false;
        WgLog.i("ArticleInsertPostilDialog",
                "ArticleInsertPostilDialog.cancelRecord(ArticleInsertPostilDialog.java:271):");
        // A cancel first stops recording, then reports the cancel. It then puts the voice controls
        // back in the same state that resetVoiceView produces.
        mRecordListener.stopRecord();
        mRecordListener.willCancelRecord();
        vPostilInsertVoicearcview.doReset();
        vPostilInsertVoicearcview.setVisibility(View.GONE);
        tvPostilInsertVoice.setVisibility(View.VISIBLE);
    }

    public void resetVoiceView() {
        // Work is posted to the UI thread, so this may be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vPostilInsertVoicearcview.doReset();
                vPostilInsertVoicearcview.setVisibility(View.GONE);
                tvPostilInsertVoice.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 回调，随声音大小更新波形图
     */
    public void updateCurrentVolume(int db) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                vPostilInsertVoicearcview.newRefreshElement(db);
            }
        };
        if (handler != null) {
            // Each volume level is redrawn 100 ms after it is reported. The updates keep their
            // order because every one uses the same delay.
            handler.postDelayed(runnable, 100);
        }
    }

    /**
     * 回调，倒计时
     */
    public void updateTimeOut(int counter) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A countdown of 1 marks the recording as usable, so setVoiceFile will upload even
                // if stopRecord was never called.
                if (counter == 1) {
                    successVoice = true;
                }
                vPostilInsertVoicearcview.refreshTimeOut(counter);
            }
        };
        if (handler != null) {
            handler.postDelayed(runnable, 100);
        }
    }

    public interface onDialogRecordClickListener {

        void continueRecord();

        void startRecord();

        void stopRecord();

        void willCancelRecord();
    }

    public void setDialogRecordOnClickListener(final onDialogRecordClickListener listener) {
        this.mRecordListener = listener;
    }

    /**
     * Adds nothing to UIHandler. It only fixes its type parameter to WebViewActivity so the
     * handler can be built from the host activity.
     */
    private static class UIMyHandler extends UIHandler<WebViewActivity> {

        public UIMyHandler(WebViewActivity activity) {
            super(activity);
        }
    }
}
