/*
 * Adapter base that keeps a plain list and forwards RecyclerView's create and bind calls to
 * onCreate and onBind. The item at each position is passed untyped, so each subclass casts it.
 * addData swaps in a whole new list and redraws every row.
 */
package com.quavator.zsrmaudio.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类只建行（onCreate）和绑定一项（onBind，数据以 Object 给出）
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    /**
     * Starts empty, so getItemCount is 0 before addData.
     */
    private List<?> data = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup viewGroup, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder viewHolder, int position, Object object);

    /**
     * 换成 list 并刷新
     */
    public void addData(List<?> list) {
        // The list is kept by reference, not copied, so the caller's later changes show only after
        // another notify. Passing null leaves the adapter with no rows.
        this.data = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBind(holder, position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
