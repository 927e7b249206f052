/*
 * After the interstitial ends, finishes the activity returned by the text screen's
 * getHostActivity.
 */
package dhn.test.com.photosuit;

class FinishActivityTask implements BaseAdActivity.AdFinishedListener {
    final TextActivity activity;

    FinishActivityTask(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFinished() {
        this.activity.getHostActivity().finish();
    }
}
