/*
 * Downloads one wallpaper image into the app folder on a background thread while a dialog shows
 * the percentage. onPreExecute notifies the lifecycle listener and posts ShowDialogTask, which
 * creates the dialog and stores it in progressDialog. doInBackground streams the file and
 * publishes byte totals, which onProgressUpdate turns into a percent that ProgressUpdateTask
 * pushes to the dialog. Completion and cancellation both go through finishDownload, which
 * dismisses the dialog, removes the file on failure and reports to the DownloadCallback. The
 * package-private fields item, mode, activity, percent and progressDialog are shared with those
 * helper runnables.
 */
package dhn.test.android.download;

import android.app.Activity;
import android.app.WallpaperManager;
import android.os.AsyncTask;

import app.imageutil.StreamUtil;
import dhn.test.android.data.UrlHelper;
import dhn.test.android.data.WallpaperState;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ImageDownloadTask extends AsyncTask<String, Long, Boolean> {
	WallpaperState item;
	String tag = "DownloadImageFile";
	/**
	 * Set by ShowDialogTask on the UI thread and null until that runnable has run.
	 */
	DownloadingProgressDialog progressDialog;
	/**
	 * Last computed percentage, which ProgressUpdateTask reads.
	 */
	int percent;
	private OutputStream outputStream;
	private long contentLength;
	private String fileName;
	/**
	 * Cleared in onCancelled. When false, onPostExecute reports failure whatever doInBackground
	 * returned.
	 */
	private volatile boolean active = true;
	/**
	 * Highest percent already pushed to the dialog, so an update goes out only when the
	 * whole-number percent rises.
	 */
	private int lastPercent = 0;
	/**
	 * Read only by ShowDialogTask when it chooses the dialog title.
	 */
	int mode = 1;
	Activity activity;
	private InputStream inputStream;
	private DownloadCallback callback;
	private TaskLifecycleListener listener;


	public ImageDownloadTask(Activity activity, WallpaperState item, int mode,
							 DownloadCallback callback,
							 TaskLifecycleListener taskLifecycleListener) {
		super();
		this.activity = activity;
		this.item = item;
		this.mode = mode;
		this.callback = callback;
		this.listener = taskLifecycleListener;
	}

	/**
	 * Closes the dialog, deletes the file by fileName when success is false, then reports success
	 * to the callback if both callback and item are set.
	 */
	private void finishDownload(boolean success) {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			Logger.printException(e);
		}
		if (success) {
			Logger.debug(tag, "Wallpaper has been download successfully.");
		} else {
			try {
				// fileName is set only once doInBackground starts, so a task cancelled before then
				// has no file to remove.
				if (activity != null && fileName != null) {
					File source = new File(AppUtils.getAppFolderPath(activity,
							false), fileName);
					if (source.exists()) {
						AppUtils.removeFromDownloads(activity, source);
						Logger.debug(tag, "Wallpaper failed to download.");
					}
				}
			} catch (Exception e) {
				Logger.printException(e);
			}
		}
		if (callback != null && item != null) {
			callback.onResult(success, item);
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// Runs on the worker thread, before any network work.
		listener.onBackground();
		boolean result = false;
		int downloadStatus = -1;
		try {
			// For example, id 7 and name Blue give "Photo Suit for Men Shirts_7_Blue.jpg".
			// finishDownload rebuilds the same path from this name.
			fileName = "Photo Suit for Men Shirts" + "_"
					+ item.wallpaper.id + "_" + item.wallpaper.name
					+ ".jpg";

			Logger.debug(tag, "starting downloading..." + fileName);
			URL url;
			URLConnection connection = null;
			try {
				WallpaperManager manager = WallpaperManager
						.getInstance(activity);
				int width = manager.getDesiredMinimumWidth();
				int height = manager.getDesiredMinimumHeight();

				// The URL targets the device's desired wallpaper size and is passed to the helper
				// as height, then width.
				String wallpaperUrl = UrlHelper.buildWallpaperUrl(activity,
						item.wallpaper, height, width);
				url = new URL(wallpaperUrl);
				Logger.debug(tag, "url:" + url);
				connection = url.openConnection();
				try {
					connection.setRequestProperty("accept", "*/*");
					connection.setRequestProperty("connection", "close");
					connection
							.setRequestProperty("connection", "Keep-Alive");
					connection.setRequestProperty("User-Agent",
							AppUtils.getPrefString(activity, "User_Agent",
									""));
					connection.setDoOutput(false);
					connection.setDoInput(true);
					// Both timeouts are 60 seconds. A timeout throws into the outer catch and
					// counts as a failure.
					connection.setConnectTimeout(60000);
					connection.setReadTimeout(60000);
				} catch (Exception e) {
					Logger.printException(e);
				}
				connection.connect();
				// A value of -1 means the server sent no length. That case is treated as a failed
				// download, and nothing is written.
				contentLength = connection.getContentLength();
				Logger.debug(tag, "Length of file: " + contentLength);
				try {
					if (connection instanceof HttpURLConnection) {
						int responseCode = ((HttpURLConnection) connection)
								.getResponseCode();
						Logger.debug(tag, "Length of code: " + responseCode);
					} else {
						Logger.debug(tag, "error - not a http request!");
					}
				} catch (Exception e) {
					Logger.printException(e);
				}
				if (contentLength != -1) {
					inputStream = connection.getInputStream();
					File savePath = new File(
							AppUtils.getAppFolderPath(activity, false),
							fileName);
					Logger.debug(tag, "Saving Path:" + savePath.getPath());
					savePath.createNewFile();
					outputStream = new FileOutputStream(savePath);
					long total = 0;
					// Copies 1 KB at a time. The loop ends when read returns -1 at the end of the
					// stream, or as soon as the task is cancelled.
					byte[] buffer = new byte[1024];
					int count;
					while ((!isCancelled())
							&& (count = inputStream.read(buffer, 0,
							buffer.length)) >= 0) {
						total += count;
						// Publishes the running byte total, for example 3072 after three full
						// reads; onProgressUpdate converts it to a percent.
						publishProgress(total);
						outputStream.write(buffer, 0, count);
					}
					downloadStatus = 1;
				} else {
					downloadStatus = -1;
				}
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
				Logger.printException(e);
				downloadStatus = -1;
			} finally {
				// On a read or write error the streams are still open here.
				StreamUtil.closeQuietly(outputStream);
				StreamUtil.closeQuietly(inputStream);
				try {
					if (connection != null) {
						// Only HTTP connections have disconnect; other kinds rely on the stream
						// closes above.
						if (connection instanceof HttpURLConnection) {
							((HttpURLConnection) connection).disconnect();
						}
					}
				} catch (Exception e) {
					Logger.printException(e);
				}
			}
			// Any path that leaves the status at -1, an unknown length or an exception, returns
			// false.
			if (downloadStatus != -1) {
				Logger.debug(tag, "successfully to download");
				result = true;
			} else {
				Logger.debug(tag, "failed to download");
			}
		} catch (Exception e) {
			Logger.printException(e);
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		try {
			Logger.debug(tag, "onPostExecute running::" + active);
			// When active is false the task was cancelled, so failure is reported and the file
			// removed even if the copy finished.
			if (active) {
				finishDownload(result);
			} else {
				finishDownload(false);
			}
			if (isCancelled()) {
				Logger.debug(tag, "onPostExecute cancel task::" + active);
				active = false;
				Logger.debug(tag, "onCancelled running::" + active);
				finishDownload(false);
			}

		} catch (Exception e) {
			Logger.printException(e);
		}
		// onFinish is called here and nowhere else in this class, after the result has been
		// delivered.
		listener.onFinish();
	}

	@Override
	protected void onProgressUpdate(Long... values) {
		super.onProgressUpdate(values);
		try {
			// This check guards the division. With contentLength 102400 and a total of 51200, the
			// percent is 50.
			if (contentLength != 0) {
				percent = (int) (values[0] * 100 / contentLength);

				if (percent > lastPercent) {
					Logger.debug(tag, "percent:" + percent);
					lastPercent = percent;
					// ProgressUpdateTask reads percent from this task, so the value is stored
					// before the runnable is posted.
					activity.runOnUiThread(new ProgressUpdateTask(this));
				}
			}
		} catch (Exception e) {
			Logger.printException(e);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Clearing active makes a later onPostExecute treat the run as failed.
		// finishDownload(false) then dismisses the dialog, deletes a partial file and reports
		// failure.
		active = false;
		Logger.debug(tag, "onCancelled running::" + active);
		finishDownload(false);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			listener.onStart();
			// The dialog is created in a posted runnable, so progressDialog may still be null when
			// the first progress arrives. ProgressUpdateTask and finishDownload both check for
			// that.
			activity.runOnUiThread(new ShowDialogTask(this));
		} catch (Exception e) {
			Logger.printException(e);
		}
	}

	/**
	 * Hooks for the task's owner: onStart runs on the UI thread before the dialog appears,
	 * onBackground runs on the worker thread, and onFinish runs after onPostExecute has handled
	 * the result.
	 */
	public interface TaskLifecycleListener {
		void onStart();
		void onFinish();
		void onBackground();
	}
}
