package com.quavator.rm.im.message;

import io.rong.imlib.model.MessageContent;

/**
 * A meeting notice that the server sends into a conversation; the conversation list shows it as
 * a meeting reminder (CustomMeetingNoticeMessageProvider).
 */
public class CustomMeetingNoticeMessage extends MessageContent {
}
