/*
 * Cancel callback given to the download dialog. On a true result it cancels the ImageDownloadTask
 * held by the wrapped ShowDialogTask.
 */
package dhn.test.android.download;

import dhn.test.android.util.Logger;

class DialogCancelListener implements CancelCallback {
	final ShowDialogTask task;

	DialogCancelListener(ShowDialogTask task) {
		this.task = task;
	}

	@Override
	public void onCancelRequest(Boolean result) {
		Logger.debug(task.task.tag, "dialogCancelListener::" + result);
		if (result) {
			// Cancelling stops the read loop in doInBackground and leads to onCancelled.
			task.task.cancel(true);
		}
	}
}
