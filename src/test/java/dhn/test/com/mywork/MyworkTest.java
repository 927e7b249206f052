/*
 * Tests the saved-work list, MyworkActivity, and its full-screen viewer, ImageDetailWork, using
 * JPEG files written into the app's folder under the public Pictures directory.
 * GalleriesTestSupport shadows take the place of storage and media scanning, and setUp prepares
 * them before each test. works() writes three pictures. openDetail opens the list, taps a tile,
 * checks the extras of the intent the list sent, and builds the viewer from that intent. The tests
 * cover list order and the empty state, stepping with grayed end arrows, the set-as and share
 * intents, opening by start index, and deleting, which moves to a neighbour or finishes.
 */
package dhn.test.com.mywork;

import static dhn.test.com.wallpaper.GalleriesTestSupport.chosen;
import static dhn.test.com.wallpaper.GalleriesTestSupport.picture;
import static dhn.test.com.wallpaper.GalleriesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.com.photosuit.EditorTest;
import dhn.test.com.wallpaper.GalleriesTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GalleriesTestSupport.ScanShadow.class, GalleriesTestSupport.DeviceEnvironment.class})
public class MyworkTest {
    private File dir;

    @Before
    public void setUp() {
        GalleriesTestSupport.prepareStorage();
        // The folder the list reads; works() writes here, and the tests expect those files to
        // appear in the list and in the viewer.
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Photo Suit for Men Shirts");
    }

    /** Three saved pictures, newest first. */
    private File[] works() throws Exception {
        // The long values descend, so files[0] is the newest; only that file gets a colour, which
        // the list test reads back from the first tile.
        return new File[] {
                picture(dir, "Photo Suit for Men Shirts_3.jpg", 3000000L, 0x1E88E5),
                picture(dir, "Photo Suit for Men Shirts_2.jpg", 2000000L),
                picture(dir, "Photo Suit for Men Shirts_1.jpg", 1000000L)};
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted loads and view updates are done
        // before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ImageDetailWork openDetail(int position, int total) throws Exception {
        MyworkActivity list = Robolectric.buildActivity(MyworkActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.rv_mywork);
        // RecyclerView may bind holders only after a later layout pass, so the test polls until
        // the holder exists before clicking it.
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ImageDetailWork.class.getName(), intent.getComponent().getClassName());
        // total travels as a String extra, hence the comparison with "" + total.
        assertEquals("" + total, intent.getStringExtra("total"));
        // Robolectric only records started activities, so the viewer is built from the captured
        // intent.
        ImageDetailWork detail = Robolectric.buildActivity(ImageDetailWork.class, intent).setup().get();
        idle();
        return detail;
    }

    private static PorterDuffColorFilter tint(ImageDetailWork detail, int color) {
        // This builds the filter the way the arrows are tinted: the resource colour in MULTIPLY
        // mode; PorterDuffColorFilter compares colour and mode in equals, so a new filter can be
        // compared with the arrow's.
        return new PorterDuffColorFilter(detail.getColor(color), PorterDuff.Mode.MULTIPLY);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listShowsSavedPicturesNewestFirstAndRefreshesOnReturn() throws Exception {
        ActivityController<MyworkActivity> controller = Robolectric.buildActivity(MyworkActivity.class).setup();
        idle();
        MyworkActivity list = controller.get();
        // Before any file exists, the empty-state layout shows the no_download_work text.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_imgNoMedia).getVisibility());
        assertEquals(list.getString(R.string.no_download_work),
                ((TextView) list.findViewById(R.id.imgNoMedia)).getText().toString());

        File[] files = works();
        // The files are written after the list is up, so the pause/resume is what makes it show
        // them.
        controller.pause().resume();
        idle();
        RecyclerView grid = list.findViewById(R.id.rv_mywork);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(files[0].getPath(), list.works.get(0).filePath);
        assertEquals(View.GONE, list.findViewById(R.id.ll_imgNoMedia).getVisibility());
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        ImageView tile = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image01);
        waitFor(() -> tile.getDrawable() != null);
        // The tile is drawn into a bitmap of its own size, and its centre pixel must be within
        // assertColor's tolerance of the first picture's colour.
        Bitmap shown = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
        tile.draw(new Canvas(shown));
        EditorTest.assertColor(0xFF1E88E5, EditorTest.centre(shown));
    }

    @Test
    public void detailShowsStepsWithTheEndArrowsGrayedSetsAsAndShares() throws Exception {
        File[] files = works();
        ImageDetailWork detail = openDetail(0, 3);
        ImageView photo = detail.findViewById(R.id.imgFullPhoto);
        waitFor(() -> photo.getDrawable() != null);
        ImageView previous = detail.findViewById(R.id.img_previous);
        ImageView next = detail.findViewById(R.id.img_next);
        // On the first picture, the previous arrow carries the gray tint.
        assertEquals(tint(detail, R.color.gray), previous.getColorFilter());

        // Two steps from index 0 reach index 2, the last picture, so next turns gray and previous
        // turns back to white.
        detail.nextButton.performClick();
        detail.nextButton.performClick();
        assertEquals(files[2].getPath(), detail.currentImage.filePath);
        assertEquals(tint(detail, R.color.gray), next.getColorFilter());
        assertEquals(tint(detail, R.color.white), previous.getColorFilter());
        detail.previousButton.performClick();
        assertEquals(files[1].getPath(), detail.currentImage.filePath);

        detail.wallpaperButton.performClick();
        idle();
        Intent setAs = chosen(shadowOf(detail).getNextStartedActivity());
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // After one step back the viewer is on files[1], which is the picture handed to set-as.
        assertEquals(files[1].getPath(), setAs.getData().getPath());
        detail.shareButton.performClick();
        Intent share = chosen(shadowOf(detail).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the last path segment is compared, so the check holds however the content Uri is
        // built.
        assertEquals(files[1].getName(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void detailOpenedWithoutItsPictureShowsTheOneAtStart() throws Exception {
        File[] files = works();
        // Only start and total are given, both as strings; start "1" selects files[1] of the
        // newest-first order.
        Intent intent = new Intent().putExtra("start", "1").putExtra("total", "3");
        ImageDetailWork detail = Robolectric.buildActivity(ImageDetailWork.class, intent).setup().get();
        idle();
        assertEquals(files[1].getPath(), detail.currentImage.filePath);
    }

    @Test
    public void deleteFirstShowsTheNextAndDeleteLastThePrevious() throws Exception {
        File[] files = works();
        ImageDetailWork detail = openDetail(0, 3);
        // Deleting the first picture removes its file and shows the next one, files[1].
        detail.downloadButton.performClick();
        idle();
        assertFalse(files[0].exists());
        assertEquals(files[1].getPath(), detail.currentImage.filePath);

        // Two files remain, files[1] then files[2], so position 1 is files[2] with total 2;
        // deleting this last one shows the previous, and deleting the only one left finishes the
        // viewer.
        detail = openDetail(1, 2);
        detail.downloadButton.performClick();
        idle();
        assertFalse(files[2].exists());
        assertEquals(files[1].getPath(), detail.currentImage.filePath);
        detail.downloadButton.performClick();
        idle();
        assertFalse(files[1].exists());
        assertTrue(detail.isFinishing());
    }
}
