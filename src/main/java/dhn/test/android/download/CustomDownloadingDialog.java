/*
 * Full-screen, transparent progress dialog showing a title, a progress bar, a percentage text and
 * a close button. The caller supplies a CancelCallback at construction and may attach an AsyncTask
 * through setTask. Pressing close notifies the callback, dismisses the dialog and cancels that
 * task. Views are looked up only in onCreate, so progress sent before the dialog is first shown
 * has nothing to update.
 */
package dhn.test.android.download;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

public class CustomDownloadingDialog extends Dialog {
	private String tag = "CustomDownloadingDialog";
	private ProgressBar progressBar;
	private TextView progressText;
	CancelCallback listener;
	private ImageView closeButton;
	private String title;
	private Context context;
	/**
	 * Task cancelled by the close button; it is set through setTask and may stay null.
	 */
	AsyncTask task;

	/**
	 * Sets the bar and writes the value as text, so 42 becomes "42 %". Any exception is logged
	 * rather than thrown.
	 */
	public void updateProgress(int progress) {
		try {
			if (progressBar != null) {
				progressBar.setProgress(progress);
				Logger.debug(tag, "Progress Value ==> " + progress);
			}
			progressText.setText(String.valueOf(progress) + " %");
		} catch (Exception e) {
			Logger.printException(e);
		}
	}

	public void setTask(AsyncTask task) {
		this.task = task;
	}

	public CustomDownloadingDialog(Context context, String title,
									CancelCallback listener) {
		super(context);
		this.context = context;
		this.title = title;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Feature requests must come before setContentView. A failure here is only logged, so
			// the layout still loads.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch (Exception e) {
			Logger.logError(context, "CustomDownloadingDialog", e);
		}
		setContentView(R.layout.customdownloadingdialog);
		try {
			// Filling the screen with a transparent background leaves only the layout's own
			// content visible.
			getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		} catch (Exception e) {
			Logger.logError(context, "CustomDownloadingDialog", e);
		}
		TextView txtRoungTitle = findViewById(R.id.txt_roung_pg_title);
		txtRoungTitle.setTypeface(AppUtils.getOpenSansTypeface(context));
		if (title != null) {
			txtRoungTitle.setText(title);
		}

		progressText = findViewById(R.id.txt_progress);
		closeButton = findViewById(R.id.imgClose);
		progressBar = findViewById(R.id.roung_pg_bar);
		// The close listener reads this dialog's listener and task fields at click time, so
		// setTask may still be called after the dialog is shown.
		closeButton.setOnClickListener(new CustomDialogCloseListener(this));
	}
}
