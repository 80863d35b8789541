/*
 * A prompt that shows either a message or an editable text field, configured through chained
 * setters before display. The setters only store values; refreshView copies them onto the views in
 * onCreate and again after every show, so changes made between shows appear on the next showing.
 * The positive button reports through OnClickBottomListener and picks the overload by showType;
 * the negative button always reports onNegtiveClick. This class never calls dismiss itself, so
 * closing is left to the listener.
 */
package com.quavator.zsrmaudio.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavator.zsrmaudio.R;
import com.quavator.zsrmaudio.utils.ToastUtil;

public class CommonDialog extends Dialog {

    private Context context;

    private TextView titleTv;
    private EditText renameEt;
    private TextView contentTv;
    private Button negtiveBn;
    private Button positiveBn;
    private View columnLineView;

    private String title;
    private String etText;
    private String content;
    private String positive;
    private String negtive;
    /**
     * 0表示content
     * 1表示renameEt
     */
    private int showType=0;
    /**
     * 0 means "leave the layout's text color"; refreshView only applies non-zero values.
     */
    private int positiveColor = 0;
    private int negtiveColor = 0;
    //false表示双按钮，true表示单按钮
    private boolean isSingle = false;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rename_dialog_layout);
        // Touching outside does not close the dialog, so the buttons or back key must end it.
        this.setCanceledOnTouchOutside(false);

        // initView must run first, because refreshView and initEvent use the views it looks up.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    // In message mode the no-argument callback fires with nothing to validate.
                    if(showType==0){
                        onClickBottomListener.onPositiveClick();
                    }else if(showType==1) {
                        // Blank or whitespace-only input shows a short toast and fires no
                        // callback, so the dialog stays as it is.
                        if(TextUtils.isEmpty(renameEt.getText().toString().trim())){
                            ToastUtil.toastShort(context,"请输入");
                        }else{
                            // The text is checked in trimmed form but passed on untrimmed.
                            onClickBottomListener.onPositiveClick(renameEt.getText().toString());
                        }

                    }
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    private void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else
            titleTv.setVisibility(View.GONE);
        // An empty or null label falls back to the default text for both buttons.
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else
            positiveBn.setText("确定");
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else
            negtiveBn.setText("取消");
        if(!TextUtils.isEmpty(etText)){
            renameEt.setText(etText);
            // Puts the cursor after the preset text so typing appends to it.
            renameEt.setSelection(etText.length());
        }
        if(!TextUtils.isEmpty(content)){
            contentTv.setText(content);
        }
        if(showType==0){
            contentTv.setVisibility(View.VISIBLE);
        }else if(showType==1){
            renameEt.setVisibility(View.VISIBLE);
        }

        if (positiveColor!=0){
            positiveBn.setTextColor(positiveColor);
        }
        if (negtiveColor!=0){
            negtiveBn.setTextColor(negtiveColor);
        }

        // Single mode hides the negative button and the divider next to it; otherwise both are
        // shown again on each refresh.
        if (isSingle){
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        }else{
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first showing, so the views exist before refreshView
        // touches them.
        super.show();
        refreshView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        negtiveBn = (Button) findViewById(R.id.negtive);
        positiveBn = (Button) findViewById(R.id.positive);
        titleTv = (TextView) findViewById(R.id.title);
        columnLineView = findViewById(R.id.column_line);
        renameEt = (EditText)findViewById(R.id.rename_et);
        contentTv = (TextView)findViewById(R.id.content_tv);
    }

    /**
     * While null, both buttons do nothing when tapped.
     */
    public OnClickBottomListener onClickBottomListener;

    /**
     * onPositiveClick(String) is used only in edit mode (showType 1); the no-argument form is used
     * in message mode (showType 0).
     */
    public interface OnClickBottomListener {
        void onPositiveClick();
        void onPositiveClick(String et);
        void onNegtiveClick();
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public CommonDialog setEtText(String etText) {
        this.etText = etText;
        return this;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Overloads Dialog's setTitle to return this for chaining; the text goes to titleTv, which is
     * hidden when the text is empty.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setPositiveColor(int positiveColor) {
        this.positiveColor = positiveColor;
        return this;
    }

    public CommonDialog setNegtiveColor(int negtiveColor) {
        this.negtiveColor = negtiveColor;
        return this;
    }



    public String getNegtive() {
        return negtive;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public CommonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonDialog setShowType(int showType) {
        this.showType = showType;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }
}
