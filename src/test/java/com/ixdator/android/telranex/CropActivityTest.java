/*
 * Robolectric tests for CropActivity, the screen that loads a picked photo, lets the user set a
 * crop rectangle and writes the result for the editor. Each test starts the screen with an Intent
 * whose data is a file Uri, then runs the main looper until the progress bar is gone before it
 * checks views, fields and started intents. The test photos are blank ARGB_8888 bitmaps written to
 * the app's cache directory. open and waitWhileBusy go together, because the screen finishes its
 * loading and cropping through tasks on the main looper.
 */
package com.ixdator.android.telranex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import app.telranex.listeners.AspectRatio;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    // As on a device, a file that is not an image decodes to null.
    @Before
    public void realDecoding() {
        // This is set before every test because the setting belongs to the shadow, not to one
        // activity. notAnImageShowsTheFailureView depends on the null result to reach the failure
        // path.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    /**
     * Writes a blank w by h bitmap in the given format to the cache directory and returns the
     * file. A repeated name overwrites the earlier file. Quality 90 only affects JPEG, since PNG
     * is lossless.
     */
    private File photo(String name, int w, int h, Bitmap.CompressFormat format) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
        return file;
    }

    // Starts the screen on the file and waits for the load (kind 2 on its thread, kind 3, the fade).
    private CropActivity open(File file) {
        // setup runs create, start and resume. Window focus is then delivered as well, as a device
        // would deliver it after resume.
        CropActivity a = Robolectric.buildActivity(CropActivity.class, new Intent().setData(Uri.fromFile(file)))
                .setup().windowFocusChanged(true).get();
        waitWhileBusy(a);
        return a;
    }

    /**
     * Idles the main looper in 100 ms steps while the progress bar is visible, for at most 10
     * seconds of wall time. It then idles one more second so that trailing animations such as the
     * fade can end. A timeout does not fail here; the caller's assertions do.
     */
    private void waitWhileBusy(CropActivity a) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } while (a.binding.progressBar.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void loadsPngAndSamplesLargeOnesToTheScreenBudget() throws Exception {
        // A 200x150 PNG loads at full width, marked "new", with the crop view fully faded in. The
        // picked file is copied to picked.imagecopy in the app's files directory, and that path
        // becomes croppedPath.
        CropActivity a = open(photo("small.png", 200, 150, Bitmap.CompressFormat.PNG));
        assertEquals("new", a.tag);
        assertEquals(View.VISIBLE, a.binding.cropView.getVisibility());
        assertEquals(View.GONE, a.binding.failureView.getVisibility());
        assertEquals(1f, a.binding.cropView.getAlpha(), 0f);
        assertEquals(200, a.binding.cropView.bitmap.getWidth());
        assertTrue(a.binding.cropButton.isEnabled());
        assertEquals(a.getFileStreamPath("picked.imagecopy").getAbsolutePath(), a.croppedPath);

        // A photo twice the screen size in each direction comes back at exactly half size. For
        // example, a 1080x1920 screen gives 2160x3840, which is shown as 1080x1920.
        android.graphics.Point screen = display.DisplaySize.getScreenSize(a);
        int w = screen.x * 2, h = screen.y * 2;
        a = open(photo("large.png", w, h, Bitmap.CompressFormat.PNG));
        Bitmap shown = a.binding.cropView.bitmap;
        assertEquals(w / 2, shown.getWidth());
        assertEquals(h / 2, shown.getHeight());
    }

    @Test
    public void turnsJpegByItsExifRotation() throws Exception {
        // A 200x100 JPEG is tagged ROTATE_90. The loader swaps its sides, giving 100x200.
        File file = photo("turned.jpg", 200, 100, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        CropActivity a = open(file);
        assertEquals(100, a.binding.cropView.bitmap.getWidth());
        assertEquals(200, a.binding.cropView.bitmap.getHeight());
    }

    @Test
    public void notAnImageShowsTheFailureView() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not a photo".getBytes());
        }
        // Text bytes do not decode. The failure view replaces the crop view, and the action button
        // stays usable to leave while crop is disabled. croppedPath stays null because no copy was
        // made.
        CropActivity a = open(file);
        assertEquals(View.GONE, a.binding.cropView.getVisibility());
        assertEquals(View.VISIBLE, a.binding.failureView.getVisibility());
        assertEquals(1f, a.binding.headerView.getAlpha(), 0f);
        assertTrue(a.binding.actionButton.isEnabled());
        assertFalse(a.binding.cropButton.isEnabled());
        assertNull(a.croppedPath);
    }

    @Test
    public void ratioButtonSelectsItsRatio() throws Exception {
        CropActivity a = open(photo("ratio.png", 200, 100, Bitmap.CompressFormat.PNG));
        // Clicking the fourth of the six ratio buttons selects it alone and sets WH_1_1. The crop
        // rectangle is relative to the 200x100 bitmap, so a pixel square needs width*200 to equal
        // height*100. For example, 0.5 wide by 1 high gives 100 = 100, within half a pixel.
        a.ratioButtons[3].performClick();
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 3, a.ratioButtons[i].isSelected());
        }
        assertEquals(AspectRatio.WH_1_1, a.binding.cropView.getWidthHeightRationMode());
        android.graphics.RectF r = a.binding.cropView.getRelativeRectToCrop();
        assertEquals(r.width() * 200, r.height() * 100, 0.5f);
    }

    @Test
    public void cropWritesTheBytesAndOpensTheEditor() throws Exception {
        // The output file starts with two big-endian ints, width then height, in the layout
        // EditActivityTest writes. Only the low two bytes of each int are read, which is enough
        // for values below 65536. The 400x300 photo, cropped whole, comes out at 1280x960, a scale
        // of 3.2.
        CropActivity a = open(photo("crop.png", 400, 300, Bitmap.CompressFormat.PNG));
        a.binding.cropButton.performClick();
        waitWhileBusy(a);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        byte[] header = new byte[8];
        try (InputStream in = a.openFileInput("cropped.bitmapbytes")) {
            assertEquals(8, in.read(header));
        }
        assertEquals(1280, ((header[2] & 0xff) << 8) | (header[3] & 0xff));
        assertEquals(960, ((header[6] & 0xff) << 8) | (header[7] & 0xff));
    }

    @Test
    public void failedCropShowsTheError() throws Exception {
        CropActivity a = open(photo("gone.png", 400, 300, Bitmap.CompressFormat.PNG));
        // Deleting the copied photo before cropping makes the crop fail. No activity starts, the
        // crop view goes away, crop is disabled and only the action button remains.
        new File(a.croppedPath).delete();
        a.binding.cropButton.performClick();
        waitWhileBusy(a);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(View.VISIBLE, a.binding.contentView.getVisibility());
        assertEquals(View.GONE, a.binding.cropView.getVisibility());
        assertFalse(a.binding.cropButton.isEnabled());
        assertTrue(a.binding.actionButton.isEnabled());
    }

    @Test
    public void backLeavesUnlessBusy() throws Exception {
        CropActivity a = open(photo("back.png", 200, 150, Bitmap.CompressFormat.PNG));
        // The busy state is read from the progress bar's visibility, so the test sets it directly
        // instead of running real work.
        a.binding.progressBar.setVisibility(View.VISIBLE);
        a.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(a.isFinishing());
        a.binding.progressBar.setVisibility(View.GONE);
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
        // Finishing by back sets an enter transition. Finishing by the action button sets an exit
        // transition. Both are compared as raw resource ids.
        assertEquals(0x7f01001a, shadowOf(a).getPendingTransitionEnterAnimationResourceId());

        CropActivity b = open(photo("button.png", 200, 150, Bitmap.CompressFormat.PNG));
        b.binding.actionButton.performClick();
        assertTrue(b.isFinishing());
        assertEquals(0x7f01001d, shadowOf(b).getPendingTransitionExitAnimationResourceId());
    }
}
