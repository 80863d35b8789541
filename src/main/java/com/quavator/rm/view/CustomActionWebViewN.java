/*
 * A WebView that trims the text-selection menu and appends custom entries, but only when a custom
 * action list has been set. The trimmed menu keeps the copy, paste, cut and select-all entries,
 * and the custom titles are added after them. Both startActionMode overloads route through
 * resolveActionMode, which also stores the mode so that releaseAction can hide it and finishAction
 * can close it. Tapping an appended title reports that title to the ActionSelectListener, with an
 * empty second argument. Taps on the kept system items return false, so their default handling
 * runs.
 */
package com.quavator.rm.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.quavator.rm.util.ActionSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CustomActionWebViewN extends WebView {
    static String TAG = "CustomActionWebViewN";
    ActionSelectListener mActionSelectListener;
    ActionMode mActionMode;
    List<String> mActionList = new ArrayList<>();
    private actionClickListener mListener;
     public CustomActionWebViewN(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomActionWebViewN(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    public CustomActionWebViewN(Context context) {
        super(context);
    }




    /**
     * Returns the same mode it receives. A null mode is only stored.
     */
    private ActionMode resolveActionMode(ActionMode actionMode) {
        if (actionMode != null) {
            Menu menu = actionMode.getMenu();
            mActionMode = actionMode;
            List<Integer> actionIdList = new ArrayList<>();
            Log.i("tagg","menu.size()="+menu.size());
            // keep only the standard copy/paste/cut/select-all items
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                // Items are kept by their id or by their visible title text.
                if (menuItem.getItemId() == android.R.id.copy
                        || menuItem.getItemId() == android.R.id.paste
                        || menuItem.getItemId() == android.R.id.cut
                        || menuItem.getItemId() == android.R.id.selectAll
                        || "复制".equals(menuItem.getTitle().toString())
                        || "粘贴".equals(menuItem.getTitle().toString())
                        || "剪切".equals(menuItem.getTitle().toString())
                        || "全选".equals(menuItem.getTitle().toString())
                        || "以纯文本形式粘贴".equals(menuItem.getTitle().toString())) {
                } else {
                    menu.removeItem(menuItem.getItemId());
                    // Removing an item shifts the next one down to index i, so i is stepped back
                    // to check that item on the next pass. Without this, the item after each
                    // removed one would be skipped.
                    i--;
                }
            }
            Log.i("tagg","menu.size()==="+menu.size());
            // The custom titles are added as plain items after the trim, so they appear after the
            // kept system items.
            for (int i = 0; i <mActionList.size(); i++) {
                menu.add(mActionList.get(i));
            }
            // The listener goes on every item, including the system ones. It tells them apart by
            // whether the tapped title is in mActionList.
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem1 = menu.getItem(i);
                menuItem1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if (mActionList.contains((String) menuItem.getTitle())) {
                            if (mActionSelectListener != null) {
                                mActionSelectListener.onClick((String) menuItem.getTitle(), "");

                            }

                            return true;
                        }
                        return false;
                    }
                });
            }
        }
        mActionMode = actionMode;
        return actionMode;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        ActionMode mode = super.startActionMode(callback);
        // With no custom titles, the system menu is returned untouched and is not stored in
        // mActionMode.
        if(mActionList != null && mActionList.size() > 0){
            return resolveActionMode(mode);
        }
        return mode;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ActionMode mode = super.startActionMode(callback, type);
        if(mActionList != null && mActionList.size() > 0){
            return resolveActionMode(mode);
        }
        return mode;
    }
    /**
     * 不使菜单消失调用此方法
     */
    public void releaseAction() {
        if (mActionMode != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // hide(2000) keeps the menu hidden for two seconds, after which it comes back. The
                // call exists only from API 23 (M), so on older versions this method does nothing.
                mActionMode.hide(2000);
            }
        }
    }

    /**
     * 使菜单消失调用此方法
     */
    public void finishAction() {
        if (mActionMode != null) {
            mActionMode.finish();
            // Clearing the field keeps a later releaseAction or finishAction from acting on a mode
            // that is already finished.
            mActionMode = null;
        }
    }

    public void setActionList(List<String> actionList) {
        // Takes effect at the next selection menu. The list is kept by reference, not copied.
        mActionList = actionList;
    }

    public void setActionSelectListener(ActionSelectListener actionSelectListener) {
        mActionSelectListener = actionSelectListener;
    }
    public void onActionClickListener(actionClickListener listener){
        mListener = listener;
    }
    public interface actionClickListener{
        void actionItemClickListener();
    }
}
