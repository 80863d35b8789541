/*
 * A node of the tree list, linked to its parent by pId. TreeRecyclerAdapter fills in parent,
 * children, level, expand and icon through package-private setters, while id, name, checked and
 * last are public. Visibility is derived by walking up the parent chain, so collapsing any
 * ancestor hides its whole branch without touching the descendants.
 */
package com.quavator.znmz.util.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的节点：id、上级 id（pId）和名称；last 为 true 的是可勾选的末级节点（用户），其余为分组
 *
 * @param <T> 节点来自的数据类型
 * @param <B> 子节点的类型
 */
public class Node<T, B> {
    private final String id;
    private final String pId;
    private final String name;
    /**
     * Null for a root; set by the adapter when it builds the tree.
     */
    private Node parent;
    /**
     * Cleared and refilled by the adapter on every build, so it holds only nodes from the latest
     * data.
     */
    private final List<Node> children = new ArrayList<>();
    /**
     * Depth from the root, 0 for roots; the adapter indents rows by it.
     */
    private int level;
    private boolean expand;
    private boolean checked;
    private boolean last;
    private int icon = -1;

    public Node(String id, String pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    String getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    Node getParent() {
        return parent;
    }

    void setParent(Node parent) {
        this.parent = parent;
    }

    List<Node> getChildren() {
        return children;
    }

    int getLevel() {
        return level;
    }

    void setLevel(int level) {
        this.level = level;
    }

    boolean isExpand() {
        return expand;
    }

    void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    /**
     * 展开状态图标，-1 为没有图标
     */
    public int getIcon() {
        return icon;
    }

    void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * 所有上级都已展开时可见
     */
    boolean isVisible() {
        // Only ancestors count, so a node's own expand flag doesn't affect whether it is shown;
        // roots are always visible.
        for (Node p = parent; p != null; p = p.parent) {
            if (!p.expand) {
                return false;
            }
        }
        return true;
    }
}
