/*
 * Feeds a ViewPager with one page per category: setCategories replaces the parallel pages and
 * titles lists, and instantiateItem builds each page view from the entries at the same index. A
 * page titled "More" shows only the moreImage view and hides the grid; any other page gets a
 * three-column grid backed by a new StickerAdapter over that page's strings and the sourceName
 * given at construction. Because getItemPosition always returns POSITION_NONE, each
 * notifyDataSetChanged makes the pager drop and rebuild every page.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dhn.photo.suit.men.shirts.R;

import java.util.ArrayList;

public class CategoryPagerAdapter extends PagerAdapter {
    Activity activity;
    public static int count = 0;
    private PagerCallback pagerListener;
    public String sourceName;

    public  interface PagerCallback {
    }
    public CategoryPagerAdapter(Activity activity, String sourceName) {
        this.activity = activity;
        this.sourceName = sourceName;
    }

    /**
     * Holds only the StickerAdapter built for the most recently instantiated page, because each
     * grid page built by instantiateItem replaces it.
     */
    StickerAdapter gridAdapter;
    /**
     * pages and titles are read at the same position, so they must stay the same length: getCount
     * uses pages alone, and a shorter titles list makes getPageTitle and instantiateItem throw.
     */
    ArrayList<ArrayList<String>> pages = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This match works because instantiateItem returns the inflated root view itself as the
        // page key. The cast throws ClassCastException if that root is not a LinearLayout.
        return (view == (LinearLayout) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.row_item_viewpager, container,
                false);

        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
        ImageView moreImage = itemView.findViewById(R.id.tv1);
        LinearLayout adLayout = itemView.findViewById(R.id.adLayout);

        if (titles.get(position).equals("More")) {
            moreImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            gridAdapter = new StickerAdapter(activity, pages.get(position), sourceName);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(gridAdapter);
        }

        // Gives each page a tag that findViewWithTag can look up, for example "View2" for position
        // 2.
        itemView.setTag("View" + position);
        container.addView(itemView);
        return itemView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager pager = (ViewPager) container;
        View view = (View) object;
        pager.removeView(view);

    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setPagerListener(PagerCallback listener) {
        this.pagerListener = listener;
    }

    public void setCategories(ArrayList<ArrayList<String>> pages, ArrayList<String> titles) {

        // Only the outer lists are copied into the adapter's own lists; the inner page lists are
        // shared with the caller.
        this.pages.clear();
        this.titles.clear();
        this.pages.addAll(pages);
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }
}
