package dhn.test.com.photosuit;

class InterstitialRunnable implements Runnable {
    final BaseAdActivity activity;

    InterstitialRunnable( BaseAdActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void run() {


        // With no interstitial, or when isAdLoaded() is false, another is loaded instead. Otherwise it
        // shows only if the activity is resumed; if not, the progress dialog is dismissed.
        if (BaseAdActivity.facebookInterstitial == null || !BaseAdActivity.facebookInterstitial.isAdLoaded()){
            activity.loadFacebookInterstitial();
            return;
        }
        if (activity.resumed) {
            BaseAdActivity.facebookInterstitial.show();
        } else {
            activity.progressDialog.dismiss();
        }
    }
}
