/*
 * Drives one launch of the app under Robolectric. It starts the test server, finds the launcher
 * activity through the package manager, sets it up, and lets the main looper run for simulated and
 * real time. It then lays out the window at 1080 by 1920 and prints its visible texts. Finally it
 * draws the window into a PNG. printTexts walks the view tree depth first and skips hidden
 * subtrees.
 */
package dhn.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (its host here), run by scripts/start.sh, not by the test
 * suite: starts the application and the manifest's launcher activity against the server stand-in,
 * prints the texts on the screen and writes a screenshot (target/screenshot.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Takes the first matching activity; get(0) throws if the manifest declares no launcher
        // activity.
        String name = context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        // setup takes the activity through create, start, postCreate, resume and visible, so its
        // window exists when it is read below.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        System.out.println("Started " + context.getClass().getName() + " and " + name);

        // the daily meta request goes out 2 s after the start; its answer fills the "more apps" grid
        for (int i = 0; i < 60; i++) {
            // Sixty rounds of 100 ms move the paused main looper 6 s forward. The 50 ms real
            // sleeps, 3 s in all, give background threads such as network callbacks time to post
            // their results back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the window to the full 1080x1920 whatever its layout parameters;
        // drawing needs this measure and layout pass first.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Texts on the screen:");
        printTexts(root);

        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The "screenshot" system property, when set, replaces the default output path.
        File out = new File(System.getProperty("screenshot", "target/screenshot.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE returns before its children are visited, so its whole subtree
        // is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text print nothing, but their place in the walk is unchanged.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
