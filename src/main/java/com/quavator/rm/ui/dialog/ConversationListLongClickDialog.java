/*
 * Shows a centered dialog, three quarters of the screen wide, with two actions for one
 * conversation: toggle pinning and remove. setUIConversation must be called before either action
 * is clicked, because both read the stored conversation's target id and type and pass them to
 * mListener. isTop holds the current pinned state, and the pin action reports its inverse as the
 * requested state. Neither action dismisses the dialog here.
 */
package com.quavator.rm.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.R;
import com.quavator.rm.util.Utils;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

/**
 * 会话界面 长按删除
 *
 */
public class ConversationListLongClickDialog {
    @BindView(R.id.tv_conversation_dialog_top)
    TextView tvConversationDialogTop;
    @BindView(R.id.tv_conversation_dialog_remove)
    TextView tvConversationDialogRemove;
    private Dialog dialog;
    private Activity activity;
    private onConversationListLongClickListener mListener;
    private UIConversation uiConversation;
    private boolean isTop;

    public ConversationListLongClickDialog(Activity act) {
        activity = act;
        // Integer arithmetic: a 1080-pixel-wide screen gives 1080 * 3 / 4 = 810.
        int width = Utils.getScreenWidth() * 3 / 4;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_conversation_list_long_click, null);
        ButterKnife.bind(this, view);
        tvConversationDialogTop.setOnClickListener(v -> {
            if (mListener != null) {
                // Passes !isTop, so a pinned conversation requests unpinning and an unpinned one
                // requests pinning.
                mListener.onIsTop(!isTop, uiConversation.getConversationTargetId(), uiConversation.getConversationType());
            }
        });
        tvConversationDialogRemove.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClicked(uiConversation.getConversationTargetId(), uiConversation.getConversationType());
            }
        });
        dialog = new Dialog(activity, R.style.dialog);//使用本地的样式
        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    public void setIsTop(boolean istop) {
        this.isTop = istop;
        // The label shows the cancel-pin text when pinned and the pin text otherwise; a click
        // never changes isTop, only this setter or setUIConversation does.
        tvConversationDialogTop.setText(isTop ? activity.getString(R.string.txt_conversation_top_cancel) : activity.getString(R.string.txt_conversation_top_true));
    }

    public void setUIConversation(UIConversation conversation) {
        this.uiConversation = conversation;
        isTop = conversation.isTop();
        tvConversationDialogTop.setText(isTop ? activity.getString(R.string.txt_conversation_top_cancel) : activity.getString(R.string.txt_conversation_top_true));
    }

    public void myShow() {
        dialog.show();
    }

    public void myDismiss() {
        dialog.dismiss();
    }


    /**
     * 会话列表长按置顶、删除回调
     *
     */
    public interface onConversationListLongClickListener {
        void onIsTop(boolean istop, String id, Conversation.ConversationType type);

        void onClicked(String id, Conversation.ConversationType type);
    }


    /**
     * The listener is optional; without it, both actions do nothing.
     */
    public void setPosterDialogOnClickListener(onConversationListLongClickListener listener) {
        this.mListener = listener;
    }
}
