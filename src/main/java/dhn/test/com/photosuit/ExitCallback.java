/*
 * When the ad finishes, finishes the host activity reached through the owner's activity field.
 */
package dhn.test.com.photosuit;

class ExitCallback implements BaseAdActivity.AdFinishedListener {
    final DashFinishCallbackHolder owner;
    ExitCallback(DashFinishCallbackHolder owner){
        super();
        this.owner = owner;
    }
    @Override
    public void onAdFinished() {
        owner.activity.getHostActivity().finish();
    }
}
