package dhn.test.android.util;

import android.os.SystemClock;

/**
 * Double-back exit: after startExitCountdown, isReadyToExit answers true until the time has passed.
 */
public class ExitHelper {
    private static long exitDeadline = 0;

    public static boolean isReadyToExit() {
        return SystemClock.uptimeMillis() < exitDeadline;
    }

    public static void startExitCountdown(long millis) {
        exitDeadline = SystemClock.uptimeMillis() + millis;
    }
}
