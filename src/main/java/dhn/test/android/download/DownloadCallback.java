/*
 * Reports to the caller whether downloading a wallpaper item succeeded.
 */
package dhn.test.android.download;

import dhn.test.android.data.WallpaperState;

public interface DownloadCallback {
	void onResult(Boolean success, WallpaperState item);
}
