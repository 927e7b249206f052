/*
 * Opens the idea detail screen for one row of the ideas adapter. On click it lets the ideas
 * activity save rotation state and rotate its ad, then builds extras with the start position, the
 * size of the items list and the adItems entry at that position serialized with Gson. It passes an
 * IdeaStartCallback to showInterstitialThen so the screen opens once the ad is done.
 */
package app.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;

import dhn.test.android.util.Logger;
import dhn.test.com.wallpaper.ImageDetailsIdea;

class IdeaClickListener implements View.OnClickListener {
    final IdeasAdapter adapter;
    final int position;

    IdeaClickListener(IdeasAdapter pIdeasAdapter, int pPosition) {
        adapter = pIdeasAdapter;
        position = pPosition;
    }

    @Override
    public void onClick(View view) {
        try {
            if (adapter.ideasActivity != null) {
                Logger.debug("StickerAdapter", "onClick: ----- IdeaAdapter ");
                // saveRotationState and rotateAd run back to back, before the intent is built.
                adapter.ideasActivity.saveRotationState();
                adapter.ideasActivity.rotateAd();

            }
            Intent intent = new Intent(adapter.activity, ImageDetailsIdea.class);
            Bundle extras = new Bundle();
            Logger.debug("StickerAdapter", "onClick: start position :" + position);
            extras.putString("start", "" + position);
            extras.putString("total", "" + adapter.items.size());
            Gson helper = new Gson();
            Logger.debug("StickerAdapter", "onClick: image Data - " + adapter.adItems.get(position).imageData);
            String categoryJson = helper.toJson(adapter.adItems.get(position));
            extras.putString("Category", categoryJson);
            intent.putExtras(extras);

            // With no ideas activity this call throws; the catch logs it and no screen opens.
            adapter.ideasActivity.showInterstitialThen(adapter.activity, new IdeaStartCallback(IdeaClickListener.this, intent));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
