package dhn.test.com.photosuit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.stickerview.TextSticker;
import dhn.test.android.util.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The text screen as the editor starts it (request 444, the last history picture as the extra).
 */
@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    private TextActivity start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BaseAdActivity.imageArray.clear();
        BaseAdActivity.imageArray.add("file://" + photo.getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextActivity.class)
                .putExtra(AppConstants.EXTRA_IMAGE_URI, BaseAdActivity.imageArray.get(0));
        return Robolectric.buildActivity(TextActivity.class, intent).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Types the text into the open text dialog and presses its done button. */
    private static Dialog enter(String text) {
        // Takes the latest dialog, so it must follow whatever opened the text dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text)).setText(text);
        dialog.findViewById(R.id.done).performClick();
        // A short idle lets work posted by done, such as adding the sticker, run.
        idle(10);
        return dialog;
    }

    private static TextSticker sticker(TextActivity a) {
        return (TextSticker) a.stickerView.getCurrentSticker();
    }

    private static Paint paint(TextActivity a) throws Exception {
        // textPaint is private in TextSticker; a renamed field would make these tests fail at run
        // time.
        Field f = TextSticker.class.getDeclaredField("textPaint");
        f.setAccessible(true);
        return (Paint) f.get(sticker(a));
    }

    private static void open(TextActivity a, int tool) {
        a.findViewById(tool).performClick();
        // 300 ms of looper time lets posted panel work finish before its views are checked.
        idle(300);
    }

    private static void pick(AdapterView<?> gallery, int position) {
        // Item click with a null view: the listener has to act on the position alone.
        gallery.performItemClick(null, position, position);
    }

    /** One finger tap at (x, y) on the sticker view, at the given time. */
    private static void tap(TextActivity a, float x, float y, long time) {
        // Down and up 20 ms apart at one spot make a single tap; two such taps close together make
        // a double tap.
        a.stickerView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        a.stickerView.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static float[] point(TextActivity a, float x, float y) {
        float[] out = new float[2];
        // Maps a point in the sticker's own coordinates into the view's; for example (0, 0) is the
        // sticker's top-left corner on screen.
        sticker(a).mapPoints(out, new float[]{x, y});
        return out;
    }

    @Test
    public void showsThePhotoFromTheExtraFittedToItsShape() throws Exception {
        TextActivity a = start();
        // The picture loads asynchronously; up to 100 rounds of real sleep and looper time wait
        // for the drawable.
        for (int i = 0; i < 100 && a.stickerImage.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle(10);
        }
        // A further 1.1 s of looper time lets the frame be resized to the picture.
        idle(1100);
        assertEquals(200, a.stickerImage.getDrawable().getIntrinsicWidth());
        int w = a.mainFrame.getLayoutParams().width, h = a.mainFrame.getLayoutParams().height;
        // The 200 by 100 picture gives a frame twice as wide as it is tall, within 0.05.
        assertEquals(2.0, (double) w / h, 0.05);
        assertEquals(w, a.stickerView.getLayoutParams().width);
    }

    @Test
    public void doneAddsTheTypedTextAsATextSticker() throws Exception {
        TextActivity a = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Start Typing", ((EditText) dialog.findViewById(R.id.text)).getHint().toString());
        // Done on an empty field shows a toast and keeps the dialog open.
        dialog.findViewById(R.id.done).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        enter("Hello");
        assertFalse(dialog.isShowing());
        assertSame(a.textSticker, sticker(a));
        assertEquals("Hello", sticker(a).getText());
    }

    @Test
    public void keyboardDoneAddsTheTextToo() throws Exception {
        TextActivity a = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.text);
        input.setText("Hi");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(10);
        assertFalse(dialog.isShowing());
        assertEquals("Hi", sticker(a).getText());
    }

    @Test
    public void cancelOnANewTextLeaves() throws Exception {
        TextActivity a = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        idle(10);
        assertTrue(a.isFinishing());
    }

    @Test
    public void doubleTapReopensTheDialogWithTheTextToEdit() throws Exception {
        TextActivity a = start();
        Dialog first = enter("Hello");
        float[] c = point(a, sticker(a).getWidth() / 2f, sticker(a).getHeight() / 2f);
        // 10 s ahead, so no earlier touch can pair with these two taps as a double tap.
        long t = SystemClock.uptimeMillis() + 10_000;
        tap(a, c[0], c[1], t);
        // The first tap alone opens nothing; the second, 100 ms later, opens a new dialog filled
        // with the current text.
        assertSame(first, ShadowDialog.getLatestDialog());
        tap(a, c[0], c[1], t + 100);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(first, again);
        assertEquals("Hello", ((EditText) again.findViewById(R.id.text)).getText().toString());

        // Done on the edit dialog replaces the text on the same sticker.
        enter("World");
        assertEquals("World", sticker(a).getText());
    }

    @Test
    public void deletingTheStickerLeaves() throws Exception {
        TextActivity a = start();
        enter("Hello");
        // The sticker's top-left corner, where a tap deletes it; with no sticker left the screen
        // closes.
        float[] corner = point(a, 0, 0);
        tap(a, corner[0], corner[1], SystemClock.uptimeMillis() + 10_000);
        idle(10);
        assertTrue(a.isFinishing());
    }

    @Test
    public void fontTickKeepsTheFontAndCloseRevertsIt() throws Exception {
        TextActivity a = start();
        enter("Hello");
        open(a, R.id.ll_img_font);
        assertEquals(View.VISIBLE, a.fontLayout.getVisibility());
        pick(a.fontGallery, 1);
        Typeface kept = a.selectedTypeface;
        assertSame(kept, sticker(a).getTypeface());
        // The chosen typeface's family name equals the label of the picked font item.
        assertEquals(a.fontAdapter.getItem(1).label, shadowOf(kept).getFontDescription().getFamilyName());
        a.fontTickIcon.performClick();
        idle(300);
        assertEquals(View.GONE, a.fontLayout.getVisibility());
        assertSame(kept, sticker(a).getTypeface());

        open(a, R.id.ll_img_font);
        pick(a.fontGallery, 2);
        // Picking item 2 changes the typeface at once, and close then restores the one kept by the
        // earlier tick.
        assertNotEquals(kept, sticker(a).getTypeface());
        a.fontCloseIcon.performClick();
        assertSame(kept, sticker(a).getTypeface());
        a.boldRadio.performClick();
        // Bold after the revert is applied to the kept family, not to the closed-away one.
        assertEquals(a.fontAdapter.getItem(1).label, shadowOf(sticker(a).getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void colourAndOpacityChangeTheText() throws Exception {
        TextActivity a = start();
        enter("Hello");
        open(a, R.id.ll_img_textColor);
        assertEquals(View.VISIBLE, a.colorLayout.getVisibility());
        pick(a.colorGallery, 2);
        ((SeekBar) a.findViewById(R.id.textOpacitySeekBar)).setProgress(128);
        // Only the RGB bits are compared, because the opacity slider at 128 sets the alpha
        // separately.
        assertEquals(0xF44336, paint(a).getColor() & 0xFFFFFF);
        assertEquals(128, paint(a).getAlpha());
        a.colorTickIcon.performClick();
        // The tick keeps the picked colour as a hex string.
        assertEquals("#F44336", a.selectedColor);
        assertEquals(0xF44336, paint(a).getColor() & 0xFFFFFF);
    }

    @Test
    public void shadowColourOffsetAndRadiusChangeTheText() throws Exception {
        TextActivity a = start();
        enter("Hello");
        open(a, R.id.ll_img_textStyle);
        assertEquals(View.VISIBLE, a.styleLayout.getVisibility());
        pick(a.shadowColorGallery, 6);
        ((SeekBar) a.findViewById(R.id.shadwoXYSeekBar)).setProgress(100);
        ((SeekBar) a.findViewById(R.id.shadowRadiosSeekBar)).setProgress(25);
        ShadowPaint shadow = shadowOf(paint(a));
        // Offset progress 100 gives 10 px on both axes and radius progress 25 gives a radius of 5.
        assertEquals(0xFF2196F3, shadow.getShadowColor());
        assertEquals(10f, shadow.getShadowDx(), 0f);
        assertEquals(10f, shadow.getShadowDy(), 0f);
        assertEquals(5f, shadow.getShadowRadius(), 0f);
        a.shadowTickIcon.performClick();
        assertEquals("#2196F3", a.selectedShadowColor);
        // a colour picked and then closed away is not kept by a later slider move
        open(a, R.id.ll_img_textStyle);
        pick(a.shadowColorGallery, 3);
        a.shadowCloseIcon.performClick();
        ((SeekBar) a.findViewById(R.id.shadwoXYSeekBar)).setProgress(80);
        // After the close, a slider move reapplies the kept colour rather than the one picked
        // before closing.
        assertEquals(0xFF2196F3, shadowOf(paint(a)).getShadowColor());
    }

    @Test
    public void styleAndSizeChangeTheText() throws Exception {
        TextActivity a = start();
        enter("Hello");
        open(a, R.id.ll_img_normal_bold_font);
        assertEquals(View.VISIBLE, a.textFormatLayout.getVisibility());
        a.boldRadio.performClick();
        assertEquals(Typeface.BOLD, sticker(a).getTypeface().getStyle());
        a.italicRadio.performClick();
        assertEquals(Typeface.ITALIC, sticker(a).getTypeface().getStyle());
        // Picking italic unchecks bold, as the style choices behave as one group.
        assertFalse(a.boldRadio.isChecked());
        a.boldItalicRadio.performClick();
        assertTrue(a.boldItalicRadio.isChecked());
        ((SeekBar) a.findViewById(R.id.seekBar)).setProgress(45);
        float density = a.getResources().getDisplayMetrics().scaledDensity;
        // Size is in scaled pixels: progress 45 is expected to give 50, times the display's
        // scaledDensity.
        assertEquals(50 * density, paint(a).getTextSize(), 0.01f);

        a.textTickIcon.performClick();
        assertEquals(Typeface.BOLD_ITALIC, sticker(a).getTypeface().getStyle());
        open(a, R.id.ll_img_normal_bold_font);
        a.textCloseIcon.performClick();
        // Unlike the font panel, closing this panel resets the style to normal even after bold
        // italic was kept.
        assertEquals(Typeface.NORMAL, sticker(a).getTypeface().getStyle());
        assertTrue(a.normalRadio.isChecked());
    }

    @Test
    public void saveReturnsTheCapturedPictureToTheEditor() throws Exception {
        TextActivity a = start();
        enter("Hello");
        a.findViewById(R.id.ll_img_save).performClick();
        idle(10);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String path = shadowOf(a).getResultIntent().getStringExtra("text_path");
        assertTrue(path, path.startsWith("file://") && path.endsWith("/Image_1.png"));
        assertTrue(new File(path.substring(7)).length() > 0);
    }

    @Test
    public void backAsksWithTheSaveDialog() throws Exception {
        TextActivity a = start();
        enter("Hello");
        a.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.txt_save).performClick();
        idle(10);
        assertTrue(a.isFinishing());
        // Save in the back dialog returns a .png path, as the save button does.
        assertTrue(shadowOf(a).getResultIntent().getStringExtra("text_path").endsWith(".png"));

        // A second screen in the same test; start clears and refills the shared history first.
        TextActivity b = start();
        enter("Hello");
        b.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit).performClick();
        idle(10);
        assertTrue(b.isFinishing());
        // Exit leaves with RESULT_CANCELED and no picture.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
    }
}
