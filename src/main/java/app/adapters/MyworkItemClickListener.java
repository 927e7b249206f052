/*
 * Opens the detail screen for a tapped MyworkAdapter tile. It packs the start position, the total
 * count and the item, as Gson JSON, into string extras. It then asks the MyworkActivity to show an
 * interstitial, handing it a MyworkResultCallback that starts the activity; without a
 * MyworkActivity nothing is started.
 */
package app.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;

import dhn.test.android.util.Logger;
import dhn.test.com.mywork.ImageDetailWork;

// From class: app.adapters.MyworkAdapter
class MyworkItemClickListener implements View.OnClickListener {
    final MyworkAdapter adapter;
    final int position;

    MyworkItemClickListener(MyworkAdapter myworkAdapter, int position) {
        this.adapter = myworkAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            if (this.adapter.myworkActivity != null) {
                this.adapter.myworkActivity.saveRotationState();
                this.adapter.myworkActivity.rotateAd();
            }
            Intent intent = new Intent(this.adapter.activity, ImageDetailWork.class);
            Bundle bundle = new Bundle();
            Logger.log("RecyclerAdapter", "onClick: start position :" + this.position);
            // Numbers are sent as strings: position 3 of 10 items becomes "3" and "10", so the
            // receiving screen must parse them back.
            bundle.putString("start", this.position + "");
            bundle.putString("total", this.adapter.items.size() + "");
            bundle.putString("Category", new Gson().toJson(this.adapter.items.get(this.position)));
            intent.putExtras(bundle);
            if (this.adapter.myworkActivity != null) {
                this.adapter.myworkActivity.showInterstitialThen(this.adapter.activity, new MyworkResultCallback(this, intent));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
