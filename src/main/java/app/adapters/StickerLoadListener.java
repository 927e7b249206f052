package app.adapters;

import b.a.a.d.d.b.b_2;
import b.a.a.h.b.j;
import b.a.a.h.d_2;

// From class: app.adapters.StickerAdapter
class StickerLoadListener implements d_2<String, b_2> {
    final StickerAdapter adapter;
    final StickerAdapter.StickerHolder holder;

    StickerLoadListener(StickerAdapter stickerAdapter, StickerAdapter.StickerHolder stickerHolder) {
        this.adapter = stickerAdapter;
        this.holder = stickerHolder;
    }

    @Override
    public boolean a(Exception exception, String url, j<b_2> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(b_2 resource, String url, j<b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
        this.adapter.setProgressVisible(false, this.holder.loader);
        return false;
    }
}
