package dhn.test.com.photosuit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dhn.photo.suit.men.shirts.R;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import dhn.test.android.util.AppUtils;

public class SaveImageActivity extends BaseAdActivity {
    static final String TAG = "SaveImageActivity";
    private ImageView backButton;
    private ImageView closeButton;
    String imagePath;

    /**
     * Requires the launching intent to carry an "image_path" extra, because the path is used
     * without a null check.
     */
    private void setupViews() {
        this.closeButton = findViewById(R.id.iv_close);
        this.backButton = findViewById(R.id.iv_back);
        this.imagePath = getIntent().getStringExtra("image_path");
        ImageView loadView = findViewById(R.id.crop_photo);
        // Drop cached copies so the freshly saved image is shown
        if (this.imagePath.startsWith("file://")) {
            MemoryCacheUtils.removeFromCache(this.imagePath, this.imageLoader.getMemoryCache());
            DiskCacheUtils.removeFromCache(this.imagePath, this.imageLoader.getDiskCache());
            this.imageLoader.displayImage(this.imagePath, loadView);
        } else {
            MemoryCacheUtils.removeFromCache("file://" + this.imagePath, this.imageLoader.getMemoryCache());
            DiskCacheUtils.removeFromCache("file://" + this.imagePath, this.imageLoader.getDiskCache());
            this.imageLoader.displayImage("file://" + this.imagePath, loadView);
        }
        ImageView shareFacebook = findViewById(R.id.share_facebook);
        shareFacebook.setOnClickListener(new FacebookShareListener(this));
        ImageView shareWhatup = findViewById(R.id.share_whatup);
        shareWhatup.setOnClickListener(new WhatsAppShareListener(this));
        ImageView shareInstagram = findViewById(R.id.share_instagram);
        shareInstagram.setOnClickListener(new InstagramShareListener(this));
        ImageView shareGooglePlus = findViewById(R.id.share_gplus);
        shareGooglePlus.setOnClickListener(new GooglePlusShareClickListener(this));
        ImageView shareTwitter = findViewById(R.id.share_twitter);
        shareTwitter.setOnClickListener(new TwitterShareClickListener(this));
        ((ImageView) findViewById(R.id.share_other)).setOnClickListener(new SaveImageClickListener(this));
        // If any package check throws, the buttons after it keep whatever visibility the layout
        // gave them, and the error is only printed.
        try {
            if (AppUtils.isPackageInstalled(getHostActivity(), "com.facebook.katana")) {
                shareFacebook.setVisibility(View.VISIBLE);
            } else {
                shareFacebook.setVisibility(View.GONE);
            }
            if (AppUtils.isPackageInstalled(getHostActivity(), "com.whatsapp")) {
                shareWhatup.setVisibility(View.VISIBLE);
            } else {
                shareWhatup.setVisibility(View.GONE);
            }
            if (AppUtils.isPackageInstalled(getHostActivity(), "com.instagram.android")) {
                shareInstagram.setVisibility(View.VISIBLE);
            } else {
                shareInstagram.setVisibility(View.GONE);
            }
            if (AppUtils.isPackageInstalled(getHostActivity(), "com.google.android.apps.plus")) {
                shareGooglePlus.setVisibility(View.VISIBLE);
            } else {
                shareGooglePlus.setVisibility(View.GONE);
            }
            if (AppUtils.isPackageInstalled(getHostActivity(), "com.twitter.android")) {
                shareTwitter.setVisibility(View.VISIBLE);
            } else {
                shareTwitter.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.closeButton.setOnClickListener(new SaveImageAndOpenMainClickListener(this));
        this.backButton.setOnClickListener(new FinishSaveImageClickListener(this));
    }

    /**
     * Every returning activity, such as a share target, lands here. The progress indicator is
     * hidden with the primary color whatever the request code or result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateProgress(false, getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        // The image loader must exist before setupViews, which uses it for cache eviction and
        // display.
        initImageLoader();
        setupViews();
        // The banner is set up only if the network is available at creation; this class does not
        // retry it later.
        if (AppUtils.isNetworkAvailable(getHostActivity())) {
            setupBannerLayout(R.id.adLayout);
        }
    }
}
