/*
 * Shows a bottom-sheet list of story types and passes the tapped type to a listener the caller
 * sets. Data arrives through setData, which may come before or after the view exists. The list is
 * always stored in the field, and it reaches the adapter only once onCreateView has built one. A
 * row tap travels from the ViewHolder's click listener, through the adapter's listener, to the
 * dialog's own listener, so the caller receives only the bean.
 */
package com.quavator.rm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quavator.rm.Bean.StoryTypeBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

public class CreateStoryDialog extends BottomSheetDialogFragment {

    /**
     * Kept here so that a list given before the view exists is picked up when initView creates the
     * adapter. It starts empty, so the sheet shows no rows until data arrives.
     */
    private List<StoryTypeBean.StoryTypeListBean> typeList = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private TypeAdapter adapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before the superclass builds the dialog, because the theme is read when
        // the dialog is created.
        setStyle(0, R.style.CustomBottomSheetDialogTheme);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.dialog_create_story, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        RecyclerView rvStoryType = view.findViewById(R.id.rv_story_type);
        rvStoryType.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the same list reference that the dialog holds at this moment.
        adapter = new TypeAdapter(getContext(), typeList);
        rvStoryType.setAdapter(adapter);
        adapter.setOnAdapterClickListener(new TypeAdapter.OnAdapterClickListener() {
            @Override
            public void onItemClickListener(StoryTypeBean.StoryTypeListBean bean) {
                // Taps made before setOnItemClickListener has been called are dropped here.
                if (itemClickListener != null) {
                    itemClickListener.onItemClickListener(bean);
                }
            }
        });
    }

    public void setData(List<StoryTypeBean.StoryTypeListBean> list) {
        this.typeList = list;
        // Before onCreateView runs, the adapter is null; the stored list is used when the adapter
        // is created.
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    static class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {

        private Context mContext;

        public TypeAdapter(Context mContext, List<StoryTypeBean.StoryTypeListBean> typeList) {
            this.mContext = mContext;
            this.typeList = typeList;
        }

        private List<StoryTypeBean.StoryTypeListBean> typeList = new ArrayList<>();
        private OnAdapterClickListener adapterClickListener;

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.divider)
            View divider;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getBindingAdapterPosition();
                        // NO_POSITION occurs when the row has been removed, or the data has
                        // changed but layout has not yet run. Skipping it avoids calling
                        // typeList.get(-1).
                        if (adapterClickListener != null && position != RecyclerView.NO_POSITION) {
                            adapterClickListener.onItemClickListener(typeList.get(position));
                        }
                    }
                });
            }

            /**
             * A false isShow makes the divider INVISIBLE rather than GONE, so the row keeps the
             * same height.
             */
            private void setData(StoryTypeBean.StoryTypeListBean bean, boolean isShow) {
                tvTitle.setText(bean.getTitle());
                divider.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            }
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_create_story_type, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The divider shows on every row except the last. With 3 items, positions 0 and 1 pass
            // true and position 2 passes false.
            holder.setData(typeList.get(position), position != typeList.size() - 1);
        }

        @Override
        public int getItemCount() {
            return typeList.size();
        }

        public void setData(List<StoryTypeBean.StoryTypeListBean> list) {
            this.typeList = list;
            // The whole list is redrawn, since no per-item changes are reported.
            notifyDataSetChanged();
        }

        public void setOnAdapterClickListener(OnAdapterClickListener clickListener) {
            this.adapterClickListener = clickListener;
        }

        interface OnAdapterClickListener {
            void onItemClickListener(StoryTypeBean.StoryTypeListBean bean);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClickListener(StoryTypeBean.StoryTypeListBean bean);
    }
}
