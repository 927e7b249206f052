/*
 * Handles the close button of CustomDownloadingDialog by telling the dialog's listener, dismissing
 * the dialog, then cancelling the dialog's task if one was set.
 */
package dhn.test.android.download;

import android.view.View;

class CustomDialogCloseListener implements View.OnClickListener {
	final CustomDownloadingDialog dialog;

	CustomDialogCloseListener(CustomDownloadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, the click does nothing: the dialog stays open and the task keeps
		// running.
		if (dialog.listener != null) {
			dialog.listener.onCancelRequest(true);
			dialog.dismiss();
			if (dialog.task != null) {
				dialog.task.cancel(true);
			}
		}
	}
}
