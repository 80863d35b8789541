/*
 * Builds a bottom-anchored dialog for writing an annotation either by typing or by holding a
 * button to record voice. An image button flips `type` between 0 and 1, and resetView swaps which
 * input is shown. Typed text goes to mListener from the publish button. Voice events flow from the
 * arc view through startRecord, stopRecord and cancelRecord to mRecordListener, and setVoiceFile
 * uploads a recorded file and reports its URL. successVoice is the shared gate: only stopRecord,
 * or updateTimeOut with counter 1, lets setVoiceFile upload, and show and dismiss are reported to
 * mVisibleOnListener as false and true.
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
import com.quavator.rm.ui.ManuscriptCommentsActivity;
import com.quavator.rm.util.MyLengthFilter;
import com.quavator.rm.util.OssUtils;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UIHandler;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.VoiceOprCallBack;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.view.VoiceArcView;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Implements VoiceOprCallBack so the arc view can report record start, stop and cancel straight to
 * this dialog.
 */
public class ArticleInsertPostilDialog1 implements VoiceOprCallBack {
    @BindView(R.id.et_postil_insert_txt)
    EditText etPostilInsertTxt;
    @BindView(R.id.tv_postil_insert_publish)
    TextView tvPostilInsertPublish;
    @BindView(R.id.tv_postil_insert_voice)
    TextView tvPostilInsertVoice;
    @BindView(R.id.iv_postil_insert_type)
    ImageView ivPostilInsertType;
    @BindView(R.id.v_postil_insert_voicearcview)
    VoiceArcView vPostilInsertVoicearcview;
    private onDialogClickListener mListener;
    private onDialogVisibleClickListener mVisibleOnListener;
    private onDialogRecordClickListener mRecordListener;
    private Dialog dialog;
    private Activity activity;
    /**
     * Besides choosing which views resetView shows, this value is passed to mListener as the
     * second argument when text is published.
     */
    private int type = 0;
    //    0 打字  1 说话
    private UIMyHandler handler = null;
    private boolean successVoice = false;//判断是否是说话或点击
    private int id;
    private String voiceUrl;//音频url


    /**
     * The activity must be a ManuscriptCommentsActivity, because the handler is built with a cast
     * to it. Views are bound before any listener is attached, and resetView runs last, so the
     * dialog always opens in typing mode.
     */
    public ArticleInsertPostilDialog1(Activity act) {
        activity = act;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_article_postil_dialog, null);
        ButterKnife.bind(this, view);
        // Registers this dialog as the arc view's callback, so its start, stop and cancel events
        // reach the record methods further down.
        vPostilInsertVoicearcview.setOprCallback(this);
        tvPostilInsertVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reveals the arc view; a click while it is already visible changes nothing.
                if (vPostilInsertVoicearcview.getVisibility() == View.GONE) {
                    vPostilInsertVoicearcview.setVisibility(View.VISIBLE);
                }
            }
        });
        // Returns true for every event, so the whole touch sequence is consumed here. A down
        // reveals the arc view and is forwarded only if the view was hidden, so a down on an
        // already visible arc view is not passed on.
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
                    case MotionEvent.ACTION_UP://抬起
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_MOVE:
                        // MOVE, UP and CANCEL reach the arc view only while it is visible.
                        if (vPostilInsertVoicearcview.getVisibility() == View.VISIBLE) {
                            vPostilInsertVoicearcview.responseTouchEvent(event);
                        }
                        break;
                    default:
                        break;

                }
                return true;
            }
        });
        ivPostilInsertType.setOnClickListener(v -> {
            // Toggles between the two modes: abs(0 - 1) = 1 and abs(1 - 1) = 0.
            type = Math.abs(type - 1);
            resetView();
        });
        tvPostilInsertPublish.setOnClickListener(v -> {
            // The keyboard is hidden before the empty check, so it goes down even when only the
            // toast is shown.
            Utils.hideKeyboard(tvPostilInsertPublish);
            if (TextUtils.isEmpty(etPostilInsertTxt.getText().toString())) {
                ToastUtil.showToast("请输入内容");
            } else {
                // Dismissing first means mVisibleOnListener gets true from the dismiss listener
                // before mListener receives the text; the box is cleared only after its text was
                // read for that callback.
                myDismiss();
                if (mListener != null) {
                    mListener.onClicked(etPostilInsertTxt.getText().toString(), type);
                }
                etPostilInsertTxt.clearFocus();
                etPostilInsertTxt.setText("");
            }
        });
        // MyLengthFilter runs before inputFilter, and both apply to typed and pasted input.
        etPostilInsertTxt.setFilters(new InputFilter[]{new MyLengthFilter(activity, 30, "最多输入", "字"), inputFilter});
        dialog = new Dialog(activity, R.style.dialog);//使用本地的样式
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Runs on every dismissal, whether from myDismiss, back press or an outside touch, and
        // pairs with the false sent from myShow.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mVisibleOnListener != null)
                    mVisibleOnListener.onClicked(true);
            }
        });
        // Full width and content height, pinned to the bottom; the keyboard is shown and the
        // window resizes above it, and the style's background is replaced with transparent.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        handler = new UIMyHandler((ManuscriptCommentsActivity) activity);
        resetView();
    }

    /**
     * text must not be null, because its length is read to place the caret after the last
     * character.
     */
    public void setText(String text) {
        etPostilInsertTxt.setText(text);
        etPostilInsertTxt.setSelection(text.length());
    }

    /**
     * In mode 0, focus is requested first and the keyboard is opened by a runnable posted 100 ms
     * later; in mode 1, the keyboard is hidden and the hold-to-talk button replaces the text box.
     */
    private void resetView() {
        if (type == 0) {
            ivPostilInsertType.setImageResource(R.mipmap.icon_voice);
            etPostilInsertTxt.setVisibility(View.VISIBLE);
            etPostilInsertTxt.setFocusable(true);
            etPostilInsertTxt.setFocusableInTouchMode(true);
            etPostilInsertTxt.requestFocus();
            etPostilInsertTxt.postDelayed(new Runnable() {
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
            // INVISIBLE rather than GONE, so the publish button keeps its space in the layout
            // while the text box is removed.
            tvPostilInsertPublish.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The inserted text is accepted (null) only if it has no character outside the allowed set;
     * otherwise a toast is shown and "" drops the whole insertion. For example, pasting "ab"
     * followed by a newline finds the newline and inserts nothing, while a deletion has an empty
     * source, finds nothing and goes through.
     */
    InputFilter inputFilter = new InputFilter() {
        // This is a negated class. Letters, digits, the 4E00–9FA5 range, underscore, space and the
        // listed punctuation are allowed, and any other character makes find() succeed.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5_`~!@#$%^&*() +=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？～《》〈〉〔〕［］·｀ˇ•｛｝ˉ¨．｜〃‖々〖〗「」『』∶＇＂／＊＆＼＃＄％︿＿＋－＝＜]",
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (!pattern.matcher(source).find()) {
                return null;
            } else {
                ToastUtil.showToast("只能输入汉字、字母、数字");
            }
            return "";
        }
    };

    /**
     * Uploads only when the last recording ended by stop or timeout, and ignores a null file. On
     * success, the first URL goes to mListener with type 1. An empty data list and
     * upload failure produce no callback.
     */
    public void setVoiceFile(File file) {
        if (!successVoice) {
            return;
        }
        if (file != null) {
            OssUtils.UpDataVoiceFile(activity, "http://files.example/mam_v1/api/file/getUrl", file, new ResultCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    WgLog.i("ArticleInsertPostilDialog", "ArticleInsertPostilDialog.onSuccess(ArticleInsertPostilDialog.java:231):" + response);
                    FilesBean bean = new Gson().fromJson(response, FilesBean.class);
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        voiceUrl = bean.getData().get(0);
                        if (mListener != null) {
                            mListener.onClicked(voiceUrl, 1);
                        }
                    }
                }

                @Override
                public void onFail(String info) {
                    // The toast goes through runOnUiThread, so it shows whichever thread reports
                    // the failure.
                    activity.runOnUiThread(() -> ToastUtil.showToast("语音上传失败"));
                }
            });
        }
    }

    /**
     * Shows first, then sends false; together with the dismiss listener, every show and dismiss
     * produces one notification.
     */
    public void myShow() {
        dialog.show();
        if (mVisibleOnListener != null)
            mVisibleOnListener.onClicked(false);
    }

    /**
     * Triggers the dismiss listener, which sends true to mVisibleOnListener.
     */
    public void myDismiss() {
        dialog.dismiss();
    }

    /**
     * 弹框显示/隐藏事件
     *
     */
    public interface onDialogVisibleClickListener {
        /**
         * Receives false after myShow and true on every dismissal.
         */
        void onClicked(boolean isFocus);
    }

    /**
     * 批注弹框事件
     *
     */
    public interface onDialogClickListener {
        /**
         * Called with the typed text and the current type from publish, or with the uploaded voice
         * URL and type 1 from setVoiceFile.
         */
        void onClicked(String data, int type);
    }

    /**
     * 录音回调
     *
     */
    public interface onDialogRecordClickListener {
        /**
         * startRecord and stopRecord mirror the arc view's events; on cancel, stopRecord is called
         * first and then willCancelRecord.
         */
        void startRecord();

        void stopRecord();

        void continueRecord();

        void willCancelRecord();
    }


    public void setDialogVisibleOnClickListener(onDialogVisibleClickListener listener) {
        this.mVisibleOnListener = listener;
    }

    public void setDialogOnClickListener(onDialogClickListener listener) {
        this.mListener = listener;
    }

    public void setDialogRecordOnClickListener(onDialogRecordClickListener listener) {
        this.mRecordListener = listener;
    }

    /**
     * Clearing successVoice means a file from this new recording is uploaded only if it ends by
     * stopRecord or by updateTimeOut with counter 1; mRecordListener must be set before recording
     * starts.
     */
    @Override
    public void startRecord() {
        successVoice = false;
        mRecordListener.startRecord();
    }

    @Override
    public void stopRecord() {
        // Marks the recording as complete, so the next setVoiceFile call uploads.
        successVoice = true;
        WgLog.i("ArticleInsertPostilDialog", "ArticleInsertPostilDialog.stopRecord(ArticleInsertPostilDialog.java:265):");
        mRecordListener.stopRecord();
    }

    @Override
    public void cancelRecord() {
        successVoice = false;
        WgLog.i("ArticleInsertPostilDialog", "ArticleInsertPostilDialog.cancelRecord(ArticleInsertPostilDialog.java:271):");
        mRecordListener.stopRecord();
        mRecordListener.willCancelRecord();
        vPostilInsertVoicearcview.doReset();
        vPostilInsertVoicearcview.setVisibility(View.GONE);
        tvPostilInsertVoice.setVisibility(View.VISIBLE);

    }

    /**
     * Posted with runOnUiThread, so it can be called from a background thread.
     */
    public void resetVoiceView() {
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
     * Hands the level db to the arc view 100 ms later through handler; nothing happens while
     * handler is null.
     */
    public void updateCurrentVolume(final int db) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                vPostilInsertVoicearcview.newRefreshElement(db);
            }
        };
        if (handler != null) {
            handler.postDelayed(r, 100);
        }
    }

    /**
     * successVoice is set inside the posted runnable, so counter 1 takes effect 100 ms after the
     * call; a setVoiceFile call before then still sees the earlier value.
     */
    public void updateTimeOut(final int counter) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (counter == 1) {
                    successVoice = true;
                }
                vPostilInsertVoicearcview.refreshTimeOut(counter);
            }
        };
        if (handler != null) {
            handler.postDelayed(r, 100);
        }
    }

    /**
     * Typed on ManuscriptCommentsActivity, which is why the constructor casts the activity.
     */
    private static class UIMyHandler extends UIHandler<ManuscriptCommentsActivity> {

        public UIMyHandler(ManuscriptCommentsActivity activity) {
            super(activity);
        }

    }
}
