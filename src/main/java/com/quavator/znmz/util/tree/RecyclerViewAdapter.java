/*
 * Shows tree Node items as rows built from the item_label_tree layout, on top of the
 * TreeRecyclerAdapter base. onCreateViewHolder inflates each row and wraps it in the nested
 * ViewHolder, which looks up its three views once. onBindViewHolder then fills a recycled row from
 * a node: the name, the expand icon, and the check image. The check-change listener and the
 * leaf-only flag are set through their setters.
 */
package com.quavator.znmz.util.tree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.znmz.R;

import java.util.List;

public class RecyclerViewAdapter extends TreeRecyclerAdapter{
    /**
     * 是否只能选择叶子节点
     */
    private boolean selectLeaf = true;
    private OnTreeNodeCheckedChangeListener checkedChangeListener;
    public RecyclerViewAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        super(mTree, context, datas, defaultExpandLevel);
    }

    public RecyclerViewAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel, int iconExpand, int iconNoExpand) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
    }

    /**
     * 设置勾选监听
     * @param listener
     */
    public void setCheckedChangeListener(OnTreeNodeCheckedChangeListener listener){
        this.checkedChangeListener = listener;
    }

    /**
     * 是否只能选择叶子节点
     * @param selectLeaf
     */
    public void setSelectLeaf(boolean selectLeaf) {
        this.selectLeaf = selectLeaf;
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder in this class only ever creates this ViewHolder type, and this cast
        // depends on that.
        ViewHolder baseHolder = (ViewHolder) viewHolder;

        baseHolder.tvName.setText(node.getName());

        // An icon of -1 means the node has no expand icon. INVISIBLE keeps the icon's space, so
        // names stay aligned across rows with and without icons.
        if(node.getIcon() == -1){
            baseHolder.ivExpand.setVisibility(View.INVISIBLE);
        } else{
            baseHolder.ivExpand.setVisibility(View.VISIBLE);
            baseHolder.ivExpand.setImageResource(node.getIcon());
        }
        // The check image is shown only on nodes whose getLast() is true. GONE also removes its
        // space.
        baseHolder.checkBox.setVisibility(!node.getLast() ? View.GONE: View.VISIBLE);
        // Both branches set an image because rows are recycled. Setting only one state would leave
        // the previous node's image showing.
        if(node.isChecked()){
            baseHolder.checkBox.setImageResource(R.mipmap.ico_selector);
        }else{
            baseHolder.checkBox.setImageResource(R.mipmap.icon_round_radiobutton_normal);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_label_tree, null);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Static holder that caches the check image, the expand icon and the name view for one row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView checkBox;
        private ImageView ivExpand;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_label_tree_item);
            tvName = itemView.findViewById(R.id.tv_name_label_tree_item);
            ivExpand = itemView.findViewById(R.id.iv_expand);
        }
    }
}
