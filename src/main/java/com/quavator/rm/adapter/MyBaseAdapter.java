/*
 * Base class for ListView-style adapters over a list of T. It supplies the count, item and
 * position-based id from the list and sends getView to the subclass's getItemView. addAll and
 * clear change the list in place and then redraw, and getLayoutInflater gives subclasses an
 * inflater built from the constructor's context.
 */
package com.quavator.rm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用的BaseAdapter
 */

public abstract class MyBaseAdapter<T> extends BaseAdapter {
    /**
     * Kept as the very list passed to the constructor, so addAll and clear also change the
     * caller's list.
     */
    private List<T> datas;
    private Context context;
    private LayoutInflater layoutInflater;

    public MyBaseAdapter(List<T> datas,Context context){
        this.datas = datas;
        this.context = context;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position,convertView,parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * Appends in place and notifies. The constructor's list must therefore accept additions.
     */
    public void addAll(List<T> datas){
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
    public void clear(){
        this.datas.clear();
        notifyDataSetChanged();
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }
}
