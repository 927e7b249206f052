/*
 * UI-thread runnable that copies the task's current percent into its dialog, skipping when the
 * dialog is absent or not showing.
 */
package dhn.test.android.download;

import dhn.test.android.util.Logger;

class ProgressUpdateTask implements Runnable {
	final ImageDownloadTask task;

	ProgressUpdateTask(ImageDownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			if (task.progressDialog != null && task.progressDialog.isShowing()) {
				task.progressDialog.setProgress(task.percent);
			}
		} catch (Exception e) {
			Logger.printException(e);
		}
	}
}
