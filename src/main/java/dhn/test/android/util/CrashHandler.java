package dhn.test.android.util;

import android.app.Activity;

/**
 * Logs an uncaught exception with the activity it happened under, then passes it on to the handler
 * that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Activity activity) {
        this.activity = activity;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Logger.reportException(activity, activity.getClass().getSimpleName(), e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
