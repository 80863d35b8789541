/*
 * Tree list adapter that flattens Nodes into rows. build links nodes by id and pId, lists them
 * depth-first in mAllNodes and sets each node's level and expand state. refresh then copies the
 * visible ones into mNodes, which backs every adapter position. Clicking a group flips its expand
 * flag and calls refresh, so rows change without a rebuild. Subclasses create the view holders and
 * bind each row; this class sets the indent and click handling before calling the abstract
 * onBindViewHolder.
 */
package com.quavator.znmz.util.tree;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 树形列表的适配器：由按 id / pId 关联的节点建树，按层级缩进，点击分组展开或收起，只显示上级都展开的节点
 */
public abstract class TreeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    /**
     * 按树的先序排列的全部节点
     */
    private final List<Node> mAllNodes = new ArrayList<>();
    /**
     * 当前显示的节点
     */
    private final List<Node> mNodes = new ArrayList<>();
    private final int iconExpand;
    private final int iconNoExpand;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public TreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        this(mTree, context, datas, defaultExpandLevel, -1, -1);
    }

    public TreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel, int iconExpand, int iconNoExpand) {
        this.mContext = context;
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        // The list is copied, so later changes to the caller's list don't reach the tree; the Node
        // objects themselves are shared and get modified.
        build(new ArrayList<>(datas), defaultExpandLevel);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        this.onTreeNodeClickListener = listener;
    }

    /**
     * 替换全部节点
     */
    public void addDataAll(List<Node> datas, int defaultExpandLevel) {
        // Node objects that were already in the tree keep their expand state; only nodes new to
        // the tree use defaultExpandLevel.
        build(new ArrayList<>(datas), defaultExpandLevel);
    }

    /**
     * 在第 position 个显示的节点下加入子节点，并展开该节点
     */
    public void addData(int position, List<Node> datas, int defaultExpandLevel) {
        // position is a visible row index, so it is turned into a node before the rebuild changes
        // the rows.
        Node parent = mNodes.get(position);
        // New nodes are appended to the current ones and the whole tree is rebuilt. Each new
        // node's pId must equal the parent's id to land under it; otherwise it becomes a root.
        List<Node> all = new ArrayList<>(mAllNodes);
        all.addAll(datas);
        build(all, defaultExpandLevel);
        // Set after build because build restores the parent's previous expand state, which may be
        // collapsed.
        parent.setExpand(true);
        refresh();
    }

    /**
     * 勾选的末级节点
     */
    public ArrayList<Node> getSelectedNode() {
        ArrayList<Node> selected = new ArrayList<>();
        for (Node node : mAllNodes) {
            // Only checked leaf nodes count; checked groups are skipped, and hidden rows are
            // included because mAllNodes is scanned.
            if (node.getLast() && node.isChecked()) {
                selected.add(node);
            }
        }
        return selected;
    }

    private void build(List<Node> datas, int defaultExpandLevel) {
        Map<String, Node> byId = new HashMap<>();
        for (Node node : datas) {
            // Links are reset before relinking, so a node reused across builds keeps no stale
            // children or parent.
            node.getChildren().clear();
            node.setParent(null);
            // With duplicate ids the later node wins the map entry, so children with that pId
            // attach to it.
            byId.put(node.getId(), node);
        }
        List<Node> roots = new ArrayList<>();
        for (Node node : datas) {
            Node parent = node.getpId() == null ? null : byId.get(node.getpId());
            // A null or unknown pId, or a node naming itself as parent, makes a root. E.g. A(id 1,
            // pId null), B(2, pId 1) and C(3, pId 9) give roots A and C, with B under A.
            if (parent == null || parent == node) {
                roots.add(node);
            } else {
                node.setParent(parent);
                parent.getChildren().add(node);
            }
        }
        // Expand states from the previous tree, keyed by node object, so a rebuild doesn't
        // collapse groups the user opened.
        Map<Node, Boolean> known = new HashMap<>();
        for (Node node : mAllNodes) {
            known.put(node, node.isExpand());
        }
        mAllNodes.clear();
        for (Node root : roots) {
            addInOrder(root, 0, defaultExpandLevel, known);
        }
        refresh();
    }

    private void addInOrder(Node node, int level, int defaultExpandLevel, Map<Node, Boolean> known) {
        node.setLevel(level);
        Boolean expand = known.get(node);
        // Nodes new to the tree start expanded when shallower than defaultExpandLevel. E.g. with
        // 1, roots (level 0) start open and level-1 groups start closed, so roots and their direct
        // children are shown.
        node.setExpand(expand != null ? expand : level < defaultExpandLevel);
        // Adding the parent before its children gives depth-first pre-order, which is the row
        // order on screen.
        mAllNodes.add(node);
        for (Object child : node.getChildren()) {
            addInOrder((Node) child, level + 1, defaultExpandLevel, known);
        }
    }

    private void refresh() {
        mNodes.clear();
        for (Node node : mAllNodes) {
            // Leaves get -1 (no icon); groups get the expanded or collapsed icon, which is itself
            // -1 when the short constructor was used.
            node.setIcon(node.getLast() ? -1 : node.isExpand() ? iconExpand : iconNoExpand);
            if (node.isVisible()) {
                mNodes.add(node);
            }
        }
        // The whole list is refreshed because expanding or collapsing can insert or remove any
        // number of rows.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Node node = mNodes.get(position);
        // 20 dp per level in pixels; e.g. at density 2.0 a level-2 node gets 80 px of left
        // padding.
        int indent = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics());
        holder.itemView.setPadding(node.getLevel() * indent, holder.itemView.getPaddingTop(),
                holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        // The click reads the holder's current position rather than the bound one, since rows
        // shift as groups expand and collapse.
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (current == RecyclerView.NO_POSITION) {
                return;
            }
            Node clicked = mNodes.get(current);
            if (!clicked.getLast()) {
                clicked.setExpand(!clicked.isExpand());
                // Leaves don't toggle, but the listener is still told about them.
                refresh();
            }
            if (onTreeNodeClickListener != null) {
                // The index is looked up after refresh, so it is the node's row in the updated
                // list.
                onTreeNodeClickListener.onClick(clicked, mNodes.indexOf(clicked));
            }
        });
        // The subclass binding runs after the padding and click handler are set, so it can change
        // either one.
        onBindViewHolder(node, holder, position);
    }

    public abstract void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return mNodes.size();
    }
}
