/*
 * Inflates a container layout and, once the view exists, nests the IM library's conversation list
 * in it as a child fragment. The page itself keeps no state and handles no clicks.
 */
package com.quavator.rm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavator.rm.R;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 主页“消息”页：嵌入融云会话列表（单聊、群聊），点击、长按由 ConversationListActivity 设置的会话列表监听处理。
 * 会话的标题和头像取自 IM 的用户、群组信息（缓存中没有的由 IMManager 注册的信息提供者向服务器查询）。
 */
public class MainConversationListFragment extends BaseFragment {

    public static MainConversationListFragment newInstance() {
        return new MainConversationListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_main_conversation_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After re-creation the child fragment manager restores the earlier list on its own.
        // Adding only when the slot is empty keeps a second list from stacking on top of it.
        if (getChildFragmentManager().findFragmentById(R.id.fl_conversation_list) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_conversation_list, new ConversationListFragment())
                    .commit();
        }
    }
}
