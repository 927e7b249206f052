/*
 * Robolectric tests for the save screen, run with mounted external storage, one saved picture and
 * one extra installed package. The setup writes a one-byte file at Pictures/saved.jpg and
 * registers that package with the shadow package manager. It then starts the activity with the
 * file's absolute path in the image_path extra, so which share buttons show depends only on
 * installed packages. Each test clicks buttons and reads back, in start order, the intents the
 * shadow activity recorded.
 */
package dhn.test.com.photosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AppUtils;

/** The save screen: share buttons for installed apps, "other", close to home. */
@RunWith(RobolectricTestRunner.class)
public class SaveImageTest {

    private SaveImageActivity screen;

    @Before
    public void open() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runs before the activity is built, because the share Uris checked below come from the
        // file provider.
        dhn.test.com.wallpaper.GalleriesTestSupport.forgetFileProviderRoots();
        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/saved.jpg");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[]{1});
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // This is the only app package installed, so its share button must be visible while the
        // other app's button stays gone.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        Intent intent = new Intent().putExtra("image_path", saved.getAbsolutePath());
        screen = Robolectric.buildActivity(SaveImageActivity.class, intent).setup().get();
    }

    @Test
    public void shareButtonsSendTheFileToTheirApp() {
        assertEquals(View.GONE, screen.findViewById(R.id.share_facebook).getVisibility());
        View whatsapp = screen.findViewById(R.id.share_whatup);
        assertEquals(View.VISIBLE, whatsapp.getVisibility());
        whatsapp.performClick();
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri under the app's own authority, the package name plus
        // .provider, and not a file Uri of the saved path.
        assertEquals(screen.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/saved.jpg"));

        screen.findViewById(R.id.share_other).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent any = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, any.getAction());
        // A null package on the wrapped send intent leaves the chooser free to list every app that
        // accepts it.
        assertNull(any.getPackage());
    }

    @Test
    public void closeGoesHomeOnce() {
        screen.findViewById(R.id.iv_close).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Null here shows that the close click started exactly one activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
        // The close also counts one save in preferences under save_image_count, which starts from
        // 0.
        assertEquals(1, AppUtils.getPrefInt(screen, "save_image_count", 0));
    }
}
