package dhn.test.com.photosuit;

/**
 * After a capture of the frame joins the history, refreshes undo, redo and reset.
 */
class UpdateUiRunnable implements Runnable {
    final DashActivity activity;

    UpdateUiRunnable(DashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateUndoRedoButtons();
    }
}
