package com.ixdator.android.plslibrary;

import android.view.View;

/**
 * Shows and hides the consent screens. A hidden screen takes no space in the layout.
 */
public final class ViewVisibility
{
    private ViewVisibility()
    {
    }

    public static void show(View view)
    {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view)
    {
        view.setVisibility(View.GONE);
    }
}
