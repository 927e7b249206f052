/*
 * Callback that MyworkItemClickListener passes to showInterstitialThen. Its onAdFinished starts
 * the prepared detail intent for a result, with request code 9876, from the adapter's activity.
 */
package app.adapters;

import android.content.Intent;

import dhn.test.android.util.Logger;
import dhn.test.com.photosuit.BaseAdActivity;

// From class: app.adapters.MyworkAdapter
class MyworkResultCallback implements BaseAdActivity.AdFinishedListener {
    final MyworkItemClickListener clickListener;
    final Intent intent;

    MyworkResultCallback(MyworkItemClickListener myworkItemClickListener, Intent intent) {
        this.clickListener = myworkItemClickListener;
        this.intent = intent;
    }

    @Override
    public void onAdFinished() {
        Logger.log("RecyclerAdapter", "onClick: ----- IdeaAdapter.... ");
        this.clickListener.adapter.activity.startActivityForResult(this.intent, 9876);
    }
}
