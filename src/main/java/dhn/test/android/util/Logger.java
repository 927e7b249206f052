/*
 * Wraps android.util.Log, with several aliases for each level.
 */
package dhn.test.android.util;

import android.content.Context;
import android.util.Log;

/**
 * The app's log helper: one static entry per level, all going to android.util.Log. Exceptions are
 * logged with their stack trace and never rethrown.
 */
public final class Logger {
    private static final String TAG = "PhotoSuit";

    public static void debug(String tag, String msg) {
        // Concatenating with "" turns a null message into the text "null", so Log always receives
        // a message.
        Log.d(tag, "" + msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, "" + msg);
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, "" + msg);
    }

    public static void logTrace(String tag, String msg) {
        Log.v(tag, "" + msg);
    }

    public static void logException(Throwable e) {
        // The exception's toString becomes the message, and passing e again adds its stack trace;
        // the fixed TAG is used.
        Log.e(TAG, "" + e, e);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, "" + e, e);
    }

    public static void error(Throwable e) {
        Log.e(TAG, "" + e, e);
    }

    public static void printException(Throwable e) {
        Log.e(TAG, "" + e, e);
    }

    public static void logError(Context context, String tag, Throwable e) {
        // The line written holds only the tag and the exception; the context does not appear in
        // it.
        Log.e(tag, "" + e, e);
    }

    public static void reportException(Context context, String tag, Throwable e) {
        Log.e(tag, "" + e, e);
    }
}
