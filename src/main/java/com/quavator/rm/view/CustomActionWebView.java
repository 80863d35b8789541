/*
 * Both startActionMode overloads let the superclass build the selection mode first, then pass it
 * through resolveActionMode, which swaps the menu items and keeps the mode in mActionMode so
 * releaseAction and finishAction can hide or end it later. A tap goes from onActionClick into the
 * page as a script, and comes back through ActionSelectInterface.callJsBack, which posts the
 * result to the listener.
 */
package com.quavator.rm.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;

import com.quavator.rm.util.ActionSelectListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.DWebView;

/**
 * The DSBridge web view whose text-selection menu holds only the titles given to setActionList. A
 * tap reads the page's selection and hands title and text to the ActionSelectListener on the main
 * thread; linkJSInterface must have been called for the page to answer.
 */
public class CustomActionWebView extends DWebView {
    /**
     * The last mode returned by either startActionMode overload, possibly null; finishAction
     * clears it.
     */
    private ActionMode mActionMode;
    private List<String> mActionList = new ArrayList<>();
    private ActionSelectListener mActionSelectListener;

    public CustomActionWebView(Context context) {
        super(context);
    }

    public CustomActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return resolveActionMode(super.startActionMode(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return resolveActionMode(super.startActionMode(callback, type));
    }

    private ActionMode resolveActionMode(ActionMode actionMode) {
        // With no mode or no titles the menu is left as built, but the mode is still stored below.
        if (actionMode != null && mActionList != null && !mActionList.isEmpty()) {
            Menu menu = actionMode.getMenu();
            // Removes the items the web view put there, so only the given titles remain.
            menu.clear();
            for (String title : mActionList) {
                // Items get no ids, so a tap is told apart only by its title; two equal titles act
                // the same.
                menu.add(title).setOnMenuItemClickListener(this::onActionClick);
            }
        }
        mActionMode = actionMode;
        return actionMode;
    }

    private boolean onActionClick(MenuItem item) {
        // Turns the title into an escaped JS string literal, e.g. Say "hi" becomes "Say \"hi\"",
        // so it cannot break the script.
        String title = JSONObject.quote(String.valueOf(item.getTitle()));
        // With nothing selected, or no getSelection, s is ''. The page has JSInterface only after
        // linkJSInterface.
        evaluateJavascript("(function(){var s=window.getSelection?window.getSelection().toString():'';"
                + "JSInterface.callJsBack(s," + title + ");})()", null);
        return true;
    }

    private class ActionSelectInterface {
        @JavascriptInterface
        public void callJsBack(String text, String title) {
            post(() -> {
                if (mActionSelectListener != null) {
                    // Note the order: the listener gets title first and text second, the reverse
                    // of callJsBack.
                    mActionSelectListener.onClick(title, text);
                }
            });
        }
    }

    public void linkJSInterface() {
        addJavascriptInterface(new ActionSelectInterface(), "JSInterface");
    }

    /**
     * Hides the menu for a moment without ending the selection.
     */
    public void releaseAction() {
        // ActionMode.hide exists from API 23 (M); on older systems this does nothing. 2000 is the
        // hide time in milliseconds.
        if (mActionMode != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActionMode.hide(2000);
        }
    }

    /**
     * Ends the selection and its menu.
     */
    public void finishAction() {
        if (mActionMode != null) {
            mActionMode.finish();
            // Cleared so a second finishAction call does nothing.
            mActionMode = null;
        }
    }

    public void setActionList(List<String> actionList) {
        mActionList = actionList;
    }

    public void setActionSelectListener(ActionSelectListener actionSelectListener) {
        mActionSelectListener = actionSelectListener;
    }
}
