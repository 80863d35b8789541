/*
 * Shows search-category names in a ListView-style list. setData swaps the list and notifies, and
 * getView fills each row's label from the category at that position. Rows are inflated once and
 * then reused through a holder kept in the view's tag.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavator.rm.Bean.SearchClassifyBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索分类
 */
public class SearchClassifyAdapter extends BaseAdapter {
    private List<SearchClassifyBean.DataBean> listData;
    private Activity mContent;

    public SearchClassifyAdapter(Activity context) {
        this.mContent = context;
        listData = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no row can be reused. The row is inflated, its views are looked
        // up once and the holder is stored as the tag. A reused row gets its holder back from the
        // tag, which skips the lookups.
        if(convertView==null){
            viewHolder=new ViewHolder();
            // Inflating with a null parent means the row's root layout params from the XML are not
            // applied.
            convertView= LayoutInflater.from(mContent).inflate(R.layout.item_search_hot,null);
            viewHolder.tvLable=(TextView)convertView.findViewById(R.id.tv_search);
            viewHolder.vDiver = convertView.findViewById(R.id.v_divider);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        // Only the label is set on each bind; the divider view is stored but left as the layout
        // defines it.
        viewHolder.tvLable.setText(listData.get(position).getName());
        return convertView;
    }

    class ViewHolder{
        TextView tvLable;
        View vDiver;
    }

    /**
     * Replaces the list with the caller's object and redraws. getCount reads its size directly, so
     * a null list is not accepted here.
     */
    public void setData(List<SearchClassifyBean.DataBean> listData){
        this.listData = listData;
        notifyDataSetChanged();
    }
}
