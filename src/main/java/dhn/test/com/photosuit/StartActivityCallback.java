package dhn.test.com.photosuit;

import android.content.Intent;

/**
 * Callback that starts the prepared intent
 * and finishes the host activity
 **/
class StartActivityCallback
        implements BaseAdActivity.AdFinishedListener {
    final ExitDialogListener holder;
    final Intent intent;

    StartActivityCallback(ExitDialogListener holder, Intent intent) {
        this.holder = holder;
        this.intent = intent;
    }

    /**
     * Starts the next activity before finishing the host, while the host is still running.
     */
    @Override
    public void onAdFinished() {
        holder.activity.startActivity(intent);
        holder.activity.getHostActivity().finish();
    }
}
