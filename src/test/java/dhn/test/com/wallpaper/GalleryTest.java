package dhn.test.com.wallpaper;

import static dhn.test.com.wallpaper.GalleriesTestSupport.chosen;
import static dhn.test.com.wallpaper.GalleriesTestSupport.downloadFolder;
import static dhn.test.com.wallpaper.GalleriesTestSupport.picture;
import static dhn.test.com.wallpaper.GalleriesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GalleriesTestSupport.ScanShadow.class)
public class GalleryTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        GalleriesTestSupport.prepareStorage();
    }

    /** Three downloads, newest first. */
    private static File[] downloads() throws Exception {
        File dir = downloadFolder();
        return new File[] {
                picture(dir, "Photo Suit for Men Shirts_w03_idea03.jpg", 3000000L),
                picture(dir, "Photo Suit for Men Shirts_w02_idea02.jpg", 2000000L),
                picture(dir, "Photo Suit for Men Shirts_w01_idea01.jpg", 1000000L)};
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryIconOpensTheDownloadsOrTheEmptyText() throws Exception {
        IdeasActivity ideas = Robolectric.buildActivity(IdeasActivity.class).setup().get();
        ideas.findViewById(R.id.ic_gallery).performClick();
        Intent intent = shadowOf(ideas).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());

        GalleryActivity empty = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        idle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_imgNoMedia).getVisibility());
        assertEquals(empty.getString(R.string.no_download_Idea),
                ((TextView) empty.findViewById(R.id.imgNoMedia)).getText().toString());

        downloads();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        idle();
        assertEquals(View.GONE, gallery.findViewById(R.id.ll_imgNoMedia).getVisibility());
        assertEquals(3, ((RecyclerView) gallery.findViewById(R.id.rv_mywork)).getAdapter().getItemCount());
        assertEquals("w03", gallery.imageList.get(0).id);
    }

    @Test
    public void detailOpenedWithoutItsItemShowsTheOneAtStart() throws Exception {
        downloads();
        Intent intent = new Intent().putExtra("start", "1").putExtra("total", "3");
        ImageDetailGallery detail = Robolectric.buildActivity(ImageDetailGallery.class, intent).setup().get();
        idle();
        assertEquals("w02", detail.currentItem.id);
    }

    @Test
    public void detailStepsSetsAsSharesAndDeletesToTheEnd() throws Exception {
        File[] files = downloads();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.rv_mywork);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ImageDetailGallery.class.getName(), intent.getComponent().getClassName());
        ImageDetailGallery detail = Robolectric.buildActivity(ImageDetailGallery.class, intent).setup().get();
        idle();
        ImageView photo = detail.findViewById(R.id.imgFullPhoto);
        waitFor(() -> photo.getDrawable() != null);

        detail.previousButton.performClick();
        assertEquals("w03", detail.currentItem.id);
        detail.nextButton.performClick();
        assertEquals("w02", detail.currentItem.id);
        detail.previousButton.performClick();

        detail.wallpaperButton.performClick();
        Intent setAs = chosen(shadowOf(detail).getNextStartedActivity());
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(files[0].getPath(), setAs.getData().getPath());
        detail.shareButton.performClick();
        Intent share = chosen(shadowOf(detail).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(files[0].getName(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        detail.downloadButton.performClick();
        idle();
        assertFalse(files[0].exists());
        assertEquals("w02", detail.currentItem.id);
        detail.nextButton.performClick();
        detail.downloadButton.performClick();
        idle();
        assertFalse(files[2].exists());
        assertEquals("w02", detail.currentItem.id);
        detail.downloadButton.performClick();
        idle();
        assertTrue(detail.isFinishing());
    }
}
