package app.adapters;

import b.a.a.d.d.b.b_2;
import b.a.a.h.b.j;
import b.a.a.h.d_2;

// From class: app.adapters.MyworkAdapter
class MyworkLoadListener implements d_2<String, b_2> {
    final MyworkAdapter adapter;
    final MyworkAdapter.MyworkHolder holder;

    MyworkLoadListener(MyworkAdapter myworkAdapter, MyworkAdapter.MyworkHolder myworkHolder) {
        this.adapter = myworkAdapter;
        this.holder = myworkHolder;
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
