package dhn.test.com.mywork;
import android.os.Environment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
@RunWith(RobolectricTestRunner.class)
public class ScratchG1Test {
    @Test public void a() {
        System.err.println("SCR1 " + Environment.getExternalStorageDirectory() + " | " + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.err.println("SCR2 " + Environment.getExternalStorageDirectory() + " | " + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }
}
