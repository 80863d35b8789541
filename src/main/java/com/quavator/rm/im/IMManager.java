/*
 * Wraps the RongIM SDK for the rest of the app: init registers the custom message views, the video
 * plugin and the providers that fetch user, group and member details through Tools, and it must
 * run before connectIM uses the SDK. The other methods are one-call wrappers for conversation
 * settings and for pushing fresh names and portraits into the SDK caches. A single static observer
 * turns unread-count changes into EventBus UnReadCount events, and onMessageUnReadCount and
 * removeUnReadCount add and remove that same instance.
 */
package com.quavator.rm.im;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;

import com.quavator.rm.event.UnReadCount;
import com.quavator.rm.im.provider.CustomMeetingNoticeMessageProvider;
import com.quavator.rm.im.provider.VideoMessageItemProvider;
import com.quavator.rm.view.FileMessageProvider;
import com.quavator.rm.pictureSelect.PictureSelectorUtils;
import com.quavator.rm.util.Tools;
import com.quavator.rm.util.WgLog;

import org.greenrobot.eventbus.EventBus;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;

/**
 * 融云 IM 管理：初始化、连接、会话设置，以及用户、群组、群成员信息缓存。
 */
public class IMManager {
    private static IMManager instance;

    /** 未读消息数变化时发出 UnReadCount 事件（主页消息角标） */
    private static final IUnReadMessageObserver unReadObserver = count -> EventBus.getDefault().post(new UnReadCount(count));

    /**
     * Lazy singleton; synchronized so two threads cannot each create an instance.
     */
    public static synchronized IMManager getInstance() {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    /**
     * 会话扩展面板的“视频”插件：选择一个视频，ConversationActivity.onActivityResult 收到后发送视频消息
     */
    private static class VideoPlugin implements IPluginModule {
        @Override
        public String obtainTitle(Context context) {
            return "视频";
        }

        @Override
        public void onClick(Fragment currentFragment) {
            // The chosen video comes back with request code CHOOSE_REQUEST, which the receiving
            // onActivityResult has to match.
            PictureSelectorUtils.pictureSelectVideo(currentFragment.requireActivity(), PictureConfig.CHOOSE_REQUEST);
        }
    }

    /**
     * 初始化 IM：启动 IM，注册自定义消息的展示模板、会话列表模板和扩展面板插件，
     * 以及用户、群组、群成员信息的提供者（缓存中没有时由 Tools 向服务器查询，结果写入缓存）
     */
    public void init(Context context) {
        RongIM.init(context);
        RongIM.getInstance().registerMessageTemplate(new VideoMessageItemProvider());
        RongIM.getInstance().registerMessageTemplate(new FileMessageProvider());
        RongIM.getInstance().registerConversationTemplate(new CustomMeetingNoticeMessageProvider());
        RongIM.getInstance().registerPluginModule(new VideoPlugin());
        // Returns null at once, so the SDK gets nothing from this call; the details only arrive
        // later through the Tools lookup.
        RongIM.setUserInfoProvider(userId -> {
            Tools.getUserInfo(context, userId);
            return null;
        }, true);
        RongIM.setGroupInfoProvider(groupId -> {
            Tools.getGroupInfo(context, groupId);
            return null;
        }, true);
        // Unlike the user and group providers, member lists are delivered through the SDK's
        // callback, which is handed straight to Tools.
        RongIM.getInstance().setGroupMembersProvider((groupId, callback) -> Tools.getGroupMemberInfoListWithCallBack(context, groupId, callback));
        // The lambda itself returns null; the call's result holder is passed to Tools together
        // with the group id.
        RongCallKit.setGroupMemberProvider((groupId, result) -> {
            Tools.updateCallGroupMember(context, groupId, result);
            return null;
        });
    }

    /**
     * 登录后连接 IM，token 由登录接口返回
     */
    public void connectIM(String token) {
        // The outcome is only logged; callers get no success or error signal and nothing here
        // retries.
        RongIM.getInstance().connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                WgLog.i("IMManager", "connectIM success:" + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                WgLog.i("IMManager", "connectIM error:" + errorCode);
            }
        });
    }

    /**
     * 清空会话的聊天记录，会话保留
     */
    public void cleanHistoryMessage(Conversation.ConversationType type, String targetId) {
        // With a null callback, success or failure is not reported back.
        RongIM.getInstance().deleteMessages(type, targetId, null);
    }

    /**
     * 删除会话及其聊天记录
     */
    public void clearConversationAndMessage(String targetId, Conversation.ConversationType type) {
        // Argument order here is targetId first, unlike the other methods in this class. The two
        // calls are issued back to back and neither reports its result.
        RongIM.getInstance().removeConversation(type, targetId, null);
        RongIM.getInstance().deleteMessages(type, targetId, null);
    }

    /**
     * 设置消息免打扰，isDisturb 为 true 时免打扰
     */
    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, boolean isDisturb) {
        // true maps to DO_NOT_DISTURB, false to NOTIFY.
        RongIM.getInstance().setConversationNotificationStatus(type, targetId, isDisturb
                ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                : Conversation.ConversationNotificationStatus.NOTIFY);
    }

    /**
     * 设置会话置顶
     */
    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop) {
        RongIM.getInstance().setConversationToTop(type, targetId, isTop);
    }

    public void updateUserInfoCache(String userId, String userName, Uri portraitUri) {
        // Replaces the SDK's cached entry so chat views pick up the new name and portrait; the
        // group and member methods below do the same for their caches.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, userName, portraitUri));
    }

    public void updateGroupInfoCache(String groupId, String groupName, Uri portraitUri) {
        RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, groupName, portraitUri));
    }

    public void updateGroupMemberInfoCache(String groupId, String userId, String nickName) {
        RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(groupId, userId, nickName));
    }

    /**
     * 监听单聊和群聊的未读消息数
     */
    public static void onMessageUnReadCount() {
        // Only private and group conversations count toward the badge.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadObserver,
                Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    public static void removeUnReadCount() {
        // Removal matches because the same static observer instance was registered.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadObserver);
    }
}
