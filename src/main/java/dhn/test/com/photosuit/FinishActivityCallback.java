/*
 * When the ad finishes, finishes the sticker editor's host activity, so the screen closes only
 * after the ad.
 */
package dhn.test.com.photosuit;

class FinishActivityCallback implements BaseAdActivity.AdFinishedListener{
    final StickerEditActivity activity;

    FinishActivityCallback(StickerEditActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void onAdFinished() {
        activity.getHostActivity().finish();
    }
}
