package dhn.test.com.photosuit;

class FinishAction implements BaseActivity.AdFinishedListener {
    final TextDismissClickListener finishAction;

    FinishAction(TextDismissClickListener textDismissClickListener) {
        this.finishAction = textDismissClickListener;
    }

    @Override // dhn.test.com.photosuit.BaseActivity.AdFinishedListener
    public void onAdFinished() {
        this.finishAction.activity.getHostActivity().finish();
    }
}
