package dhn.test.android.progress;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * A busy indicator over the screen: run() shows a round progress bar in the given colour, cancel()
 * takes it away. Back also takes it away.
 */
public class ProgressTask {
    private final Activity activity;
    private final Dialog dialog;

    public ProgressTask(Activity activity, int color) {
        this.activity = activity;
        dialog = new Dialog(activity);
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        dialog.setContentView(progressBar);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(true);
    }

    public void run() {
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void cancel() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
