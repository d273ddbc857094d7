/*
 * Robolectric tests for EditActivity. The screen reads cropped.bitmapbytes from the app's files,
 * shows the image with a blurred layer and sliders, and saves a JPEG into MediaStore before
 * opening ShareActivity. writeCropped builds that file with ByteBuffer's big-endian ints: width,
 * height, then one ARGB int per pixel. Cutting the file short exercises the rejection path. open
 * starts the screen and waits for the load through waitUntil, which runs main-looper tasks one by
 * one. idleFor lets the timed fades finish. The tests cover loading, bad files, sliders and reset
 * buttons, compare, saving, save failure and back.
 */
package com.ixdator.android.telranex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import analytics.AnalyticsHolder;
import bindings.EditActivityBinding;
import panels.ControlsBinding;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PipedOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    // Robolectric answers an insert with the table's Uri and a count from 1.
    private static final Uri FIRST_INSERT = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
    /**
     * Six distinct colours form a 3x2 image in row order, so a wrong pixel order or channel order
     * shows up after loading.
     */
    private static final int[] PIXELS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF, 0xFF000000, 0xFF808080};

    /** cropped.bitmapbytes as CropRunnable writes it (3 x 2 here), cut to length bytes. */
    private static void writeCropped(int length) throws Exception {
        // The full file is 8 header bytes plus 4 per pixel, 32 in all. A smaller length drops the
        // tail. Mode 0 is private and replaces any earlier file.
        ByteBuffer buffer = ByteBuffer.allocate(8 + 4 * PIXELS.length).putInt(3).putInt(2);
        for (int pixel : PIXELS) buffer.putInt(pixel);
        try (FileOutputStream out = MyApplication.appContext.openFileOutput("cropped.bitmapbytes", 0)) {
            out.write(Arrays.copyOf(buffer.array(), length));
        }
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls up to 500 times, about 5 seconds. Each sleep gives the load or save thread time to
     * post before one task runs. The final assertion fails the test if the condition never held.
     */
    private static void waitUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask(); // one at a time, so the state right after is seen
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the screen, focuses it, waits for the load; intro: runs the intro and panel fade too. */
    private static EditActivity open(boolean intro) throws Exception {
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        activity.onWindowFocusChanged(true); // the controller's call would also run the looper dry
        waitUntil(() -> activity.binding.progressBar.getVisibility() == View.GONE);
        // 2000 ms is enough for the intro and the panel fade in these tests.
        if (intro) idleFor(2000);
        return activity;
    }

    private static void touch(View view, int action) {
        // Sends a single event at (1,1) inside the view. Down and up are sent separately so the
        // state while pressed can be checked.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    @Test
    public void loadShowsOriginalThenSoftFocusAndEnablesControls() throws Exception {
        writeCropped(32);
        EditActivity activity = open(false);
        EditActivityBinding vb = activity.binding;
        EditImageView image = vb.imageView;
        int[] shown = new int[6];
        // Reading the pixels back in rows of three proves the file's ints become ARGB pixels in
        // row order.
        image.sourceBitmap.getPixels(shown, 0, 3, 0, 0, 3, 2);
        assertArrayEquals(PIXELS, shown);
        assertNotNull(image.blurredBitmap);
        // Before the intro runs, the blur layer's alpha is 127 and the original is drawn fully
        // opaque. Save is disabled and the panel is hidden.
        assertEquals(127, image.blurAdjuster.alpha);
        assertEquals(255, image.originalPaint.getAlpha());
        assertFalse(vb.saveButton.isEnabled());
        assertEquals(View.INVISIBLE, vb.controls.panel.getVisibility());

        // After the intro the original has faded to alpha 0, leaving the soft-focus view. The
        // panel is shown and the buttons are enabled.
        idleFor(2000);
        assertEquals(0, image.originalPaint.getAlpha());
        assertEquals(1f, image.getAlpha(), 0f);
        assertEquals(View.VISIBLE, vb.controls.panel.getVisibility());
        assertEquals(1f, vb.controls.panel.getAlpha(), 0f);
        assertTrue(vb.saveButton.isEnabled() && vb.compareButton.isEnabled());
    }

    @Test
    public void missingShortOrMismatchedFileClosesTheScreen() throws Exception {
        MyApplication.appContext.deleteFile("cropped.bitmapbytes");
        assertTrue(open(false).isFinishing());
        // 7 bytes cut the header short, 8 bytes have no pixels, and 31 bytes are one byte short of
        // six pixels. Each one closes the screen.
        for (int length : new int[] {7, 8, 31}) {
            writeCropped(length);
            assertTrue("length " + length, open(false).isFinishing());
        }
    }

    @Test
    public void slidersDriveTheLayersAndResetButtonsPutThemBack() throws Exception {
        writeCropped(32);
        EditActivity activity = open(true);
        ControlsBinding c = activity.binding.controls;
        EditImageView image = activity.binding.imageView;
        // Each bar drives one adjuster field: first level to blur alpha, second level to screen
        // alpha, first offset to saturation temperature, second offset to blur tint, and scale to
        // screen saturation.
        c.firstLevelBar.setProgress(200);
        c.secondLevelBar.setProgress(50);
        c.firstOffsetBar.setProgress(510);
        c.secondOffsetBar.setProgress(0);
        c.scaleBar.setProgress(0);
        assertEquals(200, image.blurAdjuster.alpha);
        assertEquals(50, image.screenAdjuster.alpha);
        assertEquals(510f, image.saturationAdjuster.temperature, 0f);
        assertEquals(0f, image.blurAdjuster.tint, 0f);
        assertEquals(0f, image.screenAdjuster.saturation, 0f);

        // While one bar is touched, the panel background turns fully transparent and the other
        // bars fade to alpha 0. Releasing restores the panel colour and the alphas.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(c.scaleBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(c.scaleBar);
        assertEquals(0, ((ColorDrawable) c.panel.getBackground()).getColor());
        assertEquals(0f, c.firstLevelBar.getAlpha(), 0f);
        assertEquals(1f, c.scaleBar.getAlpha(), 0f);
        listener.onStopTrackingTouch(c.scaleBar);
        assertEquals(activity.getColor(R.color.edit_panel_background), ((ColorDrawable) c.panel.getBackground()).getColor());
        assertEquals(1f, c.firstLevelBar.getAlpha(), 0f);

        // The reset buttons set the bars back to 127, 127, 255, 255 and 100. The adjusters follow,
        // so blur alpha returns to 127 and screen saturation to 100.
        for (View button : new View[] {c.firstLevelButton, c.secondLevelButton, c.firstOffsetButton, c.secondOffsetButton, c.scaleButton}) {
            button.performClick();
        }
        assertArrayEquals(new int[] {127, 127, 255, 255, 100}, new int[] {c.firstLevelBar.getProgress(),
                c.secondLevelBar.getProgress(), c.firstOffsetBar.getProgress(), c.secondOffsetBar.getProgress(), c.scaleBar.getProgress()});
        assertEquals(127, image.blurAdjuster.alpha);
        assertEquals(100f, image.screenAdjuster.saturation, 0f);
    }

    @Test
    public void compareShowsOriginalAndImageTouchHidesPanel() throws Exception {
        writeCropped(32);
        EditActivity activity = open(true);
        EditActivityBinding vb = activity.binding;
        // Holding compare shows the original at full alpha and hides the panel. Releasing it
        // undoes both.
        touch(vb.compareButton, MotionEvent.ACTION_DOWN);
        assertEquals(255, vb.imageView.originalPaint.getAlpha());
        assertEquals(View.INVISIBLE, vb.controls.panel.getVisibility());
        touch(vb.compareButton, MotionEvent.ACTION_UP);
        assertEquals(0, vb.imageView.originalPaint.getAlpha());
        assertEquals(View.VISIBLE, vb.controls.panel.getVisibility());

        touch(vb.imageView, MotionEvent.ACTION_DOWN);
        assertEquals(View.INVISIBLE, vb.controls.panel.getVisibility());
        touch(vb.imageView, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, vb.controls.panel.getVisibility());
    }

    @Test
    public void saveWritesJpegIntoMediaStoreAndOpensShare() throws Exception {
        writeCropped(32);
        EditActivity activity = open(true);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Robolectric's resolver sends writes for the first inserted Uri into this buffer, so the
        // saved JPEG can be decoded afterwards.
        shadowOf(activity.getContentResolver()).registerOutputStream(FIRST_INSERT, jpeg);

        activity.binding.saveButton.performClick();
        // The progress bar shows as soon as save is clicked. After the save ends and 400 ms pass,
        // the panel is hidden again.
        assertEquals(View.VISIBLE, activity.binding.progressBar.getVisibility());
        waitUntil(() -> activity.binding.progressBar.getVisibility() == View.GONE);
        idleFor(400);
        assertEquals(View.INVISIBLE, activity.binding.controls.panel.getVisibility());

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(FIRST_INSERT, share.getData());
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/" + activity.getString(R.string.album_name), values.getAsString("relative_path"));
        // The decoded JPEG is 3 pixels wide, matching the 3x2 input. A successful save raises the
        // rating event count to 1 and records an analytics event.
        assertEquals(3, BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size()).getWidth());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("KEY_OF_RATING_EVENT_COUNT", 0));
        assertTrue(AnalyticsHolder.getInstance().tracker.events.contains("edit_save_done"));
    }

    @Test
    public void failedSaveShowsHintAndLeavesOnlyBack() throws Exception {
        writeCropped(32);
        EditActivity activity = open(true);
        EditActivityBinding vb = activity.binding;
        // An unconnected pipe throws on the first write.
        shadowOf(activity.getContentResolver()).registerOutputStream(FIRST_INSERT, new PipedOutputStream());
        vb.saveButton.performClick();
        waitUntil(() -> vb.progressBar.getVisibility() == View.GONE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // On failure no activity starts. The hint fades in within 600 ms, the image is removed,
        // save is disabled and back stays enabled. Rating is marked as denied.
        assertEquals(View.VISIBLE, vb.hintText.getVisibility());
        idleFor(600);
        assertEquals(1f, vb.hintText.getAlpha(), 0f);
        assertEquals(View.GONE, vb.imageView.getVisibility());
        assertFalse(vb.saveButton.isEnabled());
        assertTrue(vb.backButton.isEnabled());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("KEY_OF_RATING_IS_DENIED", false));
        assertTrue(AnalyticsHolder.getInstance().tracker.events.contains("edit_save_fail"));
    }

    @Test
    public void backIsIgnoredWhileBusyThenLeaves() throws Exception {
        writeCropped(32);
        EditActivity activity = open(true);
        // Back is ignored while the progress bar is visible. The test sets that visibility
        // directly.
        activity.binding.progressBar.setVisibility(View.VISIBLE);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        activity.binding.progressBar.setVisibility(View.GONE);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());

        EditActivity other = open(true);
        other.binding.backButton.performClick();
        assertTrue(other.isFinishing());
    }
}
