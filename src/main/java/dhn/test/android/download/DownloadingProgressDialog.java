/*
 * Full-screen progress dialog shown while a wallpaper downloads. It holds a title, a progress bar
 * and a gray-tinted close button. The close button passes a cancel request to the CancelCallback
 * given at construction and then dismisses the dialog. Progress is pushed in from outside through
 * setProgress, and the views exist only after onCreate has run.
 */
package dhn.test.android.download;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

public class DownloadingProgressDialog extends Dialog {
	private String tag = "DownloadingProgressDialog";
	private ProgressBar progressBar;
	CancelCallback listener;
	private ImageView closeButton;
	private String title;
	private Activity activity;

	/**
	 * Does nothing until onCreate has found the bar, so progress sent before the dialog is shown
	 * is dropped.
	 */
	public void setProgress(int progress) {
		try {
			if (progressBar != null) {
				progressBar.setProgress(progress);
			}
		} catch (Exception e) {
			Logger.printException(e);
		}
	}

	public DownloadingProgressDialog(Activity activity, String title,
									  CancelCallback listener) {
		super(activity);
		this.activity = activity;
		this.title = title;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Window features must be requested before setContentView. Errors are logged so the
			// content is still set.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} catch (Exception e) {
			Logger.logError(activity, "DownloadingProgressDialog", e);
		}
		setContentView(R.layout.dialog_download_image_pg_bar);
		try {
			getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
			// A transparent background with dimming cleared leaves the screen behind visible
			// around the layout.
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} catch (Exception e) {
			Logger.logError(activity, "DownloadingProgressDialog", e);
		}
		TextView txtRoungTitle = findViewById(R.id.txt_roung_pg_title);
		txtRoungTitle.setTypeface(AppUtils.getOpenSansTypeface(activity));
		if (title != null) {
			txtRoungTitle.setText(title);
		}
		closeButton = findViewById(R.id.imgClose);
		// MULTIPLY scales each color channel of the close icon by this gray instead of replacing
		// the icon's colors.
		int color = Color.parseColor("#7f7e7e");
		closeButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		progressBar = findViewById(R.id.roung_pg_bar);
		closeButton.setOnClickListener(new DownloadDialogCloseListener(this));
	}

}
