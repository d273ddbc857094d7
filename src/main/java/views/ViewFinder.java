package views;

import android.view.View;

/**
 * Looks a view up by id below a root; null when it is absent.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static View findChild(View root, int id) {
        return root.findViewById(id);
    }
}
