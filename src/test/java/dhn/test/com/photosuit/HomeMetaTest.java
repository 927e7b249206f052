/*
 * Tests MainActivity's daily meta request and the "more apps" grid it fills, using a local HTTP
 * server whose base URL TestServer.start returns. startAndRequest builds the activity and advances
 * the main looper 2 seconds. The local waitFor sleeps between looper idles and returns quietly on
 * timeout, so each test asserts afterwards. The cases are a good response with two items, a
 * one-item response already stored in preferences, and failures from a missing path and a port
 * with no server.
 */
package dhn.test.com.photosuit;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.TestServer;
import dhn.test.android.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily meta request against the server stand-in and the "more apps" grid it fills.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMetaTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private String base;

    @Before
    public void startServer() throws Exception {
        base = TestServer.start();
    }

    /**
     * Unlike the editor test's waitFor, this one does not assert at the end; the caller checks the
     * outcome itself.
     */
    private static void waitFor(long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static MainActivity startAndRequest() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main-looper tasks scheduled within 2 seconds after setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return home;
    }

    @Test
    public void metaRequestFillsTheGridAndAnItemOpensItsLink() throws Exception {
        MainActivity home = startAndRequest();
        waitFor(10000, () -> !home.moreAppList.isEmpty());

        assertEquals(2, home.moreAppList.size());
        // A successful request stores today's date, in dd-MM-yyyy form, as LAST_META_DATE.
        assertEquals(AppUtils.formatDate(System.currentTimeMillis(), "dd-MM-yyyy"), AppUtils.getPrefString(context, "LAST_META_DATE", ""));
        assertEquals(View.VISIBLE, home.moreAppLayout.getVisibility());
        assertEquals(3, ((GridLayoutManager) home.moreAppRecycler.getLayoutManager()).getSpanCount());

        RecyclerView grid = home.moreAppRecycler;
        // The grid is measured and laid out by hand at 1080x600 so that its item views exist to be
        // clicked; child 1 is the second item.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 600);
        grid.getChildAt(1).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(home.moreAppList.get(1).link, open.getDataString());
    }

    @Test
    public void oneItemGivesTheOneColumnGrid() {
        // Today's date and a stored one-item JSON are in place before start; the asserts run right
        // after setup, with no looper advance.
        AppUtils.putStringPref(context, "LAST_META_DATE", AppUtils.formatDate(System.currentTimeMillis(), "dd-MM-yyyy"));
        AppUtils.putStringPref(context, "updateappdata", "{\"metaValues\":{\"items\":[{\"name\":\"A\",\"imageUrl\":\"" + base + "moreapps/Photo_Frames.png\",\"link\":\"market://details?id=a\"}]}}");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ((GridLayoutManager) home.moreAppRecycler.getLayoutManager()).getSpanCount());
        assertEquals((int) context.getResources().getDimension(R.dimen.more_app), home.moreAppLayout.getLayoutParams().height);
    }

    @Test
    public void aFailedRequestLeavesTheHomeScreenWorking() throws Exception {
        for (String server : new String[]{base + "missing/", "http://localhost:1/"}) {
            // The photosuit.server property picks the server; finally restores base, so the next
            // iteration and other tests use the working one.
            System.setProperty("photosuit.server", server);
            try {
                MainActivity home = startAndRequest();
                // The condition is never true, so this simply waits the full 1.5 seconds.
                waitFor(1500, () -> false);
                // A failed request stores no date, keeps the grid hidden, and the share button
                // still starts an activity.
                assertEquals("", AppUtils.getPrefString(context, "LAST_META_DATE", ""));
                assertEquals(View.GONE, home.moreAppLayout.getVisibility());
                home.findViewById(R.id.ivShare).performClick();
                assertTrue(shadowOf(home).getNextStartedActivity() != null);
            } finally {
                System.setProperty("photosuit.server", base);
            }
        }
    }
}
