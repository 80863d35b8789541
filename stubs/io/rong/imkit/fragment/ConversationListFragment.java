// Stand-in for the RongCloud IM kit 2.x (io.rong.imkit): the connected user's conversation list, pinned
// conversations first, then the newest. Each row is drawn by the conversation provider registered for its
// type, with the title and portrait from RongIM's user and group caches and the newest message's summary
// from its message provider. Clicks go to RongIM's ConversationListBehaviorListener first; an unhandled
// row click opens the conversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {
    private final List<UIConversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(adapter);
        return list;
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

    /** Any change of the IM (posted by RongIM on the kit's bus) may touch the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object imChange) {
        refresh();
    }

    private void refresh() {
        conversations.clear();
        RongIM im = RongIM.getInstance();
        // This stub ignores the activity's URI and lists every conversation of every type one by
        // one. In the real fragment, the URI's query parameters choose which conversation types
        // are shown and whether a type is folded into one aggregated row.
        for (Conversation conversation : im.getConversationList()) {
            String id = conversation.getTargetId();
            String title = id;
            Uri icon = null;
            if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                Group group = im.getGroupInfo(id);
                if (group != null) {
                    title = group.getName();
                    icon = group.getPortraitUri();
                }
            } else {
                UserInfo user = im.getUserInfo(id);
                if (user != null) {
                    title = user.getName();
                    icon = user.getPortraitUri();
                }
            }
            Spannable summary = null;
            MessageContent content = conversation.getLatestMessage() == null ? null : conversation.getLatestMessage().getContent();
            IContainerItemProvider.MessageProvider<MessageContent> provider = content == null ? null : im.getMessageProvider(content);
            if (provider != null) {
                summary = provider.getContentSummary(content);
            }
            conversations.add(new UIConversation(conversation, title, icon, summary == null ? new SpannableString("") : summary));
        }
        adapter.notifyDataSetChanged();
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            UIConversation conversation = conversations.get(position);
            Conversation.ConversationType type = conversation.getConversationType();
            String targetId = conversation.getConversationTargetId();
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();

            IContainerItemProvider<UIConversation> provider = RongIM.getInstance().getConversationProvider(type);
            View row = provider.newView(context, parent);
            provider.bindView(row, position, conversation);
            row.setOnClickListener(v -> {
                if (listener == null || !listener.onConversationClick(context, v, conversation)) {
                    RongIM.getInstance().startConversation(context, type, targetId, conversation.getUIConversationTitle());
                }
            });
            row.setOnLongClickListener(v -> listener != null && listener.onConversationLongClick(context, v, conversation));
            if (row.getTag() instanceof PrivateConversationProvider.ViewHolder) {
                View portrait = ((PrivateConversationProvider.ViewHolder) row.getTag()).portrait;
                portrait.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onConversationPortraitClick(context, type, targetId);
                    }
                });
                portrait.setOnLongClickListener(v -> listener != null
                        && listener.onConversationPortraitLongClick(context, type, targetId));
            }
            return row;
        }
    }
}
