/*
 * Registers, through the ProviderTag annotation, a chat-kit message provider for FileMessage
 * content. Every override here either has an empty body or returns null, so the provider creates
 * no view, binds nothing, gives no summary and ignores clicks.
 */
package com.quavator.rm.view;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;

@ProviderTag(messageContent = FileMessage.class)
public class FileMessageProvider extends IContainerItemProvider.MessageProvider{

    @Override
    public View newView(Context context, ViewGroup group) {
        return null;
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage data) {

    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {

    }

    @Override
    public void bindView(View v, int position, Object data) {

    }
}
