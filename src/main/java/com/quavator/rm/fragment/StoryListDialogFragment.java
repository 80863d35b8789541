/*
 * Shows the stories of a group in a bottom sheet and forwards every gesture to one listener, which
 * owns the shared list and does the real work. setData may be called before or after the view
 * exists: the field always keeps the latest list, onCreateView builds the adapter from it, and
 * onDestroyView drops the adapter so later setData calls only store the list.
 */
package com.quavator.rm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quavator.rm.Bean.WrapStoryItemBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.StoryListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 编组内的稿件列表：点击选中要编辑的一篇，长按删除，底部新增一篇或重新选稿
 */
public class StoryListDialogFragment extends BottomSheetDialogFragment {

    /**
     * Starts empty so onCreateView works even when setData was never called.
     */
    private List<WrapStoryItemBean> storyList = new ArrayList<>();
    private StoryListAdapter adapter;
    /**
     * May be null; every callback checks it, so gestures then do nothing beyond dismissing.
     */
    private OnStoryListClickListener onStoryListClickListener;

    public interface OnStoryListClickListener {
        void onStoryDelete(int position);

        void onStoryAdd();

        void onStorySelect();

        void onStoryChecked(int position);
    }

    public void setOnStoryListClickListener(OnStoryListClickListener listener) {
        this.onStoryListClickListener = listener;
    }

    /**
     * 列表与编辑页共用同一个集合，编辑页改动后再调用一次即刷新
     */
    public void setData(List<WrapStoryItemBean> list) {
        storyList = list;
        // Without a view there is no adapter; the stored list is picked up by the next
        // onCreateView.
        if (adapter != null) {
            // The same reference means the caller edited the shared list in place, so only a
            // redraw is needed.
            if (adapter.getData() == storyList) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.setNewInstance(storyList);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.story_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new StoryListAdapter(storyList);
        adapter.setOnItemClickListener((a, v, position) -> {
            if (onStoryListClickListener != null) {
                onStoryListClickListener.onStoryChecked(position);
            }
            // A tap picks the story and closes the sheet; the child-view click below picks it but
            // keeps the sheet open.
            dismiss();
        });
        adapter.setOnItemChildClickListener((a, v, position) -> {
            if (onStoryListClickListener != null) {
                onStoryListClickListener.onStoryChecked(position);
            }
        });
        adapter.setOnItemLongClickListener((a, v, position) -> {
            if (onStoryListClickListener != null) {
                onStoryListClickListener.onStoryDelete(position);
            }
            // Consuming the long press keeps the item click from also firing after a delete.
            return true;
        });
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.story_list_add_tv).setOnClickListener(v -> {
            if (onStoryListClickListener != null) {
                onStoryListClickListener.onStoryAdd();
            }
        });
        view.findViewById(R.id.story_list_select_tv).setOnClickListener(v -> {
            // The sheet is dismissed before the listener runs, unlike add, which leaves it open.
            dismiss();
            if (onStoryListClickListener != null) {
                onStoryListClickListener.onStorySelect();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter stops setData from notifying views that no longer exist.
        adapter = null;
    }
}
