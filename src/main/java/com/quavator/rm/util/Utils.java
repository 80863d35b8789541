/*
 * Collects static helpers for the main app, mostly stateless conversions and lookups against the
 * display, input method and connectivity services. The only shared state is one loading dialog.
 * Showing it always dismisses the previous one first, and dismissing it both hides it and drops
 * the reference.
 */
package com.quavator.rm.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quavator.rm.R;
import com.quavator.rm.ui.dialog.MyLoading;
import com.quavator.rm.view.LoadingDialog;

import java.nio.charset.StandardCharsets;

/**
 * 主应用的通用工具：尺寸换算、屏幕信息、键盘、网络状态、网页加载框
 */
public class Utils {
    /**
     * At most one dialog exists at a time, and this is null when none is shown.
     */
    private static MyLoading webProgressDialog;

    /**
     * 推送附带的内容为 Base64 编码的 UTF-8 JSON，返回解码后的文本
     */
    public static String Base64EnCode(String content) {
        // Base64.DEFAULT accepts line breaks in the input. Malformed Base64 makes decode throw
        // IllegalArgumentException.
        return new String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * 把已布局的 View 画成同样大小的位图
     */
    public static Bitmap createViewBitmap(View view) {
        // A view not yet laid out has size 0, and createBitmap rejects zero sizes, so each side is
        // at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void showWebProgressDialog(Activity activity) {
        showWebProgressDialog(activity, null);
    }

    /**
     * 显示网页加载框；加载中按返回键时回调 listener.onDialogBack
     */
    public static void showWebProgressDialog(Activity activity, LoadingDialog.OnDialogEventListener listener) {
        // The old dialog is dismissed first, so a second call never leaves an earlier dialog on
        // screen with no reference to it.
        dismissWebProgressDialog();
        // A finishing activity cannot show a new window, so nothing is shown and the field stays
        // null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        webProgressDialog = new MyLoading(activity);
        webProgressDialog.createView(activity, R.layout.dialog_progress_layout);
        webProgressDialog.setCanceledOnTouchOutside(false);
        // The dialog is not cancelable, so the back key is handled only by the key listener below.
        webProgressDialog.setCancelable(false);
        webProgressDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Acting only on ACTION_UP runs the handler once per press instead of on both down and
            // up. Returning true consumes the key.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dismissWebProgressDialog();
                if (listener != null) {
                    listener.onDialogBack();
                }
                return true;
            }
            return false;
        });
        webProgressDialog.show();
    }

    public static void dismissWebProgressDialog() {
        if (webProgressDialog != null) {
            if (webProgressDialog.isShowing()) {
                webProgressDialog.dismiss();
            }
            webProgressDialog = null;
        }
    }

    public static int dp2px(float dp) {
        // Rounds half up, so 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28. It
        // reads the system display metrics, not a context's.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // 100 px at density 3 gives 33.3 + 0.5, which truncates to 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return dimenOfSystem(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimenOfSystem(context, "navigation_bar_height");
    }

    private static int dimenOfSystem(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and that case yields 0
        // here.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * show 为 true 时让 editText 获得焦点并弹出键盘，否则收起键盘
     */
    public static void keyboardControl(boolean show, Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            // Focus is requested first because the input method shows only for the focused view.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvalible(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * 头像地址为空、"null"，或不是网络地址（以前生成的本地默认头像）时为 true，需重新生成默认头像
     */
    public static boolean isEmptyAndOldHead(String head) {
        return TextUtils.isEmpty(head) || "null".equals(head) || !head.startsWith("http");
    }

    /**
     * 稿件图片地址：服务地址 + 稿库/稿件路径 + 文件名
     */
    public static String packageArticleImage(String baseUrl, String storyPath, String name) {
        // Only a "/" goes between the path and the name, while baseUrl and storyPath are joined as
        // they are. Base "B" and path "/s/1" with name "a.jpg" give "B/s/1/a.jpg".
        return baseUrl + storyPath + "/" + name;
    }
}
