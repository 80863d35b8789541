// Stand-in for the RongCloud IM kit 2.x (io.rong.imkit): the conversation view. It shows the conversation
// that its activity's intent names (rong://{package}/conversation/{type}?targetId=…, as
// RongIM.startConversation builds it): the messages, each through the provider registered for its content,
// with the sender's portrait and name; an input bar that sends text; a button for each plugin of the
// extension panel (RongIM.registerPluginModule). Opening it marks the conversation read. Clicks go to
// RongIM's ConversationClickListener first.
package io.rong.imkit.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.quavator.rm.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.GroupUserInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Uri uri = requireActivity().getIntent().getData();
        if (uri != null && uri.getLastPathSegment() != null) {
            conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            targetId = uri.getQueryParameter("targetId");
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        list.setDivider(null);
        list.setStackFromBottom(true);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // The input area of the real kit (its extension bar) also has voice input, an emoticon
        // button and a plus button that opens the plugin panel. This stub gives only a text field
        // and a send button, and puts each plugin as a plain button in a row below it.
        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        EditText input = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (targetId == null || text.trim().isEmpty()) {
                return;
            }
            RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)));
            input.setText("");
        });
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(send);
        root.addView(inputBar);

        LinearLayout pluginBar = new LinearLayout(context);
        List<IPluginModule> plugins = RongIM.getInstance().getPluginModules();
        for (int i = 0; i < plugins.size(); i++) {
            IPluginModule plugin = plugins.get(i);
            int index = i;
            Button button = new Button(context);
            button.setText(plugin.obtainTitle(context));
            button.setOnClickListener(v -> onPluginClicked(plugin, index));
            pluginBar.addView(button);
        }
        root.addView(pluginBar);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        refresh();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Any change of the IM (posted by RongIM on the kit's bus) may touch this conversation. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object imChange) {
        refresh();
    }

    private void refresh() {
        if (targetId == null) {
            return;
        }
        RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        messages.clear();
        // This stub reloads the whole history on every refresh. The real fragment loads history a
        // page at a time as the user scrolls up.
        messages.addAll(RongIM.getInstance().getHistoryMessages(conversationType, targetId));
        adapter.notifyDataSetChanged();
    }

    /** A plugin of the extension panel was clicked: the plugin does its work. */
    public void onPluginClicked(IPluginModule pluginModule, int index) {
        pluginModule.onClick(this);
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            Message message = messages.get(position);
            MessageContent content = message.getContent();
            String senderId = message.getSenderUserId();
            boolean mine = senderId.equals(RongIM.getInstance().getCurrentUserId());
            RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();

            UserInfo sender = RongIM.getInstance().getUserInfo(senderId);
            if (sender == null) {
                sender = new UserInfo(senderId, senderId, null);
            }
            UserInfo user = sender;
            GroupUserInfo member = conversationType == Conversation.ConversationType.GROUP
                    ? RongIM.getInstance().getGroupUserInfo(targetId, senderId) : null;

            LinearLayout row = new LinearLayout(context);
            int pad = (int) (8 * density);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(mine ? Gravity.END : Gravity.START);
            ImageView portrait = new ImageView(context);
            portrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(portrait).load(user.getPortraitUri()).placeholder(R.drawable.rc_default_portrait)
                    .error(R.drawable.rc_default_portrait).into(portrait);
            portrait.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onUserPortraitClick(context, conversationType, user, targetId);
                }
            });
            portrait.setOnLongClickListener(v -> listener != null
                    && listener.onUserPortraitLongClick(context, conversationType, user, targetId));

            LinearLayout bubble = new LinearLayout(context);
            bubble.setOrientation(LinearLayout.VERTICAL);
            bubble.setGravity(mine ? Gravity.END : Gravity.START);
            bubble.setPadding(pad, 0, pad, 0);
            TextView name = new TextView(context);
            name.setTextSize(12);
            name.setTextColor(Color.rgb(0x99, 0x99, 0x99));
            name.setText(member != null && member.getNickname() != null ? member.getNickname() : user.getName());
            bubble.addView(name);

            IContainerItemProvider.MessageProvider<MessageContent> provider = RongIM.getInstance().getMessageProvider(content);
            UIMessage uiMessage = new UIMessage(message);
            View contentView;
            if (provider != null) {
                contentView = provider.newView(context, bubble);
                provider.bindView(contentView, position, uiMessage);
            } else {
                TextView unknown = new TextView(context);
                unknown.setText("[" + content.getClass().getSimpleName() + "]");
                contentView = unknown;
            }
            contentView.setOnClickListener(v -> {
                if (listener != null && listener.onMessageClick(context, v, message)) {
                    return;
                }
                Matcher link = content instanceof TextMessage
                        ? Patterns.WEB_URL.matcher(((TextMessage) content).getContent()) : null;
                if (link != null && link.find()) {
                    if (listener == null || !listener.onMessageLinkClick(context, link.group(), message)) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.group())));
                        } catch (ActivityNotFoundException e) {
                            // a link without a scheme that no app opens
                        }
                    }
                } else if (provider != null) {
                    provider.onItemClick(v, position, content, uiMessage);
                }
            });
            contentView.setOnLongClickListener(v -> listener != null && listener.onMessageLongClick(context, v, message));
            bubble.addView(contentView);

            int size = (int) (40 * density);
            if (mine) {
                row.addView(bubble, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                row.addView(portrait, new LinearLayout.LayoutParams(size, size));
            } else {
                row.addView(portrait, new LinearLayout.LayoutParams(size, size));
                row.addView(bubble, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            return row;
        }
    }
}
