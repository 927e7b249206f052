/*
 * Glide listener for one gallery row: when the preview is ready it hides that row's progress
 * indicator through the adapter. Both callbacks return false, so Glide still puts the image or
 * error into the target itself; after a failed load the indicator stays as it was.
 */
package app.adapters;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GalleryImageLoadListener implements RequestListener<String, GlideDrawable> {
    final GalleryAdapter adapter;
    final GalleryAdapter.GalleryViewHolder holder;

    GalleryImageLoadListener(GalleryAdapter pGalleryAdapter, GalleryAdapter.GalleryViewHolder pGalleryViewHolder) {
        adapter = pGalleryAdapter;
        holder = pGalleryViewHolder;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean fromMemoryCache, boolean firstResource) {
        adapter.setProgressVisible(false, holder.progress);
        return false;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<GlideDrawable> target, boolean firstResource) {
        return false;
    }
}
