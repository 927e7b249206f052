/*
 * Handles the close button of DownloadingProgressDialog by asking the listener to cancel, then
 * dismissing the dialog. With no listener, the click is ignored.
 */
package dhn.test.android.download;

import android.view.View;

class DownloadDialogCloseListener implements View.OnClickListener {
	final DownloadingProgressDialog dialog;

	DownloadDialogCloseListener(DownloadingProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onCancelRequest(true);
			dialog.dismiss();
		}
	}
}
