package com.quavator.rm.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavator.rm.R;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.model.GroupEntity;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.im.IMManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 主页“消息”页：嵌入融云会话列表（单聊、群聊），点击、长按由 ConversationListActivity 设置的会话列表监听处理。
 * 会话的标题和头像取自 IM 的用户、群组信息缓存，缓存中没有的从本地通讯录和群组表补上。
 */
public class MainConversationListFragment extends BaseFragment {

    public static MainConversationListFragment newInstance() {
        return new MainConversationListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_conversation_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.fl_conversation_list) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_conversation_list, new ConversationListFragment())
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadConversationInfo();
    }

    private void loadConversationInfo() {
        List<Conversation> conversations = RongIM.getInstance().getConversationList();
        DbManager dbManager = DbManager.getInstance(requireContext());
        ThreadManager.getInstance().runOnWorkThread(() -> {
            for (Conversation conversation : conversations) {
                String targetId = conversation.getTargetId();
                if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                    if (RongIM.getInstance().getGroupInfo(targetId) != null) {
                        continue;
                    }
                    GroupEntity group = dbManager.getGroupDao().getGroupInfoSync(targetId);
                    if (group != null) {
                        ThreadManager.getInstance().runOnUIThread(() -> IMManager.getInstance().updateGroupInfoCache(targetId,
                                group.getName(), TextUtils.isEmpty(group.getPortraitUri()) ? null : Uri.parse(group.getPortraitUri())));
                    }
                } else if (RongIM.getInstance().getUserInfo(targetId) == null) {
                    UserDetail user = dbManager.getUserDao().getUserById(targetId);
                    if (user != null) {
                        ThreadManager.getInstance().runOnUIThread(() -> IMManager.getInstance().updateUserInfoCache(targetId,
                                user.getName(), TextUtils.isEmpty(user.getPortraitUri()) ? null : Uri.parse(user.getPortraitUri())));
                    }
                }
            }
        });
    }
}
