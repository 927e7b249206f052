/*
 * Glide request listener for a MyworkAdapter tile that hides the tile's loader once the image is
 * ready.
 */
package app.adapters;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

// From class: app.adapters.MyworkAdapter
class MyworkLoadListener implements RequestListener<String, GlideDrawable> {
    final MyworkAdapter adapter;
    final MyworkAdapter.MyworkHolder holder;

    MyworkLoadListener(MyworkAdapter myworkAdapter, MyworkAdapter.MyworkHolder myworkHolder) {
        this.adapter = myworkAdapter;
        this.holder = myworkHolder;
    }

    @Override
    public boolean onException(Exception exception, String url, Target<GlideDrawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide, so the target shows its error state
        // while the loader stays as it was.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String url, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        this.adapter.setProgressVisible(false, this.holder.loader);
        // Returning false lets Glide put the image into the target itself.
        return false;
    }
}
