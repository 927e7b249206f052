/*
 * Robolectric tests for the sticker pack screen, together with static helpers that SuitTest
 * reuses. prepare mounts storage, grants both storage permissions, deletes the two pack folders
 * under the app's base path and starts the local test server. picture writes a 40 by 60 PNG under
 * the base path, which the setup uses to seed one bundled pack folder. The last ViewPager page is
 * More, which downloads the next pack. Because downloads and page building run in the background,
 * the helpers poll with waitFor instead of asserting at once.
 */
package dhn.test.com.photosuit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.TestServer;
import dhn.test.android.download.CustomDownloadingDialog;
import dhn.test.android.util.AdConfig;
import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sticker packs: a tab per pack folder, "More" downloading the next pack, a sticker's tap. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Polls up to 400 rounds, each advancing the main looper clock by 50 ms and sleeping 20 ms of
     * real time so background threads can move on. That is about 20 s of looper time in all, and
     * the final assert fails the test if the condition never became true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Clean pack folders, storage allowed, the server stand-in up. */
    static void prepare() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both sticker and suit folders are wiped, since both screens' tests share this setup and
        // each checks that the other's count stays at zero.
        for (String folder : new String[]{"stickers", "suit_sticker"}) {
            AppUtils.deleteRecursively(new File(AppConstants.appBasePath + folder));
        }
        TestServer.start();
    }

    /** A picture in the app's folder, e.g. a bundled pack's sticker. */
    static File picture(String path) throws Exception {
        // Plain concatenation, so callers pass a path with no leading separator.
        File file = new File(AppConstants.appBasePath + path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Any decodable image serves; the .data name used by callers does not change that the
            // bytes are a PNG.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Tab labels in tab order; String.valueOf turns a missing label into the text null rather than
     * failing.
     */
    static String[] tabs(Activity activity) {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] texts = new String[tabs.getTabCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(tabs.getTabAt(i).getText());
        }
        return texts;
    }

    /** Selects the "More" page, the last, and waits for the next pack's size. */
    static void openMore(ViewPager pager, BooleanSupplier sizeShown) throws InterruptedException {
        // More is the adapter's last position: with one bundled pack plus More the count is 2, so
        // more is 1.
        int more = pager.getAdapter().getCount() - 1;
        // A page is found by the tag View plus its position and exists only once the pager has
        // built it.
        waitFor(() -> pager.findViewWithTag("View" + more) != null);
        pager.setCurrentItem(more, false);
        // The size must be shown before tv1 is clicked, because that click starts the download.
        waitFor(sizeShown);
        pager.findViewWithTag("View" + more).findViewById(R.id.tv1).performClick();
    }

    static boolean shows(TextView size) {
        // Expects the resource prefix, a space, then the size the server reports for the next
        // pack, 0.0 MB.
        return size != null && size.getText().toString().equals(app().getString(R.string.download_sub_mb_msg) + " 0.0 MB");
    }

    private StickerActivity start() {
        return Robolectric.buildActivity(StickerActivity.class).setup().get();
    }

    @Before
    public void bundledPack() throws Exception {
        prepare();
        picture("stickers/pack_0_basic/item_1_x.data");
    }

    @Test
    public void moreDownloadsTheNextPackWhichThenHasItsTab() throws Exception {
        StickerActivity stickers = start();
        // The bundled folder pack_0_basic yields the tab 0_basic, followed by the fixed More tab.
        assertEquals("0_basic More", String.join(" ", tabs(stickers)));

        openMore(stickers.viewPager, () -> shows(stickers.sizeText));
        // The count reaches 2 once the download is unpacked: the bundled pack plus the new one.
        waitFor(() -> AppUtils.getPrefInt(app(), AdConfig.stickerCountKeys[0], 0) == 2);
        // A file from the downloaded archive, unpacked into its own folder pack_1_party.
        assertTrue(new File(AppConstants.appBasePath + "stickers/pack_1_party/item_3_x.data").isFile());
        // The archive, named by STICKER_FILE_NAMES[0], must be gone after unpacking.
        assertFalse(new File(AppConstants.appBasePath + "stickers/" + AdConfig.STICKER_FILE_NAMES[0]).exists());
        // Suit counts are kept apart.
        assertEquals(0, AppUtils.getPrefInt(app(), AdConfig.FILE_COUNT_KEYS[0], 0));

        // A fresh activity scans the folders again and now lists both pack tabs before More.
        assertEquals("0_basic 1_party More", String.join(" ", tabs(start())));
    }

    /** Waits for the pack's download, and for the unpacking that may follow it, to end. */
    static void downloadEnds(BooleanSupplier finished) throws InterruptedException {
        // In order: the task's own end, then no download dialog still showing, then one more
        // second of looper time for work posted by the dialog's close.
        waitFor(finished);
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof CustomDownloadingDialog && d.isShowing()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Runs the check with urls[0] set in turn to a missing pack, a file that is no zip and an
     * address that is no URL.
     */
    static void eachFailingPack(String[] urls, String kind, ThrowingRunnable check) throws Throwable {
        // The real URL is saved and restored in finally because the array is static; a failing
        // check must not leave a bad URL behind for later tests.
        String url = urls[0];
        String base = TestServer.start();
        // Three failures in turn: a path the server has no file for under the kind's pack folder,
        // a PNG served where a zip is expected, and a string without a scheme.
        for (String pack : new String[]{base + "packs/" + kind + "/missing.zip", base + "moreapps/Face_Stickers.png", "no-scheme/pack.zip"}) {
            urls[0] = pack;
            try {
                check.run();
            } finally {
                urls[0] = url;
            }
        }
    }

    @Test
    public void failedDownloadOrUnpackLeavesNoPackAndOffersItAgain() throws Throwable {
        eachFailingPack(AdConfig.STICKER_URLS, "sticker", () -> {
            StickerActivity stickers = start();
            openMore(stickers.viewPager, () -> shows(stickers.sizeText));
            downloadEnds(() -> stickers.stickerDownloadTask.getStatus() == AsyncTask.Status.FINISHED);
            // Only the bundled pack folder remains, with nothing left over from the failed pack.
            assertEquals(1, stickers.countFolders(new File(AppConstants.appBasePath + "stickers")));
            assertEquals(0, AppUtils.getPrefInt(app(), AdConfig.stickerCountKeys[0], 0));
            // A fresh activity is back at link count 0, so the same pack is offered again.
            assertEquals(0, start().stickerDownloadLinkCount);
        });
    }

    @Test
    public void deletedPacksWithAStoredCountOpenWithNoTabAndResetTheCount() {
        // Removes the bundled pack as well, leaving a stored count of 2 with no folders behind it.
        AppUtils.deleteRecursively(new File(AppConstants.appBasePath + "stickers"));
        AppUtils.putIntPref(app(), AdConfig.stickerCountKeys[0], 2);
        // With no folders there are no tabs at all, not even More.
        assertEquals(0, tabs(start()).length);
        assertEquals(0, AppUtils.getPrefInt(app(), AdConfig.stickerCountKeys[0], 0));
    }

    @Test
    public void stickerTapOpensTheStickerEditor() throws Exception {
        StickerActivity stickers = start();
        waitFor(() -> stickers.viewPager.findViewWithTag("View0") != null);
        RecyclerView grid = stickers.viewPager.findViewWithTag("View0").findViewById(R.id.recycler_view);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap's start follows background work, so it is polled with peek, which leaves the
        // intent in place for the read below.
        waitFor(() -> shadowOf(stickers).peekNextStartedActivity() != null);

        Intent edit = shadowOf(stickers).getNextStartedActivity();
        assertEquals(StickerEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getStringExtra("sticker_path").endsWith("stickers/pack_0_basic/item_1_x.data"));
        // A start from the sticker screen carries isFromTattoo true, while SuitTest expects false
        // from the suit screen.
        assertTrue(edit.getBooleanExtra("isFromTattoo", false));
        assertTrue(stickers.isFinishing());
    }
}
