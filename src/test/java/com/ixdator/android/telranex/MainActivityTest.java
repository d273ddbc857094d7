/*
 * Robolectric tests for MainActivity: startup, relaunch when started without a new task, hand-off
 * to PLsGPSCheckActivity when Play services are missing, and picking a photo.
 * ShadowGoogleApiAvailability.result is static, so servicesBack resets it to SUCCESS after each
 * test. Without that reset, a missing-services result would leak into later tests. awaitEnabled
 * polls because a startup thread enables the action button.
 */
package com.ixdator.android.telranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.common.ConnectionResult;
import com.ixdator.android.plslibrary.PLsAdaptiveBannerLayout;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Carries NEW_TASK because a start without it makes MainActivity finish and relaunch itself,
     * as startWithoutNewTaskRelaunchesAsItsOwnTask shows.
     */
    static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    @After
    public void servicesBack() {
        ShadowGoogleApiAvailability.result = ConnectionResult.SUCCESS;
    }

    /** Idles the main looper until the startup thread has enabled the button. */
    static void awaitEnabled(Button button) throws InterruptedException {
        // Polls for up to 200 rounds of 10 ms, about 2 seconds, and does not fail by itself.
        for (int i = 0; i < 200 && !button.isEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startBindsTheScreenAndTheStartupTaskClearsTempFilesThenEnablesTheButton() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Empty temp files are created first so that their removal by the startup task can be
        // seen. That task also records 1 as the previous version code.
        context.openFileOutput("picked.imagecopy", 0).close();
        context.openFileOutput("cropped.bitmapbytes", 0).close();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, LAUNCH).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.banner_layout) instanceof PLsAdaptiveBannerLayout);
        assertNotNull(activity.findViewById(R.id.bottom_inset_view));
        Button button = activity.binding.actionButton;
        awaitEnabled(button);
        assertTrue(button.isEnabled());
        assertFalse(new File(context.getFilesDir(), "picked.imagecopy").exists());
        assertFalse(new File(context.getFilesDir(), "cropped.bitmapbytes").exists());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("KEY_OF_PREVIOUS_VERSION_CODE", 0));
    }

    @Test
    public void startWithoutNewTaskRelaunchesAsItsOwnTask() {
        // Only create runs. The activity finishes there and starts itself again as a
        // launcher-category NEW_TASK intent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).create();
        MainActivity activity = controller.get();
        assertTrue(activity.isFinishing());
        controller.destroy();
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(relaunch.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void missingPlayServicesHandOverToTheCheckScreen() {
        // With services missing, the activity finishes and hands over to the check screen, passing
        // its own class as src_activity_class.
        ShadowGoogleApiAvailability.result = ConnectionResult.SERVICE_MISSING;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, LAUNCH).create();
        MainActivity activity = controller.get();
        assertTrue(activity.isFinishing());
        controller.destroy();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PLsGPSCheckActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainActivity.class, next.getSerializableExtra("src_activity_class"));
    }

    @Test
    public void checkScreenOpensMainWithServicesAndShowsAFixedDialogWithout() {
        // With services present the check screen finishes and opens MainActivity. When they are
        // missing, it shows a dialog that cannot be cancelled by back or outside touch, and it
        // stays open.
        PLsGPSCheckActivity present = Robolectric.buildActivity(PLsGPSCheckActivity.class).setup().get();
        assertTrue(present.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(present).getNextStartedActivity().getComponent().getClassName());

        ShadowGoogleApiAvailability.result = ConnectionResult.SERVICE_MISSING;
        PLsGPSCheckActivity missing = Robolectric.buildActivity(PLsGPSCheckActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertFalse(missing.isFinishing());
    }

    @Test
    public void pickingAPhotoOpensTheCropScreenAndCancellingReenablesTheButton() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, LAUNCH).setup();
        MainActivity activity = controller.get();
        Button button = activity.binding.actionButton;
        awaitEnabled(button);

        // Clicking disables the button and asks for any image through ACTION_GET_CONTENT.
        button.performClick();
        assertFalse(button.isEnabled());
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is also taken off the plain started list, so the next read returns the crop
        // intent.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri uri = Uri.parse("content://media/external/images/1");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(uri, crop.getData());

        // Cancelling the picker leaves the button disabled until the activity is paused and
        // resumed, and nothing else is started.
        button.performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertFalse(button.isEnabled());
        controller.pause().resume();
        assertTrue(button.isEnabled());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
