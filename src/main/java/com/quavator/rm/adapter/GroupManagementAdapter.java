/*
 * Lists group managers in a ListView adapter. A person whose id is -1 is shown as an add row.
 * updateList copies the given people into the adapter's own list and redraws. getView reuses rows
 * through a ViewHolder kept in each view's tag and sends each row's tap to onAdd or onClick.
 * dip2px is a static helper that uses no adapter state.
 */
package com.quavator.rm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

public class GroupManagementAdapter extends BaseAdapter {
    private List<Person> datas=new ArrayList<Person>();
    private OnManagementClickListener listener;

    /**
     * The elements are copied, so later changes to the caller's list don't reach the adapter until
     * the next call. Null or empty input leaves the list empty.
     */
    public void updateList(List<Person> datas) {
        this.datas.clear();
        if(datas!=null&&datas.size()>0) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public interface OnManagementClickListener {
        void onAdd(View v, Person pp);

        void onClick(View v, Person pp);
    }

    @Override
    public int getCount() {
        return datas==null?0:datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas==null?null:datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already holds its ViewHolder in its tag, so the child lookups run only
        // when a row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(parent.getContext(), R.layout.item_group_management, null);
            holder = new ViewHolder();
            holder.userInfoUiv = (TextView) convertView.findViewById(R.id.tv_single_user_name_item);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.iv_single_user_icon_item);
            holder.delIv=(ImageView)convertView.findViewById(R.id.iv_del);
            convertView.setTag(holder);
        }

        final Person member = (Person) datas.get(position);
        // Joining with "" turns the id into a string whatever its type, so the -1 test is a string
        // comparison.
        final String userId = "" + member.getId();
        if (userId.equals("-1")) {
            holder.userInfoUiv.setText("添加群管理员");
            holder.userInfoUiv.setTextColor(parent.getContext().getResources().getColor(R.color.txt_main_four));
            // The add row clears any pending Glide load and the image. It then shows the add icon
            // as the background and hides the delete icon.
            Glide.with(parent.getContext()).clear(holder.iconIv);
            holder.iconIv.setImageDrawable(null);
            holder.iconIv.setBackgroundResource(R.mipmap.icon_add);
            holder.delIv.setVisibility(View.GONE);
        } else {
            holder.userInfoUiv.setText(member.getName());
            holder.delIv.setVisibility(View.VISIBLE);
            // Resetting the background to 0 removes any add icon left behind by a recycled add
            // row.
            holder.iconIv.setBackgroundResource(0);
            holder.userInfoUiv.setTextColor(parent.getContext().getResources().getColor(R.color.txt_main_color));

            Glide.with(parent.getContext())
                    .load(member.getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(200,200)
                    .placeholder(R.mipmap.icon_placeholder)
                    .error(R.mipmap.icon_error)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16)))
                    .into(holder.iconIv);

        }

        // A new listener is set on every bind so that it captures this row's member and id, not
        // those of the row the view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userId.equals("-1")) {
                    if (listener != null) {
                        listener.onAdd(v, member);
                    }
                } else {
                    if (listener != null) {
                        listener.onClick(v, member);
                    }
                }
            }
        });
        return convertView;
    }

    public void setOnManagementClickListener(OnManagementClickListener click) {
        this.listener = click;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 11 dp at density
        // 1.5 gives 16.5 + 0.5 = 17.0, which becomes 17.
        return (int) (dpValue * scale + 0.5f);
    }

    public static class ViewHolder {
        public TextView userInfoUiv;
        public ImageView iconIv;
        public ImageView delIv;
    }
}
