/*
 * Tests DashActivity, the photo editor, on a 200x100 grey JPEG the test writes to external storage
 * and passes as image_uri. Setup mounts storage, grants read and write, builds the activity, and
 * waits until the first history entry exists and the image loader is idle. The edit history lives
 * in the static lists BaseAdActivity.imageArray and cachedImages. The tests click the editor's
 * view fields and compare pixels from the last history file or from the saved JPEG. The static
 * helpers waitFor, picture, decode, centre and assertColor are shared with other tests; MyworkTest
 * uses centre and assertColor.
 */
package dhn.test.com.photosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.dhn.photo.suit.men.shirts.R;

/** The editor on a grey photo the test makes: adjust, filter, undo/redo/reset, back, save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * The controller is kept so the back test can destroy the activity and check that its Temp
     * tree is gone.
     */
    private org.robolectric.android.controller.ActivityController<DashActivity> editor;
    private DashActivity dash;

    static void waitFor(BooleanSupplier done) {
        // Polls for up to 20 seconds, advancing the main looper 50 ms at a time and yielding so
        // background threads can run; the final assertTrue turns a timeout into a test failure.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.yield();
        }
        assertTrue(done.getAsBoolean());
    }

    static File picture(String name, int color) throws Exception {
        // JPEG at quality 100 still returns colours that are only close, which is why assertColor
        // allows a margin.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    static Bitmap decode(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            // Turns the checked IOException into a test failure, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    public static int centre(Bitmap bitmap) {
        // Pixel (width/2, height/2), for example (100, 50) for the 200x100 picture.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    public static void assertColor(int expected, int actual) {
        // Each of red, green and blue must differ by less than 12; alpha is ignored; on failure
        // the message is the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    @Before
    public void openPhoto() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtra("image_uri", picture("photo.jpg", Color.rgb(100, 100, 100)).getAbsolutePath());
        editor = Robolectric.buildActivity(DashActivity.class, intent).setup();
        dash = editor.get();
        // Both conditions must hold: history holds exactly the first image, and the loader has no
        // load pending for mainImage.
        waitFor(() -> BaseAdActivity.imageArray.size() == 1 && dash.imageLoader.getLoadingUriForView(dash.mainImage) == null);
        // The first history entry is a PNG copy under Temp/TempImage, not the path of the original
        // photo.
        assertTrue(BaseAdActivity.imageArray.get(0).endsWith("Temp/TempImage/Image_0.png"));
    }

    /** Main-menu save: the JPEG it writes, after SaveImageActivity was asked for. */
    private Bitmap save() {
        dash.saveButton.performClick();
        // Peeking does not consume the intent; the next line then takes it.
        waitFor(() -> shadowOf(dash).peekNextStartedActivity() != null);
        Intent next = shadowOf(dash).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("image_path");
        // The saved file must be a JPEG under the public Pictures directory.
        assertTrue(path, path.endsWith(".jpg") && path.contains("/" + Environment.DIRECTORY_PICTURES + "/"));
        return decode(path);
    }

    private int lastHistoryColour() {
        String last = BaseAdActivity.imageArray.get(BaseAdActivity.imageArray.size() - 1);
        // History entries are URI strings, so they are parsed to a file path before decoding.
        return centre(decode(Uri.parse(last).getPath()));
    }

    @Test
    public void brightnessTickKeepsItAndSaveWritesIt() {
        dash.adjustmentButton.performClick();
        dash.brightnessLayout.performClick();
        // The brightness bar runs from 0 to 200; with the photo at grey 100, progress 150 is
        // expected to give 150 on each channel.
        assertEquals(200, dash.adjustSeekBar.getMax());
        dash.adjustSeekBar.setProgress(150);
        dash.adjustTickButton.performClick();
        dash.saveButton.performClick();
        // The tick and the save click together add one history entry after the base one, making
        // two.
        assertEquals(2, BaseAdActivity.imageArray.size());
        assertColor(Color.rgb(150, 150, 150), lastHistoryColour());
        assertColor(Color.rgb(150, 150, 150), centre(save()));
    }

    @Test
    public void closeDropsTheAdjustment() {
        dash.adjustmentButton.performClick();
        dash.temperatureLayout.performClick();
        // Temperature runs from 0 to 510; it is set to 0 and closed, then exposure is set to 150
        // and closed, and neither change is kept.
        assertEquals(510, dash.adjustSeekBar.getMax());
        dash.adjustSeekBar.setProgress(0);
        dash.adjustCloseButton.performClick();
        dash.exposureLayout.performClick();
        dash.adjustSeekBar.setProgress(150);
        dash.adjustCloseButton.performClick();
        dash.saveButton.performClick();
        // After both closes, the last history entry is still the unchanged grey 100.
        assertColor(Color.rgb(100, 100, 100), lastHistoryColour());
    }

    /** Adjust: brightness 150, tick, then done, which leaves the adjust menu. */
    private void brightnessKeptWithDone() {
        dash.adjustmentButton.performClick();
        dash.brightnessLayout.performClick();
        dash.adjustSeekBar.setProgress(150);
        dash.adjustTickButton.performClick();
        dash.saveButton.performClick();
    }

    @Test
    public void lookupFilterIsSaved() {
        dash.filterButton.performClick();
        // The adapter must list 20 effects and have bound position 3 before it can be tapped.
        waitFor(() -> dash.effectAdapter.getItemCount() == 20
                && dash.effectList.findViewHolderForAdapterPosition(3) != null);
        dash.effectList.findViewHolderForAdapterPosition(3).itemView.performClick();
        // filter 3 is lookup2, a solid 0x8E24AA table
        waitFor(() -> dash.mainImage.getDrawable() instanceof BitmapDrawable
                && centre(((BitmapDrawable) dash.mainImage.getDrawable()).getBitmap()) == 0xFF8E24AA);
        dash.saveButton.performClick();
        // The first save click only closes the filter panel; save() below then writes the file.
        assertEquals(View.GONE, dash.filterLayout.getVisibility());
        assertColor(0xFF8E24AA, centre(save()));
    }

    @Test
    public void undoRedoResetKeepTheirOrder() throws Exception {
        // Each result returns one of these file URIs as text_path, adding an entry, so history
        // holds three: the base, red and blue.
        String red = "file://" + picture("red.jpg", Color.RED).getAbsolutePath();
        String blue = "file://" + picture("blue.jpg", Color.BLUE).getAbsolutePath();
        for (String path : new String[]{red, blue}) {
            dash.textIcon.performClick();
            Intent text = shadowOf(dash).getNextStartedActivity();
            assertEquals(TextActivity.class.getName(), text.getComponent().getClassName());
            shadowOf(dash).receiveResult(text, Activity.RESULT_OK, new Intent().putExtra("text_path", path));
        }
        String first = BaseAdActivity.imageArray.get(0);
        dash.undoButton.performClick();
        dash.undoButton.performClick();
        assertEquals(1, BaseAdActivity.imageArray.size());
        // Two undos move blue and then red into cachedImages, with blue first.
        assertEquals(java.util.Arrays.asList(blue, red), BaseAdActivity.cachedImages);
        // performClick returns false when no click listener ran, so with only the base left the
        // undo button has no listener.
        assertTrue(!dash.undoButton.performClick());
        dash.redoButton.performClick();
        // Redo brings red back, giving the base followed by red.
        assertEquals(java.util.Arrays.asList(first, red), BaseAdActivity.imageArray);
        dash.resetButton.performClick();
        Dialog reset = ShadowDialog.getLatestDialog();
        // Confirming the reset dialog leaves only the base entry and empties the undo cache; after
        // that the reset button has no listener either.
        reset.findViewById(R.id.txt_save).performClick();
        assertEquals(java.util.Collections.singletonList(first), BaseAdActivity.imageArray);
        assertTrue(BaseAdActivity.cachedImages.isEmpty());
        assertTrue(!dash.resetButton.performClick());
    }

    @Test
    public void frameResultWithoutDataLeavesTheHistory() {
        // A result with request code 222 and no data adds nothing to the history.
        dash.onActivityResult(222, Activity.RESULT_OK, null);
        assertEquals(1, BaseAdActivity.imageArray.size());
    }

    @Test
    public void backOffersSaveOrLeaveToHome() {
        brightnessKeptWithDone();
        dash.onBackPressed();
        // After a kept edit, back shows a dialog; its exit choice goes home with CLEAR_TASK and
        // finishes the editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit).performClick();
        Intent home = shadowOf(dash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(dash.isFinishing());
        // Closing the editor removes its whole Temp tree, TempImage included.
        editor.destroy();
        assertTrue(!new File(dhn.test.android.util.AppConstants.appBasePath + "Temp").exists());
    }

    @Test
    public void backSaveWritesThePictureAndCloses() {
        brightnessKeptWithDone();
        dash.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_save).performClick();
        // Saving from the back dialog ends by finishing; the written JPEG becomes the last history
        // entry and carries the kept grey 150.
        waitFor(() -> dash.isFinishing());
        String saved = BaseAdActivity.imageArray.get(BaseAdActivity.imageArray.size() - 1);
        assertTrue(saved, saved.endsWith(".jpg"));
        assertColor(Color.rgb(150, 150, 150), centre(decode(Uri.parse(saved).getPath())));
    }
}
