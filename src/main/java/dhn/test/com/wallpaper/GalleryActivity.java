/*
 * Shows imageList as a three-column grid through GalleryAdapter, or a no-media message when the
 * list is empty. onCreate sets up a full-screen window and the layout, and adds a banner when the
 * network is available. Each onResume rebuilds the views, a new adapter and a new layout manager,
 * hides the no-media layout, and then posts GalleryRefreshTask on the handler. getImages then
 * hands imageList to the adapter or shows the no-media layout.
 */
package dhn.test.com.wallpaper;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapters.GalleryAdapter;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.data.Wallpaper;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;
import dhn.test.com.photosuit.BaseAdActivity;

import java.util.ArrayList;

public class GalleryActivity extends BaseAdActivity {
    private TextView noMediaText;
    private LinearLayout noMediaLayout;
    private RecyclerView recyclerView;
    private GalleryAdapter adapter;
    private GridLayoutManager layoutManager;
    private TextView titleText;
    /**
     * Backing list for the grid; getImages hands it to the adapter and updateNoMediaVisibility
     * checks whether it is empty.
     */
    ArrayList<Wallpaper> imageList = new ArrayList<>();
    /**
     * Created along with the activity, so its posted tasks run on the main thread's looper.
     */
    private Handler handler = new Handler();
    private int columnCount = 9;
    private int pageIndex = 0;
    private int loadState = 0;

    /**
     * Shows the no-media layout only for a non-null empty list and hides it otherwise.
     * setVisibility runs only when the state changes.
     */
    final void updateNoMediaVisibility() {
        LinearLayout linearLayout;
        // GONE is the default target, used when the list is null or non-empty and the layout is
        // currently visible.
        int visibility = View.GONE;
        if (this.imageList != null && this.imageList.isEmpty()) {
            if (this.noMediaLayout.getVisibility() != View.GONE) {
                return;
            }
            linearLayout = this.noMediaLayout;
            visibility = View.VISIBLE;
        } else if (this.noMediaLayout.getVisibility() != View.VISIBLE) {
            return;
        } else {
            linearLayout = this.noMediaLayout;
        }
        linearLayout.setVisibility(visibility);
    }

    private void setAdapterData() {
        this.adapter.setItems(imageList);
    }

    private void setupRecyclerView() {
        this.noMediaText = findViewById(R.id.imgNoMedia);
        this.noMediaLayout = findViewById(R.id.ll_imgNoMedia);
        // Starts hidden on every resume; it becomes visible later only if the list turns out
        // empty.
        this.noMediaLayout.setVisibility(View.GONE);
        this.titleText = findViewById(R.id.tvTitle);
        this.recyclerView = findViewById(R.id.rv_mywork);
        this.adapter = new GalleryAdapter(getHostActivity());
        this.layoutManager = new GridLayoutManager(getHostActivity(), 3);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
        setupTexts();
    }

    private void setupTexts() {
        this.noMediaText.setText(R.string.no_download_Idea);
        this.titleText.setText(R.string.gallery);
    }

    public void scheduleImageLoad() {
        // Posting defers the refresh until after onResume returns, so the rebuilt views are in
        // place when it runs.
        this.handler.post(new GalleryRefreshTask(this));
    }

    public void getImages() {
        try {
            Log.e(this.tag, "getImages: " + this.imageList.size());
            // An empty list shows the no-media layout directly, without the state check that
            // updateNoMediaVisibility does.
            if (this.imageList.size() > 0) {
                Logger.log(this.tag, "frameData.size():" + this.imageList.size());
                Logger.log(this.tag, "start:0");
                Logger.log(this.tag, this.imageList.size() > 0 ? "No Need previous click" : "Need previous click");
                setAdapterData();
            } else {
                this.noMediaLayout.setVisibility(View.VISIBLE);
            }
            Log.e(this.tag, "getImages: ----" + this.imageList.get(0).localPath);
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so the views stay as already set.
            Logger.logException(e);
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The no-title feature has to be requested before setContentView, because Android throws
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mywork);
        if (AppUtils.isNetworkAvailable(getHostActivity())) {
            setupBannerLayout(R.id.adLayout);
        }
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // Views and adapter are built here rather than in onCreate, so each return to the screen
        // starts from a fresh grid.
        setupRecyclerView();
        scheduleImageLoad();
    }
}
