/*
 * Fills a grid of group members for an adapter-backed list, showing each member's nickname (or
 * user name when the nickname is null) and a rounded avatar loaded through the shared ImageLoader.
 * The mode passed to the constructor adds trailing cells. getCount adds one cell in mode 1 and two
 * in mode 2, and getView draws those positions as an add button and, in mode 2, a remove button.
 * Rows are recycled through a ViewHolder kept in the view tag, so the branches in getView
 * overwrite the text and image left by a previous position.
 */
package com.quavator.rm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavator.rm.Bean.GroupUserBean;
import com.quavator.rm.R;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.ImageScaleType;
import io.rong.imageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class GroupUsersAdapter extends MyBaseAdapter<GroupUserBean.DataBean.UsersBean> {

    private Context context;
    /**
     * The same list object handed to the base adapter; positions at or past its size are the extra
     * button cells.
     */
    private List<GroupUserBean.DataBean.UsersBean> list;
    /**
     * Unboxed in getView and compared with equals in getCount, so it must not be null; values
     * other than 0, 1 and 2 get no extra cells but still take the edit branch in getView.
     */
    private Integer type = 0; //0 不可编辑   1:可添加  2:可编辑

    /**
     * Shared by all avatar loads: memory and disk caching, the default portrait for a missing URI,
     * while loading and on failure, RGB_565 decoding at two bytes per pixel, and corners rounded
     * with radius 20.
     */
    private DisplayImageOptions options;


    public GroupUsersAdapter(ArrayList<GroupUserBean.DataBean.UsersBean> users, Context context, Integer type) {
        super(users, context);
        this.list = users;
        this.context = context;
        this.type = type;
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.rc_default_portrait)
                .showImageOnLoading(R.drawable.rc_default_portrait)
                .showImageOnFail(R.drawable.rc_default_portrait)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use the row is inflated and its two child views are cached in the tag; a
        // recycled view reuses them without calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.group_list_users, null);
            holder.user_icon = (ImageView) convertView.findViewById(R.id.group_user_icon);
            holder.user_name = (TextView) convertView.findViewById(R.id.group_user_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (type != 0) { //群编辑状态
            // Positions below the list size are real members and are drawn exactly as in read-only
            // mode.
            if (position < list.size()) {
                if (list.get(position).getNickName() != null) {
                    holder.user_name.setText(list.get(position).getNickName());
                } else {
                    holder.user_name.setText(list.get(position).getUserName());
                }
                if (list.get(position).getUserIcon() != null) {
                    ImageLoader.getInstance().displayImage(list.get(position).getUserIcon(), holder.user_icon, options);
                } else {
                    // A null URI still goes through ImageLoader, so the empty-URI placeholder
                    // replaces any avatar left on a recycled row.
                    ImageLoader.getInstance().displayImage(null, holder.user_icon, options);
                }
            } else if (position == list.size()) {
                holder.user_name.setText("");
                holder.user_icon.setImageResource(R.drawable.jy_drltsz_btn_addperson);
            } else {
                holder.user_name.setText("");
                if (type.equals(2)) {
                    holder.user_icon.setImageResource(R.drawable.reduce_user);
                }
            }
        } else {
            // Read-only mode: getCount equals the list size, so every position maps to a member.
            if (list.get(position).getNickName() != null) {
                holder.user_name.setText(list.get(position).getNickName());
            } else {
                holder.user_name.setText(list.get(position).getUserName());
            }
            if (list.get(position).getUserIcon() != null) {
                ImageLoader.getInstance().displayImage(list.get(position).getUserIcon(), holder.user_icon, options);
            } else {
                ImageLoader.getInstance().displayImage(null, holder.user_icon, options);
            }
        }
        return convertView;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getCount() {
        // Example: with 5 members, mode 2 yields 7 cells (0–4 members, 5 add, 6 remove), mode 1
        // yields 6, and mode 0 yields 5.
        if (type.equals(2)) {
            return list.size() + 2;
        } else if (type.equals(1)) {
            return list.size() + 1;
        }
        return list.size();
    }

    class ViewHolder {
        ImageView user_icon;
        TextView user_name;
    }
}
