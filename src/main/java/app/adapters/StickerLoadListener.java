/*
 * Glide request listener for a StickerAdapter tile that hides the tile's loader once its image is
 * ready.
 */
package app.adapters;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

// From class: app.adapters.StickerAdapter
class StickerLoadListener implements RequestListener<String, GlideDrawable> {
    final StickerAdapter adapter;
    final StickerAdapter.StickerHolder holder;

    StickerLoadListener(StickerAdapter stickerAdapter, StickerAdapter.StickerHolder stickerHolder) {
        this.adapter = stickerAdapter;
        this.holder = stickerHolder;
    }

    @Override
    public boolean onException(Exception exception, String url, Target<GlideDrawable> target, boolean isFirstResource) {
        // On failure the loader is left as it is, and returning false lets Glide apply its own
        // error handling to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String url, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        this.adapter.setProgressVisible(false, this.holder.loader);
        // Returning false lets Glide put the image into the target itself.
        return false;
    }
}
