// Stand-in for the RongCloud IM kit 2.x (io.rong.imkit.RongIM): a local, in-process IM. One user at a time
// is connected (connect, with a token that is the user's IM id); a process-wide store keeps each user's
// conversations and messages. A message sent by the connected user is stored for the sender and for each
// receiver (the target user of a private conversation; the members of a group, as the app's group members
// provider gets them from the backend when the message is sent, since no IM server here learns them from it),
// whether or not the receiver is connected: the receiver finds it, counted unread, on connecting. Names and
// portraits that the caches lack are asked of the app's user and group info providers, once while connected.
// Every change is posted on the kit's event bus (io.rong.eventbus), where the kit's views listen, and told to
// the unread observers.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.eventbus.EventBus;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.GroupUserInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    /** The app's source of a user's name and portrait: the info now, or null and refreshUserInfoCache later. */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** The app's source of a group's name and portrait: the info now, or null and refreshGroupInfoCache later. */
    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    /** The app's source of a group's members. */
    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    /** One user's conversations (in the order they began) and the messages of each, oldest first. */
    private static class Box {
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, List<Message>> messages = new HashMap<>();
    }

    private static RongIM instance = new RongIM();
    private static ConversationClickListener conversationClickListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;

    private final Map<String, Box> boxes = new HashMap<>();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    /** group id → member id → the member's info in the group */
    private final Map<String, Map<String, GroupUserInfo>> groupMembers = new HashMap<>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> messageProviders = new HashMap<>();
    private final Map<String, IContainerItemProvider<UIConversation>> conversationProviders = new HashMap<>();
    private final List<IPluginModule> pluginModules = new ArrayList<>();
    private final Map<IUnReadMessageObserver, List<Conversation.ConversationType>> unreadObservers = new LinkedHashMap<>();
    private UserInfoProvider userInfoProvider;
    private GroupInfoProvider groupInfoProvider;
    private IGroupMembersProvider groupMembersProvider;
    /** The users and groups whose info the providers were asked for since the user connected. */
    private final Set<String> asked = new HashSet<>();
    private String currentUserId;
    private int lastMessageId;
    private long lastSentTime;

    private RongIM() {
        registerMessageTemplate(new TextMessageItemProvider());
        PrivateConversationProvider rows = new PrivateConversationProvider();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            conversationProviders.put(type.getName(), rows);
        }
    }

    public static synchronized RongIM getInstance() {
        return instance;
    }

    /**
     * Starts the IM in the application (MyApp, through IMManager.init). The store and the kit's event bus
     * belong to the app that started it: an app that starts (each Robolectric test starts its own) begins
     * with empty ones, and the views of an earlier start no longer hear the changes.
     */
    public static synchronized void init(Context context) {
        instance = new RongIM();
        EventBus.restart();
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public static synchronized void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        instance.userInfoProvider = provider;
    }

    public static synchronized void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        instance.groupInfoProvider = provider;
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    // ---- connection ----

    /** Connects the user whom the token names: the token is the user's IM id. */
    public void connect(String token, RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onError(RongIMClient.ErrorCode.TOKEN_INCORRECT);
            return;
        }
        synchronized (this) {
            currentUserId = token;
            asked.clear();
            changed(token);
        }
        callback.onSuccess(token);
    }

    public synchronized void logout() {
        if (currentUserId != null) {
            String userId = currentUserId;
            currentUserId = null;
            changed(userId);
        }
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    // ---- messages ----

    /** Sends the message from the connected user; returns it as stored, or null when no user is connected. */
    public synchronized Message sendMessage(Message message) {
        if (currentUserId == null) {
            return null;
        }
        // sent times rise with each message, as the order of sending (two in one millisecond stay in order)
        long now = Math.max(System.currentTimeMillis(), lastSentTime + 1);
        lastSentTime = now;
        message.setMessageId(++lastMessageId);
        message.setSenderUserId(currentUserId);
        message.setSentTime(now);
        message.setReceivedTime(now);
        store(currentUserId, message, false);
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            if (!message.getTargetId().equals(currentUserId)) {
                store(message.getTargetId(), message.copyFor(currentUserId), true);
            }
        } else if (groupMembersProvider != null) {
            groupMembersProvider.getGroupMembers(message.getTargetId(), members -> deliver(message, members));
        }
        changed(message);
        return message;
    }

    /** Stores a group message for each of the group's members but its sender. */
    private synchronized void deliver(Message message, List<UserInfo> members) {
        for (UserInfo member : members) {
            if (!member.getUserId().equals(message.getSenderUserId())) {
                store(member.getUserId(), message.copyFor(message.getTargetId()), true);
            }
        }
        changed(message);
    }

    /** Sends a message whose media is local to this process, so it is attached and sent at once. */
    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCallback.ISendMediaMessageCallback callback) {
        if (sendMessage(message) == null) {
            callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        callback.onAttached(message);
        callback.onProgress(message, 100);
        callback.onSuccess(message);
    }

    private void store(String owner, Message message, boolean unread) {
        Box box = box(owner);
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation conversation = box.conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
            box.conversations.put(key, conversation);
        }
        List<Message> messages = box.messages.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            box.messages.put(key, messages);
        }
        messages.add(message);
        conversation.setLatestMessage(message);
        if (unread) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
    }

    /** The connected user's messages of a conversation, oldest first. */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        Box box = box();
        List<Message> messages = box == null ? null : box.messages.get(key(type, targetId));
        return messages == null ? new ArrayList<>() : new ArrayList<>(messages);
    }

    public synchronized void deleteMessages(Conversation.ConversationType type, String targetId,
                                            RongIMClient.ResultCallback<Boolean> callback) {
        Box box = box();
        if (box == null) {
            notConnected(callback);
            return;
        }
        String key = key(type, targetId);
        box.messages.remove(key);
        Conversation conversation = box.conversations.get(key);
        if (conversation != null) {
            conversation.setLatestMessage(null);
            conversation.setUnreadMessageCount(0);
            changed(conversation);
        }
        succeeded(callback);
    }

    // ---- conversations ----

    /** The connected user's conversations: pinned ones first, then by their newest message, newest first. */
    public synchronized List<Conversation> getConversationList() {
        Box box = box();
        List<Conversation> list = box == null ? new ArrayList<>() : new ArrayList<>(box.conversations.values());
        Collections.sort(list, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(time(b), time(a)));
        return list;
    }

    private static long time(Conversation conversation) {
        return conversation.getLatestMessage() == null ? 0 : conversation.getLatestMessage().getSentTime();
    }

    public synchronized void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                                       RongIMClient.ResultCallback<Boolean> callback) {
        Box box = box();
        if (box == null) {
            notConnected(callback);
            return;
        }
        Conversation conversation = box.conversations.get(key(type, targetId));
        if (conversation != null && conversation.getUnreadMessageCount() > 0) {
            conversation.setUnreadMessageCount(0);
            changed(conversation);
        }
        succeeded(callback);
    }

    /** Takes the conversation out of the list; its messages stay, and a new one brings it back. */
    public synchronized void removeConversation(Conversation.ConversationType type, String targetId,
                                                RongIMClient.ResultCallback<Boolean> callback) {
        Box box = box();
        if (box == null) {
            notConnected(callback);
            return;
        }
        Conversation conversation = box.conversations.remove(key(type, targetId));
        if (conversation != null) {
            changed(conversation);
        }
        succeeded(callback);
    }

    public synchronized void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top) {
        Conversation conversation = conversation(type, targetId);
        if (conversation != null) {
            conversation.setTop(top);
            changed(conversation);
        }
    }

    /** A conversation set to DO_NOT_DISTURB is left out of the unread count told to the observers. */
    public synchronized void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                               Conversation.ConversationNotificationStatus status) {
        Conversation conversation = conversation(type, targetId);
        if (conversation != null) {
            conversation.setNotificationStatus(status);
            changed(conversation);
        }
    }

    /** The connected user's conversation, made when it doesn't exist yet; null when no user is connected. */
    private Conversation conversation(Conversation.ConversationType type, String targetId) {
        Box box = box();
        if (box == null) {
            return null;
        }
        String key = key(type, targetId);
        Conversation conversation = box.conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            List<Message> messages = box.messages.get(key);
            conversation.setLatestMessage(messages == null || messages.isEmpty() ? null : messages.get(messages.size() - 1));
            box.conversations.put(key, conversation);
        }
        return conversation;
    }

    /** Opens the conversation view: the app's activity that handles rong://{package}/conversation/{type}. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title,
                                  Bundle bundle) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, null);
    }

    // ---- unread count ----

    public synchronized void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                                  Conversation.ConversationType... types) {
        unreadObservers.put(observer, Arrays.asList(types));
        observer.onCountChanged(unreadCount(unreadObservers.get(observer)));
    }

    public synchronized void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
    }

    private int unreadCount(List<Conversation.ConversationType> types) {
        Box box = box();
        int count = 0;
        for (Conversation conversation : box == null ? Collections.<Conversation>emptyList() : box.conversations.values()) {
            if (types.contains(conversation.getConversationType())
                    && conversation.getNotificationStatus() != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                count += conversation.getUnreadMessageCount();
            }
        }
        return count;
    }

    // ---- names and portraits ----

    public synchronized void refreshUserInfoCache(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
        changed(userInfo);
    }

    public synchronized void refreshGroupInfoCache(Group group) {
        groups.put(group.getId(), group);
        changed(group);
    }

    public synchronized void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
        Map<String, GroupUserInfo> members = groupMembers.get(groupUserInfo.getGroupId());
        if (members == null) {
            members = new HashMap<>();
            groupMembers.put(groupUserInfo.getGroupId(), members);
        }
        members.put(groupUserInfo.getUserId(), groupUserInfo);
        changed(groupUserInfo);
    }

    public synchronized UserInfo getUserInfo(String userId) {
        if (!users.containsKey(userId) && userInfoProvider != null && ask("user/" + userId)) {
            UserInfo user = userInfoProvider.getUserInfo(userId);
            if (user != null) {
                users.put(userId, user);
            }
        }
        return users.get(userId);
    }

    public synchronized Group getGroupInfo(String groupId) {
        if (!groups.containsKey(groupId) && groupInfoProvider != null && ask("group/" + groupId)) {
            Group group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null) {
                groups.put(groupId, group);
            }
        }
        return groups.get(groupId);
    }

    /** Whether a provider may be asked for this info: while a user is connected, once. */
    private boolean ask(String info) {
        return currentUserId != null && asked.add(info);
    }

    public synchronized GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        Map<String, GroupUserInfo> members = groupMembers.get(groupId);
        return members == null ? null : members.get(userId);
    }

    // ---- providers ----

    /** Registers a message provider for the content class named by its @ProviderTag. */
    public void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        messageProviders.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    /** Registers a conversation provider for the conversation type named by its @ConversationProviderTag. */
    public void registerConversationTemplate(IContainerItemProvider<UIConversation> provider) {
        conversationProviders.put(provider.getClass().getAnnotation(ConversationProviderTag.class).conversationType(), provider);
    }

    /** The provider of the content's class, or null for content that no provider shows. */
    @SuppressWarnings("unchecked")
    public IContainerItemProvider.MessageProvider<MessageContent> getMessageProvider(MessageContent content) {
        return (IContainerItemProvider.MessageProvider<MessageContent>) messageProviders.get(content.getClass());
    }

    public IContainerItemProvider<UIConversation> getConversationProvider(Conversation.ConversationType type) {
        return conversationProviders.get(type.getName());
    }

    /** Adds a plugin to the extension panel of every conversation view. */
    public void registerPluginModule(IPluginModule pluginModule) {
        pluginModules.add(pluginModule);
    }

    public List<IPluginModule> getPluginModules() {
        return new ArrayList<>(pluginModules);
    }

    // ---- helpers ----

    /** The connected user's box, or null when no user is connected. */
    private Box box() {
        return currentUserId == null ? null : box(currentUserId);
    }

    private Box box(String owner) {
        Box box = boxes.get(owner);
        if (box == null) {
            box = new Box();
            boxes.put(owner, box);
        }
        return box;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private void changed(Object event) {
        EventBus.getDefault().post(event);
        for (Map.Entry<IUnReadMessageObserver, List<Conversation.ConversationType>> entry
                : new ArrayList<>(unreadObservers.entrySet())) {
            entry.getKey().onCountChanged(unreadCount(entry.getValue()));
        }
    }

    private static void notConnected(RongIMClient.ResultCallback<Boolean> callback) {
        if (callback != null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
        }
    }

    private static void succeeded(RongIMClient.ResultCallback<Boolean> callback) {
        if (callback != null) {
            callback.onSuccess(true);
        }
    }
}
