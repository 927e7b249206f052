/*
 * Shows a message through one toast kept on the application object. It creates the toast on first
 * use and then reuses it, so a new message replaces the text of the one already shown.
 */
package dhn.test.com.photosuit;

import android.widget.Toast;

import dhn.test.android.util.Logger;

/**
 * This runnable shows a toast message through the application's shared toast
 **/
class ToastRunnable implements Runnable {
    final MyApplication application;
    final String message;

    ToastRunnable(MyApplication application, String message) {
        this.application = application;
        this.message = message;
    }

    public void run() {
        try {
            if (application.toast == null) {
                application.toast = Toast.makeText(application.getApplicationContext(), "", Toast.LENGTH_SHORT);
            }
            application.toast.setText(message);
            // Messages longer than 40 characters get LENGTH_LONG: 41 characters show long, 40 show
            // short.
            application.toast.setDuration(message.length() > 40 ?
                    Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            application.toast.show();
        } catch (Exception ignored) {
            Logger.logError(ignored);
        }
    }
}
