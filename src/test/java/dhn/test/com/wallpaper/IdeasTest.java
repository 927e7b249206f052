package dhn.test.com.wallpaper;

import static dhn.test.com.wallpaper.GalleriesTestSupport.chosen;
import static dhn.test.com.wallpaper.GalleriesTestSupport.downloadFolder;
import static dhn.test.com.wallpaper.GalleriesTestSupport.shows;
import static dhn.test.com.wallpaper.GalleriesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapters.IdeasAdapter;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.TestServer;
import dhn.test.android.data.ImageResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GalleriesTestSupport.ScanShadow.class, GalleriesTestSupport.WallpaperShadow.class})
public class IdeasTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        GalleriesTestSupport.prepareStorage();
    }

    private IdeasActivity firstPage() throws Exception {
        IdeasActivity activity = Robolectric.buildActivity(IdeasActivity.class).setup().get();
        waitFor(() -> activity.imageList.size() == 20 && activity.adapter.getItemCount() == 21);
        return activity;
    }

    private ImageDetailsIdea openDetail(IdeasActivity ideas, int position) throws Exception {
        RecyclerView grid = ideas.findViewById(R.id.rv_idea);
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.frmImage01).performClick();
        Intent intent = shadowOf(ideas).getNextStartedActivity();
        assertEquals(ImageDetailsIdea.class.getName(), intent.getComponent().getClassName());
        assertEquals("" + position, intent.getStringExtra("start"));
        return Robolectric.buildActivity(ImageDetailsIdea.class, intent).setup().get();
    }

    private void scrollToEnd(IdeasActivity activity) {
        activity.scrollView.scrollTo(0, 0);
        activity.scrollView.scrollTo(0, 1 << 20);
    }

    @Test
    public void scrollingLoadsEachPageOnceUpToTheLast() throws Exception {
        IdeasActivity activity = firstPage();
        assertEquals("w01", activity.imageList.get(0).id);
        assertNull(activity.items.get(20));
        assertEquals(View.GONE, activity.emptyView.getVisibility());

        scrollToEnd(activity);
        scrollToEnd(activity);
        waitFor(() -> activity.loadedAll);
        scrollToEnd(activity);
        Thread.sleep(300);
        waitFor(() -> !activity.isLoading);
        int total = activity.totalImages;
        assertTrue(total > 20);
        HashSet<String> ids = new HashSet<>();
        activity.imageList.forEach(w -> ids.add(w.id));
        assertEquals(total, activity.imageList.size());
        assertEquals(total, ids.size());
        assertEquals(total, activity.adapter.getItemCount());
        RecyclerView grid = activity.findViewById(R.id.rv_idea);
        waitFor(() -> grid.findViewHolderForAdapterPosition(total - 1) instanceof IdeasAdapter.IdeaHolder);
    }

    @Test
    public void statusZeroShowsTheEmptyTextAndThreeClosesTheScreen() throws Exception {
        IdeasActivity activity = firstPage();
        new IdeasResponseCallback(activity).onResponse(null, Response.success(reply(0)));
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        new IdeasResponseCallback(activity).onResponse(null, Response.success(reply(3)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.no_service_available),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorReplyOrBadCountLeavesTheListAsItWas() throws Exception {
        IdeasActivity activity = firstPage();
        new IdeasResponseCallback(activity).onResponse(null, Response.error(500, okhttp3.ResponseBody.create(null, "")));
        ImageResponse bad = reply(1);
        bad.totalCount = "x";
        new IdeasResponseCallback(activity).onResponse(null, Response.success(bad));
        assertEquals(20, activity.imageList.size());
    }

    @Test
    public void offlineShowsTheConnectionAlert() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        IdeasActivity activity = Robolectric.buildActivity(IdeasActivity.class).setup().get();
        TextView title = ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.connection_title), title.getText().toString());
        assertEquals(0, activity.imageList.size());
    }

    @Test
    public void detailShowsThePreviewAndStepsPastTheLoadedPageToTheLastPicture() throws Exception {
        ImageDetailsIdea detail = openDetail(firstPage(), 19);
        assertEquals("w20", detail.currentImage.id);
        ImageView photo = detail.findViewById(R.id.imgFullPhoto);
        waitFor(() -> photo.getDrawable() != null);

        detail.nextButton.performClick();
        waitFor(() -> detail.currentImage.id.equals("w21"));
        int total = detail.totalImages;
        for (int i = 21; i <= total; i++) {
            detail.nextButton.performClick();
        }
        waitFor(() -> detail.currentImage.id.equals("w" + total));
        assertEquals(total, detail.imageList.size());
        detail.previousButton.performClick();
        assertEquals("w" + (total - 1), detail.currentImage.id);
    }

    @Test
    public void downloadDeleteSetAsAndShare() throws Exception {
        ImageDetailsIdea detail = openDetail(firstPage(), 0);
        ImageView icon = detail.findViewById(R.id.imgDownload);
        File file = new File(downloadFolder(), "Photo Suit for Men Shirts_w01_idea01.jpg");
        File other = GalleriesTestSupport.picture(downloadFolder(), "Photo Suit for Men Shirts_w011_idea011.jpg", 0);

        detail.downloadLayout.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof dhn.test.android.download.DownloadingProgressDialog);
        waitFor(() -> file.length() > 0 && shows(icon, R.drawable.btn_delete));
        assertTrue(other.exists());
        detail.downloadLayout.performClick();
        assertFalse(file.exists());
        assertTrue(shows(icon, R.drawable.ic_down_white));

        detail.setWallpaperLayout.performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent setAs = chosen(shadowOf(detail).getNextStartedActivity());
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(file.getAbsolutePath(), setAs.getData().getPath());

        detail.shareLayout.performClick();
        Intent share = chosen(shadowOf(detail).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("_w01_idea01.jpg"));
    }

    @Test
    public void aCancelledOrDroppedDownloadLeavesNoFile() throws Exception {
        ImageDetailsIdea detail = openDetail(firstPage(), 1);
        detail.downloadLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgClose).performClick();
        waitFor(() -> detail.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
        assertTrue(detail.downloadTask.isCancelled());
        assertEquals(0, downloadFolder().list().length);

        String base = System.getProperty("photosuit.server");
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> dropAfterSomeBytes(server)).start();
            System.setProperty("photosuit.server", "http://localhost:" + server.getLocalPort() + "/");
            detail.downloadLayout.performClick();
            waitFor(() -> detail.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
        } finally {
            System.setProperty("photosuit.server", base);
        }
        assertFalse(detail.downloadTask.isCancelled());
        assertEquals(0, downloadFolder().list().length);
    }

    private static void dropAfterSomeBytes(ServerSocket server) {
        try (Socket socket = server.accept()) {
            socket.getInputStream().read(new byte[8192]);
            socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
            socket.getOutputStream().write(new byte[4000]);
            Thread.sleep(300);
            socket.setSoLinger(true, 0);
        } catch (Exception ignored) {
        }
    }

    private static ImageResponse reply(int status) {
        ImageResponse body = new ImageResponse();
        body.statusCode = status;
        body.totalCount = "0";
        return body;
    }
}
