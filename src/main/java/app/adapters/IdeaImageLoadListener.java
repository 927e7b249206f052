/*
 * Glide listener for one idea row that hides the row's loader indicator when the image is ready.
 * Returning false from both callbacks leaves Glide to put the resource or error into the target; a
 * failed load leaves the loader showing.
 */
package app.adapters;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class IdeaImageLoadListener implements RequestListener<String, GlideDrawable> {
    final IdeasAdapter adapter;
    final IdeasAdapter.IdeaHolder holder;

    IdeaImageLoadListener(IdeasAdapter pIdeasAdapter, IdeasAdapter.IdeaHolder pIdeaHolder) {
        adapter = pIdeasAdapter;
        holder = pIdeaHolder;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean fromMemoryCache, boolean firstResource) {
        adapter.setProgressVisible(false, holder.loader);
        return false;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<GlideDrawable> target, boolean firstResource) {
        return false;
    }
}
