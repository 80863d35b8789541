/*
 * Links MainContactsFragment to its views: the constructor looks up the list and the search bar by
 * id and stores them in the fragment's fields, and unbind sets those fields back to null.
 */
package com.quavator.rm.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class MainContactsFragment_ViewBinding implements Unbinder {

    private MainContactsFragment target;

    public MainContactsFragment_ViewBinding(MainContactsFragment target, View source) {
        this.target = target;

        target.friendRv = Utils.findRequiredViewAsType(source, R.id.friend_rv, "field 'friendRv'", RecyclerView.class);
        target.llSearchBarSearch = Utils.findRequiredViewAsType(source, R.id.ll_search_bar_search, "field 'llSearchBarSearch'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MainContactsFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.friendRv = null;
        target.llSearchBarSearch = null;
    }
}
