/*
 * Static log helper writing under the image loader's tag. All output passes through println, which
 * is gated by logOutput; debug is also gated by enabled, which starts false until setEnabled(true)
 * is called.
 */
package app.imageutil;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressWarnings("unused")
public final class Logger {

    private static volatile boolean enabled;
    private static volatile boolean logOutput = true;

    private static void println(int level, Throwable ex, String msg, Object... args) {

        if (!logOutput) {
            return;
        }

        // Formatting runs only when arguments are passed, so a message containing % with no
        // arguments is logged as written.
        if (args.length > 0) {
            msg = String.format(msg, args);
        }

        if (ex != null) {
            // logException passes a null message, so the exception's own message is used, followed
            // by its stack trace on the next line.
            if (msg == null) {
                msg = ex.getMessage();
            }
            msg = String.format("%1$s\n%2$s", msg, Log.getStackTraceString(ex));
        }

        Log.println(level, ImageLoader.TAG, msg);
    }

    public static void debug(String message, Object... args) {
        if (enabled) {
            println(Log.DEBUG, null, message, args);
        }
    }

    public static void logException(Throwable ex) {
        println(Log.ERROR, ex, null);
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void error(String message, Object... args) {
        println(Log.ERROR, null, message, args);
    }

    public static void info(String message, Object... args) {
        println(Log.INFO, null, message, args);
    }

    public static void warn(String message, Object... args) {
        println(Log.WARN, null, message, args);
    }

}
