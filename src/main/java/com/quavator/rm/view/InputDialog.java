/*
 * A dialog docked at the bottom of the screen, where the user enters an article URL. Confirming
 * sends the URL to a page-capture service and reports the outcome through CallBack. searchStory
 * calls the callback without a null check, so setOnCallBack must be called before the user can
 * confirm. For each request, the callback sees loadIng, then closeLoadIng, then exactly one of
 * success or faild.
 */
package com.quavator.rm.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quavator.rm.Bean.CollectBean;
import com.quavator.rm.R;
import com.quavator.rm.util.GsonUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class InputDialog extends androidx.fragment.app.DialogFragment {
    private CallBack callBack;
    public void setOnCallBack(CallBack callBack){
        this.callBack = callBack;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, so its attributes are applied here. They make it full
        // width, bottom-aligned and wrap-content in height, with a transparent background and the
        // fragment's animation style.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = R.style.dialogfg_anim_style;
            window.setAttributes(params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    private View mLayout;
    private EditText urlEt;
    private void autoFocus(){
        // toggleSoftInput flips the keyboard state: it shows the keyboard if it is hidden and
        // hides it if it is shown.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout =  inflater.inflate(R.layout.input_pop, container);
        mLayout.findViewById(R.id.close_iv).setOnClickListener(view->{
            urlEt.setText("");
            InputDialog.this.dismiss();
        });

        mLayout.findViewById(R.id.cancle_tv).setOnClickListener(view -> {
            urlEt.setText("");
            InputDialog.this.dismiss();
        });
        mLayout.findViewById(R.id.sure_tv).setOnClickListener(view -> {
            if(!urlEt.getText().toString().isEmpty()){
                if(urlEt.getText().toString().startsWith("http") || urlEt.getText().toString().startsWith("https")){
                    searchStory();
                }else{
                    ToastUtil.showToast("请输入正确文章地址");
                }
            }else {
                ToastUtil.showToast("请输入地址");
            }
        });
        // urlEt is assigned after the listeners are registered. This works because the listeners
        // read it only when tapped, which happens after onCreateView has returned.
        urlEt= mLayout.findViewById(R.id.url_et);
        return mLayout;
    }

    /**
     * Replaces each tab, carriage return or line feed with one space, so "a\r\nb" becomes "a  b"
     * with two spaces. A null input gives an empty string.
     */
    public String replaceBlank(String str) {
        String dest = "";
        if (str!=null) {
            Pattern p = Pattern.compile("\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll(" ");
        }
        return dest;
    }
    public void searchStory(){
        callBack.loadIng();
        JSONObject json = new JSONObject();
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        try {
            // The URL is sent exactly as typed, without trimming.
            json.put("url",urlEt.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkUtil.getInstance().postJson("http://center.news.example/mini/manuscript/webPageSnatch/info", json, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                callBack.closeLoadIng();
                // Three cases report the same faild message: a null body, a null bean, and a bean
                // whose isSuccess is false.
                if(data!=null){
                    CollectBean collectBean = GsonUtil.gson2Bean(data, CollectBean.class);
                    if(collectBean!=null&&collectBean.isSuccess()){
                        callBack.success(collectBean);
                    }else {
                        callBack.faild("采集失败");
                    }

                }else {
                    callBack.faild("采集失败");

                }
            }

            @Override
            public void error(String data) {
                // In both paths, closeLoadIng comes first, so the loading state ends before any
                // result is reported.
                callBack.closeLoadIng();
                callBack.faild("采集失败");

            }
        });
    }

    public interface  CallBack{
        public void success(CollectBean info);
        public void faild(String msg);
        public void loadIng();
        public void closeLoadIng();
    }
}
