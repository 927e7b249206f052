/*
 * Robolectric tests for the suit pack screen, the editor's unpacking of bundled packs on first
 * start, and the screen that places one suit on a photo. They use native graphics mode so bitmaps,
 * drawing and saving are real. StickerTest supplies the preparation, the polling and the More
 * helpers, and the setup seeds one bundled suit pack whose picture the placement tests use. Unlike
 * stickers, a suit download needs a confirm dialog whose Now view is clicked before the task runs.
 * The editor history is the static BaseAdActivity.imageArray, which the tests read to see saved
 * pictures.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.download.CustomDownloadingDialog;
import dhn.test.android.stickerview.DrawableSticker;
import dhn.test.android.stickerview.StickerView;
import dhn.test.android.util.AdConfig;
import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static dhn.test.com.photosuit.StickerTest.app;
import static dhn.test.com.photosuit.StickerTest.downloadEnds;
import static dhn.test.com.photosuit.StickerTest.openMore;
import static dhn.test.com.photosuit.StickerTest.picture;
import static dhn.test.com.photosuit.StickerTest.shows;
import static dhn.test.com.photosuit.StickerTest.tabs;
import static dhn.test.com.photosuit.StickerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Suits: the bundled packs, a tab per pack, "More" downloading the next pack, and a suit placed on
 * the photo and saved back into the editor's history.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuitTest {
    /**
     * The seeded picture in suit_0_classic, passed as sticker_path by the placement tests.
     */
    private File suit;

    @Before
    public void bundledPack() throws Exception {
        StickerTest.prepare();
        suit = picture("suit_sticker/suit_0_classic/item_1_x.data");
    }

    private SuitActivity start() {
        return Robolectric.buildActivity(SuitActivity.class).setup().get();
    }

    /** "More", its size, the download button and the dialog's "Now". */
    private SuitActivity download() throws Exception {
        SuitActivity suits = start();
        openMore(suits.viewPager, () -> shows(suits.sizeText));
        // Earlier dialogs stay in the shadow's shown list, so the confirm dialog is picked out as
        // the one still showing that holds a txt_now view.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.txt_now) != null));
        ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.txt_now) != null)
                .findFirst().get().findViewById(R.id.txt_now).performClick();
        return suits;
    }

    /**
     * Starts the editor on a fresh PNG and waits until the shared history holds one picture; a
     * later suit save is expected to grow it to two.
     */
    private DashActivity openEditor() throws Exception {
        Intent intent = new Intent().putExtra("image_uri", picture("photo.png").getAbsolutePath());
        DashActivity dash = Robolectric.buildActivity(DashActivity.class, intent).setup().get();
        waitFor(() -> BaseAdActivity.imageArray.size() == 1);
        return dash;
    }

    @Test
    public void editorUnpacksTheBundledPacks() throws Exception {
        // With the suit folder gone, opening the editor must recreate both the suit and the
        // sticker packs.
        AppUtils.deleteRecursively(new File(AppConstants.appBasePath + "suit_sticker"));
        openEditor();
        waitFor(() -> new File(AppConstants.appBasePath + "suit_sticker/suit_0_classic/item_3_x.data").isFile()
                && new File(AppConstants.appBasePath + "stickers/pack_0_basic/item_3_x.data").isFile());
        // After that unpacking the editor is also expected to leave no frames.zip behind.
        waitFor(() -> !new File(AppConstants.appBasePath + "frames.zip").exists());
    }

    @Test
    public void moreDownloadsTheNextPackAndASuitOpensTheEditor() throws Exception {
        // The folder suit_0_classic yields the tab 0_classic, as with sticker packs.
        assertEquals("0_classic More", String.join(" ", tabs(start())));
        download();
        // Count 2 is the bundled pack plus the download, stored under the suit key, while the
        // sticker key checked below stays 0.
        waitFor(() -> AppUtils.getPrefInt(app(), AdConfig.FILE_COUNT_KEYS[0], 0) == 2);
        assertTrue(new File(AppConstants.appBasePath + "suit_sticker/suit_1_formal/item_1_x.data").isFile());
        assertFalse(new File(AppConstants.appBasePath + "suit_sticker/" + AdConfig.SUIT_STICKER_FILE_NAMES[0]).exists());
        assertEquals(0, AppUtils.getPrefInt(app(), AdConfig.stickerCountKeys[0], 0));

        SuitActivity suits = start();
        assertEquals("0_classic 1_formal More", String.join(" ", tabs(suits)));
        waitFor(() -> suits.viewPager.findViewWithTag("View1") != null);
        android.support.v7.widget.RecyclerView grid = suits.viewPager.findViewWithTag("View1").findViewById(R.id.recycler_view);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> shadowOf(suits).peekNextStartedActivity() != null);
        Intent edit = shadowOf(suits).getNextStartedActivity();
        assertEquals(StickerEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getStringExtra("sticker_path").endsWith("suit_1_formal/item_1_x.data"));
        // The default of true makes a missing extra fail here, so the suit screen must send false
        // explicitly.
        assertFalse(edit.getBooleanExtra("isFromTattoo", true));
    }

    @Test
    public void cancelledDownloadLeavesNoPack() throws Exception {
        SuitActivity suits = download();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof CustomDownloadingDialog);
        // Closing the progress dialog cancels the running download.
        progress.findViewById(R.id.imgClose).performClick();
        waitFor(() -> suits.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
        // An extra looper second lets the cancellation's posted work, such as dismissing the
        // dialog, run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(suits.downloadTask.isCancelled());
        assertFalse(progress.isShowing());
        // The cancel leaves no partial pack folder behind.
        assertFalse(new File(AppConstants.appBasePath + "suit_sticker/suit_1_formal").exists());
        assertEquals(0, AppUtils.getPrefInt(app(), AdConfig.FILE_COUNT_KEYS[0], 0));
    }

    @Test
    public void failedDownloadOrUnpackLeavesNoPackAndOffersItAgain() throws Throwable {
        StickerTest.eachFailingPack(AdConfig.SUIT_STICKER_URLS, "suit", () -> {
            SuitActivity suits = download();
            downloadEnds(() -> suits.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
            assertEquals(0, AppUtils.getPrefInt(app(), AdConfig.FILE_COUNT_KEYS[0], 0));
            // A fresh screen's download index is back at 0, so the failed pack is offered again.
            assertEquals(0, start().downloadIndex);
        });
    }

    @Test
    public void deletedPacksWithAStoredCountOpenWithNoTabAndResetTheCount() {
        AppUtils.deleteRecursively(new File(AppConstants.appBasePath + "suit_sticker"));
        AppUtils.putIntPref(app(), AdConfig.FILE_COUNT_KEYS[0], 2);
        // A stored count of 2 with no folders gives no tabs at all.
        assertEquals(0, tabs(start()).length);
        assertEquals(0, AppUtils.getPrefInt(app(), AdConfig.FILE_COUNT_KEYS[0], 0));
    }

    @Test
    public void placedSuitMovesFadesAndIsSavedIntoTheEditorHistory() throws Exception {
        openEditor();
        Intent intent = new Intent().putExtra("sticker_path", suit.getAbsolutePath()).putExtra("isFromTattoo", false);
        StickerEditActivity edit = Robolectric.buildActivity(StickerEditActivity.class, intent).setup().get();
        StickerView view = edit.stickerView;
        waitFor(() -> view.getCurrentSticker() instanceof DrawableSticker);

        // The sticker's own centre, mapped through its matrix to view coordinates, so the touch
        // lands on it wherever it was placed.
        float[] centre = {view.getCurrentSticker().getWidth() / 2f, view.getCurrentSticker().getHeight() / 2f};
        view.getCurrentSticker().mapPoints(centre, centre);
        float x = centre[0];
        // Down, a move 30 px right and up make a drag; the mapped centre must then follow by 30
        // px, within half a pixel.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, centre[0], centre[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, centre[0] + 30, centre[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, centre[0] + 30, centre[1], 0));
        centre = new float[]{view.getCurrentSticker().getWidth() / 2f, view.getCurrentSticker().getHeight() / 2f};
        view.getCurrentSticker().mapPoints(centre, centre);
        assertEquals(x + 30, centre[0], 0.5);

        ((SeekBar) edit.findViewById(R.id.seekbar_adjust)).setProgress(120);
        assertEquals(120, edit.stickerDrawable.getDrawable().getAlpha());

        edit.findViewById(R.id.img_save).performClick();
        // Saving appends its picture to the shared history, so one entry becomes two, and closes
        // the edit screen.
        waitFor(() -> BaseAdActivity.imageArray.size() == 2 && edit.isFinishing());
        File saved = new File(BaseAdActivity.imageArray.get(1).replace("file://", ""));
        assertTrue(saved.getPath(), saved.isFile());
    }

    @Test
    public void backAsksWithTheSaveDialogAndExitLeaves() throws Exception {
        // The history is set by hand to one picture, without starting the editor.
        BaseAdActivity.imageArray.clear();
        BaseAdActivity.imageArray.add(picture("photo.png").getAbsolutePath());
        Intent intent = new Intent().putExtra("sticker_path", suit.getAbsolutePath());
        StickerEditActivity edit = Robolectric.buildActivity(StickerEditActivity.class, intent).setup().get();
        // Back opens a dialog instead of leaving at once; txt_exit then leaves without saving and
        // dismisses the dialog.
        edit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txt_exit).performClick();
        assertTrue(edit.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
