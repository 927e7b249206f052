package dhn.test.com.photosuit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dhn.test.android.util.AppConstants;

/**
 * Takes the picture that the sticker editor saved ("ACTION_DASH" with "sticker_path") into the
 * editor's history, as a text result is taken.
 */
class DashActionReceiver extends BroadcastReceiver {
    final DashActivity activity;

    DashActionReceiver(DashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null && intent.getExtras().containsKey("sticker_path")) {
            AppConstants.frameApplyState = 0;
            activity.pushHistoryImage(intent.getStringExtra("sticker_path"));
        }
    }
}
