/*
 * Extends DWebView to replace the text-selection action menu with labels supplied by the caller.
 * Both startActionMode overrides let the platform create the mode; when mActionList is non-empty,
 * resolveActionMode then clears the menu, adds one item per label and sets click handlers. Only an
 * item titled with the copy label runs a script that reads the page selection and calls
 * JSInterface, a name that exists in the page only after linkJSInterface. The latest mode is kept
 * so that releaseAction and finishAction can hide or end it.
 */
package com.quavator.znmz.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.DWebView;

/**
 * 重写webView
 */
public class CustomActionWebView extends DWebView{
    static String TAG = "CustomActionWebView";

    ActionMode mActionMode;
    /**
     * Labels for the selection menu; an empty list leaves the platform menu untouched.
     */
    List<String> mActionList = new ArrayList<>();

    private actionClickListener mListener;

    public CustomActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomActionWebView(Context context) {
        super(context);
    }

    /**
     * A null mode is stored and returned unchanged.
     */
    private ActionMode resolveActionMode(ActionMode actionMode) {
        if (actionMode != null) {
            Menu menu = actionMode.getMenu();
            this.mActionMode = actionMode;
            // Removes the platform entries, so only the labels from mActionList appear, in list
            // order.
            menu.clear();
            // 添加自定义菜单
            for (int i = 0; i < mActionList.size(); i++) {
                menu.add(mActionList.get(i));
            }
            // 添加自定义菜单的点击事件
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                //添加自定义点击事件
                item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // 拿到点击的文本，进行业务处理
                        if ("复制".equals((String) menuItem.getTitle())){
                            // The title is passed into the script so that the page returns it
                            // together with the selected text.
                            getSelectedData((String) menuItem.getTitle());
                        }
                        // 这里返回true。这个事件就不会再下传了，当然false就是下传
                        return true;
                    }
                });
            }
        }
        this.mActionMode = actionMode;
        return this.mActionMode;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        ActionMode mode = super.startActionMode(callback);
        // setActionList can store null, so the list is checked before use.
        if (mActionList != null && mActionList.size() > 0) {
            return resolveActionMode(mode);
        }
        return mode;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ActionMode mode = super.startActionMode(callback, type);
        if (mActionList != null && mActionList.size() > 0) {
            return resolveActionMode(mode);
        }
        return mode;
    }

    public void releaseAction(){
        // ActionMode.hide exists from API 23 (M); here it hides the mode for 2000 milliseconds,
        // after which it reappears.
        if (mActionMode!=null&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mActionMode.hide(2000);
        }
    }

    public void finishAction(){
        if (mActionMode!=null){
            mActionMode.finish();
            // Clearing the reference keeps a second call from finishing the same mode again.
            mActionMode = null;
        }
    }

    private void getSelectedData(String title){
        // The script tries three selection APIs in turn and sends the text, which is undefined if
        // none of them exists, along with the title to JSInterface.callJsBack.
        String getTextJs = "(function getSelectedText() {var txt;var title = \""+title+"\";" +
                "if (window.getSelection) {txt = window.getSelection().toString();" +
                "} else if (window.document.getSelection) {txt = window.document.getSelection().toString();" +
                "} else if (window.document.selection) {txt = window.document.selection.createRange().text;}" +
                "JSInterface.callJsBack(txt,title);})()";

        // evaluateJavascript exists from API 19 (KITKAT); older versions run the script as a
        // javascript: URL through loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.evaluateJavascript("javascript:" + getTextJs, null);
        }else {
            this.loadUrl("javascript:" + getTextJs);
        }
    }

    private class ActionSelectInterface{
        CustomActionWebView mContext;

        ActionSelectInterface(CustomActionWebView c){
            mContext = c;
        }

        /**
         * The annotation is what exposes this method to page scripts on API 17 and above.
         */
        @JavascriptInterface
        public void callJsBack(String info, String title){
        }
    }

    public void linkJSInterface(){
        // Registers the bridge under the exact name the selection script calls.
        this.addJavascriptInterface(new ActionSelectInterface(CustomActionWebView.this),"JSInterface");
    }

    public void setActionList(List<String> list){
        mActionList = list;
    }

    public void onActionClickListener(actionClickListener listener){
        mListener = listener;
    }

    public interface actionClickListener{
        void actionItemClickListener();
    }
}
