/*
 * When a private conversation's message content is a CustomMeetingNoticeMessage, replaces the
 * row's title, icon and preview text on the UIConversation and then lets the parent
 * private-conversation provider draw it. Other conversations pass through unchanged.
 */
package com.quavator.rm.im.provider;

import android.net.Uri;
import android.text.SpannableString;
import android.view.View;

import com.quavator.rm.R;
import com.quavator.rm.im.message.CustomMeetingNoticeMessage;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

@ConversationProviderTag(conversationType = "private", centerInHorizontal = true)
public class CustomMeetingNoticeMessageProvider extends PrivateConversationProvider {
    @Override
    public void bindView(View v, int position, UIConversation data) {
        if (data.getMessageContent() instanceof CustomMeetingNoticeMessage) {
            data.setUIConversationTitle("会议通知");
            data.setIconUrl(Uri.parse("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1603534346747&di=eec166272239c29ef008d9e56231fa5d&imgtype=0&src=http%3A%2F%2Fuploads.xuexila.com%2Fallimg%2F1705%2F1T91K517-0.jpg"));
            // The preview text comes from a string resource, resolved through the bound view's
            // context.
            data.setConversationContent(new SpannableString(v.getContext().getString(R.string.txt_meeting_message_tips)));
        }
        // The parent binding runs after the overrides so that it renders the replaced title, icon
        // and preview; running it first would show the original values.
        super.bindView(v, position, data);
    }

}
