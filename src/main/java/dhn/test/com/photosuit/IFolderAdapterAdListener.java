package dhn.test.com.photosuit;

import app.adapters.CategoryPagerAdapter;

/**
 * SuitActivity's pager callback: told of an ad impression and of the folders found.
 */
public interface IFolderAdapterAdListener extends CategoryPagerAdapter.PagerCallback {
    void onAdImpression();

    void onFolderFound(int count);
}
