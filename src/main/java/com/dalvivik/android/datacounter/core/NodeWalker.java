/*
 * Walks TreeItem trees depth first in pre-order, calling onNode for each node that the visitor's
 * matches accepts for the query. visit asks TreeItem.dispatch for a node's child count and
 * recurses into getChild(i) for each index below that count. Null lists and null nodes are
 * skipped. intersectAll narrows node lists down to their common elements.
 */
package com.dalvivik.android.datacounter.core;

import java.util.List;

final class NodeWalker {

    interface Visitor {
        boolean matches(TreeItem node, String query);
        void onNode(TreeItem node);
    }

    static void visitAll(List<TreeItem> nodes, Visitor visitor, String query) {
        if (nodes == null) return;
        for (TreeItem node : nodes) visit(node, visitor, query);
    }

    private static void visit(TreeItem node, Visitor visitor, String query) {
        if (node == null) return;
        if (visitor.matches(node, query)) visitor.onNode(node);
        Object[] args = {node};
        int n1 = NoiseSource.next();
        int n2 = NoiseSource.next();
        int n3 = NoiseSource.next();
        // The child count comes from dispatch with fixed constants; zero or less means the node is
        // a leaf.
        int childCounts = ((Integer) TreeItem.dispatch(NoiseSource.next(), n3, args, n2, n1, -587473913, 587473916)).intValue();
        if (childCounts <= 0) return;
        for (int i = 0; ; i++) {
            Object[] loopArgs = {node};
            int n4 = NoiseSource.next();
            int n5 = NoiseSource.next();
            int n6 = NoiseSource.next();
            // The count is fetched again on every pass, so the loop ends at whatever dispatch
            // returns at that moment.
            if (i >= ((Integer) TreeItem.dispatch(NoiseSource.next(), n6, loopArgs, n5, n4, -587473913, 587473916)).intValue()) {
                return;
            }
            TreeItem takChild = node.getChild(i);
            visit(takChild, visitor, query);
        }
    }

    /**
     * Reads only arrays[0] and arrays[1], so fewer than two arguments throw; it returns the first
     * non-null list itself, narrowed by retainAll, or null when both lists are null.
     */
    static List<TreeItem> intersectAll(List<TreeItem>... arrays) {
        int length = arrays.length;
        List<TreeItem> result = null;
        for (int i = 0; i < 2; i++) {
            List<TreeItem> array = arrays[i];
            if (array != null) {
                if (result != null) {
                    result.retainAll(array);
                } else {
                    result = array;
                }
            }
        }
        return result;
    }
}
