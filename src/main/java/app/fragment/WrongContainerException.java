/*
 * Fragment violation that also records the container the fragment was being placed into.
 */
package app.fragment;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class WrongContainerException extends FragmentException {

    public final ViewGroup container;

    /**
     * An inflate of 1 picks the message about a container that is not a FragmentContainerView; any
     * other value picks the <fragment> tag message.
     */
    public WrongContainerException(Fragment fragment, ViewGroup container, int inflate) {        super(fragment, inflate == 1 ? "Attempting to add fragment " + fragment + " to container " + container + " which is not a FragmentContainerView" :
                        "Attempting to use <fragment> tag to add fragment "
                                + fragment
                                + " to container "
                                + container);
        this.container = container;
    }
}
