// Stand-in for the RongCloud IM kit 2.x (io.rong.imkit): the kit's row of the conversation list (portrait,
// title, time, summary, unread badge; pinned rows shaded). The stand-in draws private and group rows alike.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavator.rm.R;

import io.rong.imkit.model.UIConversation;

/**
 * Builds the whole row in code and draws portrait, unread badge and pinned shading itself, whereas
 * the kit's own provider inflates a layout and leaves portrait, badge and pinned background to the
 * conversation list adapter.
 */
public class PrivateConversationProvider implements IContainerItemProvider<UIConversation> {

    public static class ViewHolder {
        public ImageView portrait;
        TextView title;
        TextView time;
        TextView content;
        TextView unread;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        ViewHolder holder = new ViewHolder();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        holder.portrait = new ImageView(context);
        holder.portrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(holder.portrait, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        LinearLayout top = new LinearLayout(context);
        holder.title = text(context, 16, Color.rgb(0x33, 0x33, 0x33));
        holder.time = text(context, 12, Color.rgb(0x99, 0x99, 0x99));
        top.addView(holder.title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(holder.time);
        LinearLayout bottom = new LinearLayout(context);
        holder.content = text(context, 14, Color.rgb(0x99, 0x99, 0x99));
        holder.unread = text(context, 12, Color.WHITE);
        holder.unread.setBackgroundColor(Color.rgb(0xF5, 0x3D, 0x3D));
        holder.unread.setPadding(pad / 2, 0, pad / 2, 0);
        bottom.addView(holder.content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(holder.unread);
        texts.addView(top);
        texts.addView(bottom);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.setTag(holder);
        return row;
    }

    private static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setSingleLine(true);
        return view;
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.title.setText(data.getUIConversationTitle());
        holder.content.setText(data.getConversationContent());
        long time = data.getUIConversationTime();
        // Every time shows as month-day hour:minute here, while the kit shows a shorter form for
        // recent days.
        holder.time.setText(time == 0 ? "" : DateFormat.format("MM-dd HH:mm", time));
        int unread = data.getUnReadMessageCount();
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        v.setBackgroundColor(data.isTop() ? Color.rgb(0xF2, 0xF2, 0xF2) : Color.WHITE);
        Glide.with(holder.portrait).load(data.getIconUrl()).placeholder(R.drawable.rc_default_portrait)
                .error(R.drawable.rc_default_portrait).into(holder.portrait);
    }
}
