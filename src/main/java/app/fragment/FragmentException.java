/*
 * Base unchecked exception for fragment violations; it keeps the offending fragment next to the
 * message.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

import m3.g;

public abstract class FragmentException extends RuntimeException {

    public final Fragment fragment;

    public FragmentException(Fragment fragment, String message) {
        super(message);
        g.e(fragment, "fragment");
        this.fragment = fragment;
    }
}
