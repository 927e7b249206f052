/*
 * Robolectric tests for the photo source screen, where each successful path starts the editor with
 * the picture's absolute path in image_uri. The camera path goes through a runtime permission
 * round trip before the capture intent is sent. That intent names a provider content Uri as
 * output, and the captured file must hold bytes when the result arrives. The gallery path grants
 * storage first and gets back a file Uri; a file that does not exist shows a dialog and starts
 * nothing.
 */
package dhn.test.com.photosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AppConstants;

/** Select photo: camera (with the permission flow) and gallery results open the editor. */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotoTest {

    /**
     * Both storage permissions, in the same order as the two grant results fed to the permission
     * callback below.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private SelectphotoActivity select;

    @Before
    public void open() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dhn.test.com.wallpaper.GalleriesTestSupport.forgetFileProviderRoots();
        select = Robolectric.buildActivity(SelectphotoActivity.class).setup().get();
    }

    /**
     * Pops the next recorded start, so it must be called only after the step that opens the
     * editor, and a second call would check a different intent.
     */
    private void assertOpensEditorWith(String path) {
        Intent dash = shadowOf(select).getNextStartedActivity();
        assertEquals(DashActivity.class.getName(), dash.getComponent().getClassName());
        assertEquals(path, dash.getStringExtra("image_uri"));
    }

    @Test
    public void cameraAsksPermissionThenOpensTheShotInTheEditor() throws Exception {
        select.cameraLayout.performClick();
        // Robolectric records a permission request as a started activity with this action; its
        // request code must match the code later passed to the result callback.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(select).getNextStartedActivity().getAction());
        assertEquals(AppConstants.CAMERA_PERMISSION_REQUEST, shadowOf(select).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Robolectric does not answer permission requests itself, so the callback is called by
        // hand after the grant, which lets later permission checks pass too.
        select.onRequestPermissionsResult(AppConstants.CAMERA_PERMISSION_REQUEST, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent camera = shadowOf(select).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        Uri output = camera.getParcelableExtra("output");
        // The camera writes through a content Uri under the app's provider, while the editor later
        // receives the plain file path.
        assertEquals(select.getPackageName() + ".provider", output.getAuthority());
        // the camera app writes the shot into the file behind that Uri
        Files.write(select.capturedFile.toPath(), new byte[]{1});
        // RESULT_OK with null data: the screen must fall back on its own capturedFile rather than
        // on anything returned.
        shadowOf(select).receiveResult(camera, Activity.RESULT_OK, null);
        assertOpensEditorWith(select.capturedFile.getAbsolutePath());
        assertTrue(select.isFinishing());
    }

    @Test
    public void galleryPickOpensInTheEditor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        select.galleryLayout.performClick();
        Intent gallery = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        Files.write(picked.toPath(), new byte[]{1});
        // The pick comes back as a file Uri and is expected to reach the editor as that file's
        // absolute path.
        shadowOf(select).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertOpensEditorWith(picked.getAbsolutePath());
    }

    @Test
    public void missingPictureIsReported() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        select.galleryLayout.performClick();
        Intent gallery = shadowOf(select).getNextStartedActivity();
        // Never written, so no such file exists on storage.
        File gone = new File(Environment.getExternalStorageDirectory(), "gone.jpg");
        shadowOf(select).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        // No editor start at all; the missing picture is reported in a dialog instead.
        assertNull(shadowOf(select).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(select.getString(R.string.Picture_not_exist_in_memory_card), message.getText().toString());
    }
}
