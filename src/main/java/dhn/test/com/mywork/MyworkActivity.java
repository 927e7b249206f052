/*
 * Lists saved works in a three-column grid and shows a placeholder message when there are none.
 * The title and placeholder text switch on the isFromGallery preference, which also makes the
 * window fullscreen at creation. Each onResume rebuilds the views and adapter and posts a refresh,
 * so the list goes to a fresh adapter every time the screen returns.
 */
package dhn.test.com.mywork;

import android.content.Intent;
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

import com.dhn.photo.suit.men.shirts.R;

import app.adapters.MyworkAdapter;

import dhn.test.android.data.ImageEntry;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;
import dhn.test.com.photosuit.BaseAdActivity;

import java.util.ArrayList;

public class MyworkActivity extends BaseAdActivity {

    /**
     * Items that loadImages hands to the adapter.
     */
    ArrayList<ImageEntry> works = new ArrayList<>();
    private LinearLayout noMediaLayout;
    private TextView noMediaText;

    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private Handler handler = new Handler();
    private MyworkAdapter adapter;
    private int maxImages = 9;
    private int count = 0;
    private int selectedIndex = 0;
    private TextView titleView;

    final void updateEmptyView() {
        // Changes visibility only when it differs from the wanted state; a null list takes the
        // hide branch.
        if (works != null && works.isEmpty()) {
            if (noMediaLayout.getVisibility() == View.GONE) {
                noMediaLayout.setVisibility(View.VISIBLE);
            }
        } else if (noMediaLayout.getVisibility() == View.VISIBLE) {
            noMediaLayout.setVisibility(View.GONE);
        }
    }

    private void refreshAdapter() {
        adapter.setItems(works);
    }

    private void updateTitle() {
        // The same preference selects both the placeholder message and the title.
        if (AppUtils.getBoolPref(getHostActivity(), "isFromGallery", false)) {
            noMediaText.setText(R.string.no_download_Idea);
            titleView.setText(R.string.gallery);
        } else {
            noMediaText.setText(R.string.no_download_work);
            titleView.setText(R.string.mywork);
        }
    }

    private void initViews() {
        noMediaText = findViewById(R.id.imgNoMedia);
        noMediaLayout = findViewById(R.id.ll_imgNoMedia);
        // Starts hidden; loadImages or updateEmptyView shows it when there is nothing to list.
        noMediaLayout.setVisibility(View.GONE);
        titleView = findViewById(R.id.tvTitle);
        recyclerView = findViewById(R.id.rv_mywork);
        // Called from onResume, so each resume replaces the adapter and layout manager with new
        // ones.
        adapter = new MyworkAdapter(getHostActivity());
        layoutManager = new GridLayoutManager(getHostActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        updateTitle();
    }

    public void scheduleLoad() {
        // Posting lets onResume finish before the refresh runs on the handler's thread.
        handler.post(new MyworkRefreshRunnable(this));
    }


    public void loadImages() {
        try {
            Log.e(this.tag, "getImages: " + works.size());
            // A non-empty list goes to the adapter; an empty one shows the placeholder.
            if (works.size() > 0) {
                Logger.debug(this.tag, "frameData.size():" + works.size());
                Logger.debug(this.tag, "start:" + 0);
                if (works.size() > 0) {
                    Logger.debug(this.tag, "No Need previous click");
                } else {
                    Logger.debug(this.tag, "Need previous click");
                }
                refreshAdapter();
            } else {
                noMediaLayout.setVisibility(View.VISIBLE);
            }
            Log.e(this.tag, "getImages: ----" + works.get(0).filePath);
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so a failed load does not close the screen.
            Logger.logException(e);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateProgress(false, getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the fullscreen choice comes
        // first.
        if (AppUtils.getBoolPref(getHostActivity(), "isFromGallery", false)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_mywork);

        if (AppUtils.isNetworkAvailable(getHostActivity()))
            setupBannerLayout(R.id.adLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views are bound here rather than in onCreate, so they are looked up again on every
        // resume.
        initViews();
        scheduleLoad();
    }
}
