/*
 * Callback reporting a tree node's new checked state at its list position.
 */
package com.quavator.znmz.util.tree;

public interface OnTreeNodeCheckedChangeListener {
    public void onCheckChange(Node node, int position, boolean isCheck);
}
