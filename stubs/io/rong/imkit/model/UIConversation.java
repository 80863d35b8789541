// Stand-in for the RongCloud IM kit 2.x (io.rong.imkit): a conversation as the conversation list hands it
// to a conversation provider: title, portrait and summary resolved, each of which a provider may replace.
package io.rong.imkit.model;

import android.net.Uri;
import android.text.Spannable;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {
    private final Conversation conversation;
    private String uiConversationTitle;
    private Uri iconUrl;
    private Spannable conversationContent;

    public UIConversation(Conversation conversation, String title, Uri iconUrl, Spannable content) {
        this.conversation = conversation;
        this.uiConversationTitle = title;
        this.iconUrl = iconUrl;
        this.conversationContent = content;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    /** The sender of the newest message, or null when the conversation holds none. */
    public String getConversationSenderId() {
        return conversation.getLatestMessage() == null ? null : conversation.getLatestMessage().getSenderUserId();
    }

    /** The content of the newest message, or null when the conversation holds none. */
    public MessageContent getMessageContent() {
        return conversation.getLatestMessage() == null ? null : conversation.getLatestMessage().getContent();
    }

    public long getUIConversationTime() {
        return conversation.getLatestMessage() == null ? 0 : conversation.getLatestMessage().getSentTime();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public boolean isTop() {
        return conversation.isTop();
    }

    public String getUIConversationTitle() {
        return uiConversationTitle;
    }

    public void setUIConversationTitle(String title) {
        this.uiConversationTitle = title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }

    public void setConversationContent(Spannable conversationContent) {
        this.conversationContent = conversationContent;
    }
}
