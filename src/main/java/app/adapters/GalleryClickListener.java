/*
 * Opens the wallpaper detail screen for one gallery row. On click it lets the gallery activity
 * save its rotation state and rotate its ad, then puts the start position, the item count and the
 * item serialized to JSON with Gson into the intent extras. It hands a GalleryStartCallback to
 * showInterstitialThen, which launches the intent once the ad finishes.
 */
package app.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;

import dhn.test.android.util.Logger;
import dhn.test.com.wallpaper.ImageDetailGallery;

class GalleryClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final int position;

    GalleryClickListener(GalleryAdapter pGalleryAdapter, int pPosition) {
        adapter = pGalleryAdapter;
        position = pPosition;
    }

    @Override
    public void onClick(View view) {
        try {
            // saveRotationState and rotateAd run back to back, before the intent is built.
            if (adapter.listener != null) {
                adapter.listener.saveRotationState();
                adapter.listener.rotateAd();
            }

            Intent intent = new Intent(adapter.activity, ImageDetailGallery.class);
            Bundle extras = new Bundle();
            Log.e("StickerAdapter", "onClick: start position :" + position);
            // Position and total are stored as strings, so row 3 of 10 gives "3" and "10", and the
            // receiving screen reads them with getString.
            extras.putString("start", "" + position);
            extras.putString("total", "" + adapter.items.size());
            Gson helper = new Gson();
            Log.e("StickerAdapter", "onClick: image Data - " + adapter.items.get(position).localPath);
            String categoryJson = helper.toJson(adapter.items.get(position));
            extras.putString("Category", categoryJson);
            intent.putExtras(extras);

            // The screen opens only through showInterstitialThen. Without a listener the click only logs.
            if (adapter.listener != null) {
                adapter.listener.showInterstitialThen(adapter.activity, new GalleryStartCallback(GalleryClickListener.this, intent));
            }

        } catch (Exception e) {
            // If any step fails, such as an item Gson cannot serialize, the error is logged and no
            // screen opens.
            Logger.logException(e);
        }
    }
}
