/*
 * Lets a dialog's close button ask that running work be cancelled.
 */
package dhn.test.android.download;

public interface CancelCallback {
	void onCancelRequest(Boolean result);
}
