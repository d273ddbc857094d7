/*
 * Reports fragment reuse: a reuse violation is built, then the chain from the given fragment is
 * walked through field J, running i() on each fragment whose H is set and whose z is true.
 */
package app.fragment;

import androidx.fragment.app.D_2;
import androidx.fragment.app.Fragment;

import m3.g;

public abstract class FragmentHelper {
    public static final EmptyPolicy EMPTY = EmptyPolicy.INSTANCE;

    /**
     * The loop stops at the first null J; a null argument returns EMPTY at once.
     */
    public static EmptyPolicy dispatchParentsPending(Fragment fragment) {
        while (fragment != null) {
            if (fragment.H != null && fragment.z) {
                fragment.i();
            }
            fragment = fragment.J;
        }
        return EMPTY;
    }

    public static final void logFragmentReuse(Fragment fragment, String previousFragmentId) {
        g.e(previousFragmentId, "previousFragmentId");
        // The violation is built but not thrown; its fragment is touched only when D_2.E(3) is
        // true.
        FragmentException violation = new FragmentReuseException(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId);
        if (D_2.E(3)) {
            violation.fragment.getClass();
        }
        dispatchParentsPending(fragment).getClass();
    }
}
