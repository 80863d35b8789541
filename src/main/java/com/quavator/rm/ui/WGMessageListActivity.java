/*
 * Lists the private-conversation history with the sender passed to start, loaded once from RongIM
 * in initData and reversed in place. The adapter and the click handler share that one list, so an
 * adapter position indexes the same message in both. A tap parses the tapped TextMessage's extra
 * as JSON into a WGMessageBean and opens WebViewActivity with its detail URL and front-end JSON.
 * initData relies on senderId having been set by initView.
 */
package com.quavator.rm.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.Bean.WGMessageBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.WGMessageListAdapter;
import com.quavator.rm.util.GsonUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.Collections;
import java.util.List;

/**
 * 系统消息列表：“WG:” 开头的系统账号发来的消息，最新的在上；点“详情”打开消息附带的详情页。
 */
public class WGMessageListActivity extends BaseActivity {
    private String senderId;
    private List<Message> messages;

    /**
     * The extra keys "senderId" and "title" must match the ones initView reads.
     */
    public static void start(Context context, String senderId, String title) {
        Intent intent = new Intent(context, WGMessageListActivity.class);
        intent.putExtra("senderId", senderId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_wg_message_list;
    }

    @Override
    public void initView() {
        senderId = getIntent().getStringExtra("senderId");
        findViewById(R.id.tv_title_bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
        messages = RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, senderId);
        // Reversed in place, so the list handed to the adapter and the one indexed on click have
        // the same order.
        Collections.reverse(messages);
        WGMessageListAdapter adapter = new WGMessageListAdapter(this);
        adapter.OnAdapterItemClickListener(position -> {
            // A position outside the list is ignored rather than indexed.
            if (position < 0 || position >= messages.size()) {
                return;
            }
            // The content is cast to TextMessage, so every message in this conversation is
            // expected to be text.
            TextMessage content = (TextMessage) messages.get(position).getContent();
            WGMessageBean bean = GsonUtil.gson2Bean(content.getExtra(), WGMessageBean.class);
            // An extra that doesn't parse (null bean) or has no detail URL makes the tap do
            // nothing.
            if (bean != null && !TextUtils.isEmpty(bean.getDetailUrl())) {
                WebViewActivity.start(this, bean.getDetailUrl(), bean.getFrontEndJson());
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_wg_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setData(messages);
        // The empty hint is shown only when the history has no messages.
        findViewById(R.id.tv_wg_message_empty).setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_bar_back) {
            finish();
        }
    }
}
