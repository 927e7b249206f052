/*
 * Builds and shows the download dialog for an ImageDownloadTask and stores it in the task's
 * progressDialog field. The title is Preparing_to_share when item.failed is true and
 * Download_image otherwise.
 */
package dhn.test.android.download;

import com.dhn.photo.suit.men.shirts.R;

class ShowDialogTask implements Runnable {
	final ImageDownloadTask task;

	ShowDialogTask(ImageDownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// both modes pick the title from the same flag
		String title = (task.mode == 2 ? task.item.failed : task.item.failed) ? task.activity
				.getString(R.string.Preparing_to_share) : task.activity
				.getString(R.string.Download_image);
		task.progressDialog = new DownloadingProgressDialog(task.activity,
				title, new DialogCancelListener(this));
		// Touches outside and the back key cannot close the dialog, so the user cancels only
		// through the close button and DialogCancelListener.
		task.progressDialog.setCanceledOnTouchOutside(false);
		task.progressDialog.setCancelable(false);
		task.progressDialog.show();

	}
}
