/*
 * Static, non-instantiable lookup helper; it walks the root's direct children in index order and
 * lets each child's findViewById search that child's subtree.
 */
package bindings;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a view below a binding's root.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /**
     * The first view among root's children, searched depth-first, that has this id, or null. The
     * root itself is not matched.
     */
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            // findViewById also matches the child itself, so with children A then B, a match
            // anywhere under A wins over one under B.
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
