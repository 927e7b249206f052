/*
 * Ad-finished callback at the end of the delayed save chain. It reaches the dash activity through
 * two owner links and executes a new SaveImageTask on mainFrameLayout.
 */
package dhn.test.com.photosuit;

class ExecuteSaveTask implements BaseAdActivity.AdFinishedListener {
    final DelayedPostRunnable owner;

    ExecuteSaveTask(DelayedPostRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFinished() {
        this.owner.owner.activity.new SaveImageTask(true, false).execute(this.owner.owner.activity.mainFrameLayout);
    }
}
