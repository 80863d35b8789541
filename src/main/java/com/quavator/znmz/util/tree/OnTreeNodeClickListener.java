/*
 * Callback reporting a click on a tree node at its list position.
 */
package com.quavator.znmz.util.tree;

public interface OnTreeNodeClickListener {
    public void onClick(Node node, int position);
}
