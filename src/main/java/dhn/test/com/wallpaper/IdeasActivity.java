/*
 * Shows a paged three-column grid of idea thumbnails fetched from a remote API. loadPage posts the
 * page offset and a page size of 20 through ApiService and hands the reply to
 * IdeasResponseCallback. displayImages turns imageList entries from a start index into preview
 * URLs in items, ends them with a null placeholder while more images remain, and passes the new
 * range to IdeasAdapter. loadImageData and saveImageData copy the image list and count from and to
 * the MyApplication object.
 */
package dhn.test.com.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapters.IdeasAdapter;
import app.api.ApiClientFactory;
import app.api.ApiService;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.CustomGridLayoutManager;
import dhn.test.android.data.StringHolder;
import dhn.test.android.data.UrlHelper;
import dhn.test.android.data.Wallpaper;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;
import dhn.test.com.photosuit.BaseAdActivity;
import dhn.test.com.photosuit.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class IdeasActivity extends BaseAdActivity {
    private ApiService api;
    TextView emptyView;
    CustomGridLayoutManager layoutManager;
    IdeasAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Set true once a page request has been queued without an exception.
     */
    boolean isLoading;
    NestedScrollView scrollView;
    private ImageView galleryIcon;
    /**
     * Offset of the latest page request, stored before that request is sent.
     */
    int pageOffset;
    ArrayList<Wallpaper> imageList = new ArrayList<>();
    /**
     * Size value passed to UrlHelper.buildPreviewUrl for every thumbnail URL.
     */
    private int thumbSize = 720;
    /**
     * Rows shown by the adapter: one URL holder per loaded image, plus a trailing null while more
     * images remain.
     */
    ArrayList<StringHolder> items = new ArrayList<>();
    boolean hasMore = false;
    String pickAction = "android.intent.action.PICK";
    /**
     * Count that displayImages compares items against; once items reaches it, loadedAll is set and
     * no placeholder is added.
     */
    int totalImages = 0;
    boolean loadedAll = false;
    private int pageSize = 20;
    int imageCount = 0;

    private void initViews() {
        this.emptyView = findViewById(R.id.imgNoMedia);
        this.recyclerView = findViewById(R.id.rv_idea);
        this.galleryIcon = findViewById(R.id.ic_gallery);
        this.adapter = new IdeasAdapter(getHostActivity());
        this.layoutManager = new CustomGridLayoutManager(getHostActivity(), 3);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
        this.layoutManager.setSpanSizeLookup(new IdeasSpanSizeLookup(this));
        this.galleryIcon.setOnClickListener(new IdeasClickListener(this));
    }

    /**
     * startIndex is the imageList index where new entries start. With startIndex equal to 0, no
     * trailing placeholder is removed.
     */
    final void displayImages(int startIndex) {
        Log.e(this.tag, "displayImages: " + this.imageList.size() + " " + this.imageList.toString());
        int size = this.imageList.size();
        // With an empty imageList nothing changes, not even the placeholder.
        if (size > 0) {
            // Drop the trailing "load more" placeholder before appending the next page
            if (startIndex != 0 && this.items.get(this.items.size() - 1) == null) {
                Log.e(this.tag, "Remove Image displayImages: " + (this.items.size() - 1));
                this.items.remove(this.items.size() - 1);
                // After the removal, items.size() equals the index the placeholder had, so that
                // position is reported as removed.
                this.adapter.notifyItemRemoved(this.items.size());
                Log.e(this.tag, "displayImages: ----idea data siz::: " + this.items.size() + " total images " + this.totalImages);
            }
            // Only entries from startIndex onward are added, so no earlier page is added to items twice.
            for (int index = startIndex; index < size; index++) {
                StringHolder stringHolder = new StringHolder();
                stringHolder.setValue(UrlHelper.buildPreviewUrl(getHostActivity(), this.imageList.get(index), this.thumbSize, false));
                Log.e(this.tag, "displayImages: " + UrlHelper.buildPreviewUrl(getHostActivity(), this.imageList.get(index), this.thumbSize, false));
                this.items.add(stringHolder);
            }
            // Example with totalImages 45: the first call (startIndex 0, 20 images) gives 20
            // holders plus null, 21 rows. The next (startIndex 20, 40 images) removes the null,
            // adds 20 and appends null again, 41 rows. The last (startIndex 40, 45 images) reaches
            // 45 rows and sets loadedAll, with no null.
            if (this.items.size() >= this.totalImages) {
                this.loadedAll = true;
            } else {
                this.items.add(null);
            }
            Log.e(this.tag, "displayImages: count --- " + this.imageList.get(0).name + " " + startIndex + " " + (size - 1));
            // The adapter gets where the new rows start and how many there are, along with the full
            // list.
            this.adapter.setData(this.items, startIndex, this.items.size() - startIndex, this.imageList);
        }
    }

    public void loadImageData(Context context) {
        try {
            MyApplication myApplication = (MyApplication) context.getApplicationContext();
            // Clearing first means a repeated restore replaces the list instead of appending a
            // second copy.
            this.imageList.clear();
            this.imageList.addAll(myApplication.getCategories());
            this.imageCount = myApplication.getCount();
            Log.e(this.tag, "getImageData: " + this.imageCount);
        } catch (Exception e) {
            // Failures, such as an application object that is not MyApplication, are logged and
            // swallowed.
            Logger.logException(e);
        }
    }

    public void saveImageData(Context context, ArrayList<Wallpaper> images, int count) {
        try {
            MyApplication myApplication = (MyApplication) context.getApplicationContext();
            myApplication.setCategories(images);
            myApplication.setCount(count);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void loadPage(int offset) {
        updateProgress(true, getResources().getColor(R.color.white));
        this.pageOffset = offset;
        // When offline, no request is made and isLoading keeps its value.
        if (AppUtils.isNetworkAvailable(getHostActivity())) {
            try {
                // Both values are sent as strings: the page offset and the page size of 20.
                HashMap<String, String> buildImageParams = UrlHelper.buildImageParams(getHostActivity(), "" + String.valueOf(this.pageOffset), "" + String.valueOf(this.pageSize));
                // Results arrive in IdeasResponseCallback. An exception while building or sending
                // the request is ignored.
                this.api.postFormBody(UrlHelper.getAdImagesUrl(getHostActivity()), buildImageParams).enqueue(new IdeasResponseCallback(this));
                this.isLoading = true;
            } catch (Exception unused) {
            }
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dashboard);
        this.scrollView = findViewById(R.id.nestedScrollView);
        initViews();
        // The API client has to exist before loadPage(0) below, which uses it to send the first
        // request.
        this.api = ApiClientFactory.getRetrofit().create(ApiService.class);
        if (AppUtils.isNetworkAvailable(getHostActivity())) {
            loadPage(0);
        } else {
            // If the app starts offline, a settings dialog is shown instead of a fetch.
            this.permissionHelper.showSettingsDialog(getHostActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
        }
        // Scrolling is tracked by IdeasScrollListener, which is attached whether or not the first
        // request was sent.
        this.scrollView.setOnScrollChangeListener(new IdeasScrollListener(this));
        if (AppUtils.isNetworkAvailable(getHostActivity())) {
            setupBannerLayout(R.id.adLayout);
        }
    }
}
