// Stand-in for the RongCloud IM SDK 2.x (io.rong.imlib): a message in the in-process store. Each user who
// holds the message (sender and receivers) gets an own copy whose target id names the conversation as
// that user sees it.
package io.rong.imlib.model;

public class Message {
    private int messageId;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private MessageContent content;
    private long sentTime;
    private long receivedTime;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    /** The copy that a receiver holds: the same message in the receiver's conversation with targetId. */
    public Message copyFor(String targetId) {
        Message copy = obtain(targetId, conversationType, content);
        copy.messageId = messageId;
        copy.senderUserId = senderUserId;
        copy.sentTime = sentTime;
        copy.receivedTime = receivedTime;
        return copy;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }
}
