package com.quavator.rm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The manuscript editor: a web view on assets/editor/rich_editor.html (a contenteditable page
 * with its RE script). Each call runs a RE function, queued until the page has loaded. The page
 * reports its HTML on every change, so getHtml answers at once; setHtml sets it directly.
 */
public class RichEditor extends CustomActionWebViewN {
    private static final String SETUP_HTML = "file:///android_asset/editor/rich_editor.html";
    private final List<String> pending = new ArrayList<>();
    private boolean isReady;
    private String mContents = "";
    private OnTextChangeListener mTextChangeListener;

    @SuppressLint("SetJavaScriptEnabled")
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        addJavascriptInterface(new Bridge(), "RichEditorBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                isReady = true;
                for (String js : pending) {
                    evaluateJavascript(js, null);
                }
                pending.clear();
            }
        });
        loadUrl(SETUP_HTML);
    }

    private class Bridge {
        @JavascriptInterface
        public void onTextChange(String html) {
            post(() -> {
                mContents = html;
                if (mTextChangeListener != null) {
                    mTextChangeListener.onTextChange(html);
                }
            });
        }
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    private void exec(String function, Object... args) {
        StringBuilder js = new StringBuilder("RE.").append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            js.append(i > 0 ? "," : "").append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : args[i]);
        }
        js.append(");");
        if (isReady) {
            evaluateJavascript(js.toString(), null);
        } else {
            pending.add(js.toString());
        }
    }

    private static String cssColor(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public void setHtml(String contents) {
        mContents = contents == null ? "" : contents;
        exec("setHtml", mContents);
    }

    public String getHtml() {
        return mContents;
    }

    public String getContents() {
        return mContents;
    }

    public void setPlaceholder(String placeholder) {
        exec("setPlaceholder", placeholder);
    }

    public void setEditorHeight(int px) {
        exec("setHeight", px + "px");
    }

    public void setEditorFontSize(int px) {
        exec("setBaseFontSize", px + "px");
    }

    public void setEditorFontColor(int color) {
        exec("setBaseTextColor", cssColor(color));
    }

    public void setEditorBackgroundColor(int color) {
        setBackgroundColor(color);
        exec("setBackgroundColor", cssColor(color));
    }

    /**
     * Pads the text inside the page (px), not the view.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        exec("setPadding", left + "px", top + "px", right + "px", bottom + "px");
    }

    /**
     * The user data the page asked for (JsInteration action 2).
     */
    public void setUserData(String domain, String userId, String timeStamp, String signatures, String tenantId) {
        exec("setUserData", domain, userId, timeStamp, signatures, tenantId);
    }

    public void focusEditor() {
        requestFocus();
        exec("focus");
    }

    /**
     * Remembers where the caret is (on a long press), so later inserts go there.
     */
    public void touchCb() {
        exec("backuprange");
    }

    /**
     * Leaves editing while a longer action (a download) runs.
     */
    public void loading() {
        exec("blurFocus");
    }

    public void insertImage(String url, String alt) {
        exec("insertImage", url, alt);
    }

    public void insertVedio(String url, String poster) {
        exec("insertVideo", url, poster);
    }

    public void insertAudio(String url, String name) {
        exec("insertAudio", url, name);
    }

    public void setBold() {
        exec("exec", "bold");
    }

    public void setItalic() {
        exec("exec", "italic");
    }

    public void setUnderline() {
        exec("exec", "underline");
    }

    public void setStrikeThrough() {
        exec("exec", "strikeThrough");
    }

    public void setSubscript() {
        exec("exec", "subscript");
    }

    public void setSuperscript() {
        exec("exec", "superscript");
    }

    public void setNumbers() {
        exec("exec", "insertOrderedList");
    }

    public void setBullets() {
        exec("exec", "insertUnorderedList");
    }

    public void setIndent() {
        exec("exec", "indent");
    }

    public void setOutdent() {
        exec("exec", "outdent");
    }

    public void setAlignLeft() {
        exec("exec", "justifyLeft");
    }

    public void setAlignCenter() {
        exec("exec", "justifyCenter");
    }

    public void setAlignRight() {
        exec("exec", "justifyRight");
    }

    public void setJustify() {
        exec("exec", "justifyFull");
    }

    public void setBlockquote() {
        exec("exec", "formatBlock", "blockquote");
    }

    /**
     * Makes the line at the caret a div paragraph.
     */
    public void setDIV() {
        exec("exec", "formatBlock", "div");
    }

    public void removeformat() {
        exec("exec", "removeFormat");
    }

    public void setTextColor(int color) {
        exec("setTextColor", cssColor(color));
    }

    /**
     * Font size of the selected text on the page's scale, 1 (smallest) to 7; more counts as 7.
     */
    public void setFontSize(int size) {
        exec("setFontSize", size);
    }

    public void setLineSpace(float lineHeight) {
        exec("setLineSpace", String.valueOf(lineHeight));
    }

    /**
     * Indents the first line of the paragraph at the caret by two characters.
     */
    public void setTextIndent() {
        exec("setTextIndent", "2em");
    }

    public void setTextIndent0() {
        exec("setTextIndent", "0");
    }

    /**
     * Formats the whole text: first-line indent (em), alignment (left, center, right, justify),
     * font size (px) and line height.
     */
    public void setLayout(int indent, String align, String fontSize, String lineHeight) {
        exec("setLayout", indent, align, fontSize, lineHeight);
    }

    public void copyFormat() {
        exec("copyFormat");
    }

    public void pasteFormat() {
        exec("pasteFormat");
    }
}
