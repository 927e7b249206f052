/*
 * Ad-finished callback for the text screen: when the interstitial started by
 * TextDismissClickListener ends, it finishes that listener's TextActivity host activity.
 */
package dhn.test.com.photosuit;

class FinishAction implements BaseAdActivity.AdFinishedListener {
    final TextDismissClickListener finishAction;

    FinishAction(TextDismissClickListener textDismissClickListener) {
        this.finishAction = textDismissClickListener;
    }

    @Override // dhn.test.com.photosuit.BaseAdActivity.AdFinishedListener
    public void onAdFinished() {
        this.finishAction.activity.getHostActivity().finish();
    }
}
