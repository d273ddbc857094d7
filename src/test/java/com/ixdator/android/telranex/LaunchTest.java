/*
 * Starts the activity that the manifest's launcher entry names, as a launcher would. It then
 * prints the content view tree and checks that main_action_button is in it. The main looper is
 * idled 50 times with 10 ms pauses so that startup work on other threads can post its results
 * before printing. print walks the tree depth first, indenting two spaces per level. Each line
 * gives the class name, the resource entry name, the text, enabled or disabled, and the visibility
 * when it is not visible.
 */
package com.ixdator.android.telranex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its manifest's launcher entry, as a launcher does, and prints what the first
 * screen shows: `mvn -B -q test -Dtest=LaunchTest`.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherEntryShowsTheFirstScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest, so the test follows whichever activity
        // is declared as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The class is loaded by reflection from the resolved component. The cast rejects any
        // launcher target that is not an Activity.
        Class<? extends Activity> type =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StringBuilder out = new StringBuilder(activity.getTitle() + " (" + type.getSimpleName() + ")\n");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "", out);
        System.out.print(out);
        assertTrue(out.toString().contains("main_action_button"));
    }

    private static void print(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName());
        // App resource ids lie in the 0x7f package space. Framework ids such as
        // android.R.id.content are therefore printed without a name.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append(view.isEnabled() ? " enabled" : " disabled");
        // A visible view adds nothing. Other views are marked gone or invisible.
        out.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " gone" : " invisible");
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
