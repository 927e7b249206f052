/*
 * Shows one AlertDialog at a time for messages, permission prompts, settings prompts and app
 * updates, and also shows short toasts. Each show method first dismisses the dialog it still
 * holds, then builds a new one in MyAlertDialogStyle. It attaches listener objects that decide
 * what the buttons do, shows the dialog, and then colors its buttons from the APP_COLOR_THEME
 * preference. Every public method catches and logs all exceptions rather than throwing.
 */
package dhn.test.android.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

public class AlertDialogManager {
    /**
     * Holds the last dialog shown. It is null before the first show and after dismiss. The
     * listeners close the dialog on click but leave this field set until the next dismiss.
     */
    private AlertDialog dialog;
    public String tag = "AlertDialogManager";

    public void showMessageDialog(Activity activity, String msg, boolean ok, boolean finishActivity) {
        try {
            // Clears any earlier dialog so that dialogs never stack.
            dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
            builder.setMessage(msg);
            // ok decides whether back or outside taps close the dialog, while finishActivity goes
            // to the OK button.
            builder.setCancelable(ok);
            builder.setPositiveButton(R.string.btn_ok, new ConfirmFinishListener(this, finishActivity, activity));
            dialog = builder.create();
            dialog.show();

            // The buttons exist only after show(), so coloring must follow it. A malformed
            // preference value makes parseColor throw; the catch logs it, and the dialog stays
            // visible with default button colors.
            int color = Color.parseColor(AppUtils.getPrefString(activity, "APP_COLOR_THEME", "#7f7e7e"));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void showMessage(Activity activity, String msg) {
        // The dialog is cancellable, and pressing OK leaves the activity open.
        showMessageDialog(activity, msg, true, false);
    }

    public void dismiss() {
        try {
            if (this.dialog != null) {
                // The dialog is dismissed only while it is showing. cancel then runs regardless,
                // and setting the field to null makes a second call a no-op.
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
                this.dialog.cancel();
                this.dialog = null;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void showPermissionDialog(Activity activity) {
        try {
            dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
            // The app name is inserted into the format slot of the permission string.
            builder.setMessage(String.format(activity.getString(R.string.allow_permission_read_write), activity.getString(com.dhn.photo.suit.men.shirts.R.string.app_name)));
            // Not cancellable, so the user must pick Allow, which opens this app's settings page,
            // or Deny, which only closes the dialog.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.btn_allow, new AppSettingsListener(this, activity));
            builder.setNegativeButton(R.string.btn_deny, new DismissOnlyListener(this));
            dialog = builder.create();
            dialog.show();

            int color = Color.parseColor(AppUtils.getPrefString(activity, "APP_COLOR_THEME", "#7f7e7e"));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void showSettingsDialog(Activity activity, String title, String msg) {
        try {
            dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.btn_settings, new SettingsListener(this, activity));
            // Cancel finishes the activity, so declining the settings prompt also closes the
            // screen.
            builder.setNegativeButton(R.string.btn_cancel, new CloseActivityListener(this, activity));
            dialog = builder.create();
            dialog.show();

            int color = Color.parseColor(AppUtils.getPrefString(activity, "APP_COLOR_THEME", "#7f7e7e"));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * action is passed to both button listeners; an action of 2 makes either button finish the
     * activity after handling the click.
     */
    public void showUpdateDialog(Activity activity, int action, String url) {
        try {
            dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
            builder.setTitle(R.string.app_update_title);
            builder.setMessage(R.string.app_update_msg);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.btn_update, new UpdateClickListener(this, url, activity, action));
            builder.setNegativeButton(R.string.btn_cancel, new CancelFinishListener(this, action, activity));
            dialog = builder.create();
            dialog.show();

            int color = Color.parseColor(AppUtils.getPrefString(activity, "APP_COLOR_THEME", "#7f7e7e"));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void showToast(Context context, String msg) {
        try {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
