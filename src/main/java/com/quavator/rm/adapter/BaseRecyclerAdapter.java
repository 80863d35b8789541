/*
 * onCreateViewHolder forwards straight to onCreate. onBindViewHolder looks up the item at the
 * position and hands both to onBind, so row count and contents depend only on the held list.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 列表适配器的基类：子类在 onCreate 中建行、在 onBind 中绑定数据；
 * addData 交进来的列表就是显示的列表（与调用方共用，调用方改动后 notifyDataSetChanged 即刷新）
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<T> mDatas = new ArrayList<>();

    public void addData(ArrayList<T> datas) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder holder, int realPosition, T data);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // There are no header rows, so realPosition is always the adapter position.
        onBind(holder, position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
