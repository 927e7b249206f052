/*
 * Base activity for screens that show Google Mobile Ads and Facebook Audience Network banners and
 * interstitials, with helpers for storage permission and progress UI. Banners run as a chain:
 * setupBannerLayout checks several AppUtils gates, then either posts adRetryRunnable or hides
 * every ad, while refreshBannerAd and loadBannerAd choose between a shared banner from AppCleaner
 * and a newly built network banner. The interstitials are static, so every instance shares them.
 * onResume starts an interstitial load, and showInterstitialThen later shows it if the counters
 * allow, or else calls the AdFinishedListener at once. The three stored runnables go through the
 * one handler and are cancelled in hideBannerAd, hideAllAds and onDestroy.
 */
package dhn.test.com.photosuit;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.dialog.AlertDialogManager;
import dhn.test.android.progress.ProgressTask;
import dhn.test.android.util.AdConfig;
import dhn.test.android.util.AppCleaner;
import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

import java.util.ArrayList;

public class BaseAdActivity extends android.support.v7.app.AppCompatActivity {

	/**
	 * Built from the runtime class, so each subclass logs under its own name.
	 */
	public String tag = this.getClass().getName();

	/**
	 * Callback for when the interstitial step is over; showInterstitialThen calls it directly
	 * whenever no ad is shown.
	 */
	public static interface AdFinishedListener {
		public void onAdFinished();
	}

	public AlertDialogManager permissionHelper = new AlertDialogManager();

	/**
	 * Bound to the looper of the thread that builds the activity, so posted runnables run on that
	 * thread.
	 */
	public Handler handler = new Handler();
	public boolean resumed = true;
	/**
	 * Static, so it is shared by every instance and outlives any one activity; addImagePath
	 * appends to it and accepts duplicates.
	 */
	public static ArrayList<String> imageArray = new ArrayList<String>();
	protected LinearLayout adContainer;
	boolean largeBanner = false;
	private com.google.android.gms.ads.AdListener googleAdListener = new GoogleInterstitialListener(this);
	com.google.android.gms.ads.AdView googleBannerView;
	com.facebook.ads.AdView facebookBannerView;

	com.facebook.ads.AdListener facebookAdListener = new BannerAdListener(this);
	/**
	 * Both interstitials are static: an ad loaded on one screen can be shown from another, and
	 * nulling one here affects all instances.
	 */
	static com.google.android.gms.ads.InterstitialAd googleInterstitial;
	static com.facebook.ads.InterstitialAd facebookInterstitial;
	protected Runnable adRetryRunnable = new NetworkCheckRunnable(this);
	protected Runnable bannerLoadRunnable = new ReloadRunnable(this);
	/**
	 * Set true only in refreshBannerAd, once the shared banner is ready. loadGoogleBanner,
	 * loadFacebookBanner and hideAllAds reset it to false. rotateAd does nothing while it is
	 * false.
	 */
	protected boolean adLoaded = false;
	boolean googleFallbackPending = false;
	boolean facebookFallbackPending = false;
	protected boolean canShowRotateAd = true;
	protected boolean rotateData = false;
	boolean flagK = false;
	boolean flagL = false;
	public static ArrayList<String> cachedImages = new ArrayList<String>();
	public com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	protected Runnable rotateAdRunnable = new ToggleVisibilityRunnable(this);
	com.facebook.ads.NativeAd facebookNativeAd;
	ProgressDialog progressDialog;
	ProgressTask progressTask;

	public android.support.v4.app.FragmentActivity getHostActivity() {
		return this;
	}

	/**
	 * Failures are only logged, so imageLoader can stay null after this call.
	 */
	public void initImageLoader() {
		try {

			this.imageLoader = AppUtils.initImageLoader(this.getHostActivity());
			// Both caches are wiped on every call, so images are fetched again after each
			// initialisation.
			this.imageLoader.clearDiskCache();
			this.imageLoader.clearMemoryCache();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public void addImagePath(String filePath) {
		imageArray.add(filePath);
		Logger.debug(tag, "imageArray: " + imageArray.size() + " " + filePath);

	}

	public void hideBannerAd(boolean isGone) {
		try {
			// Pending retry, reload and rotation callbacks are cancelled first, so none of them
			// runs against a container that was just cleared.
			handler.removeCallbacks(this.adRetryRunnable);
			handler.removeCallbacks(this.bannerLoadRunnable);
			handler.removeCallbacks(rotateAdRunnable);
		} catch (Exception e1) {
			Logger.logException(e1);
		}
		try {
			// When reload_ad_view is true, the container is left as it is. GONE releases the
			// banner's layout space and INVISIBLE keeps it. Visibility changes only from VISIBLE.
			if (!AppUtils.getBoolPref(getHostActivity(), "reload_ad_view", false)) {
				if (this.adContainer != null) {
					this.adContainer.removeAllViews();
					if (isGone) {
						if (this.adContainer.getVisibility() == View.VISIBLE) {
							this.adContainer.setVisibility(View.GONE);
						}
					} else {
						if (this.adContainer.getVisibility() == View.VISIBLE) {
							this.adContainer.setVisibility(View.INVISIBLE);
						}
					}
				}

			}

		} catch (Exception e) {
			Logger.logException(e);
		}

	}

	public void setupBannerLayout(int adContainerId) {
		setRotateData(AppUtils.getBoolPref(getHostActivity(), "rotate_data", false));

		// The container is looked up only once, so a later call with a different id keeps the
		// first container.
		if (this.adContainer == null) {
			this.adContainer = findViewById(adContainerId);
			int sdkVersion = Build.VERSION.SDK_INT;
			try {

				// The software layer is used on API 21 and above, or on any model whose name
				// contains "nexus". For example, an API 19 "Nexus 5" gets it, while another API 19
				// device keeps the default.
				boolean hardwareFlag = (sdkVersion >= 21 ? true : false);
				String deviceModel = Build.MODEL;
				deviceModel = deviceModel.toLowerCase();
				boolean isNexus = deviceModel.contains("nexus");
				if (hardwareFlag || isNexus) {
					this.adContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}

		try {
			// Only when the load is due, the flag is off, ads are not enabled and the network is
			// up does it schedule a retry after 1500 ms and return. Any other combination falls
			// through to hideAllAds. Removing the callback before posting keeps at most one retry
			// pending.
			if (AppUtils.isAdLoadDue(getHostActivity())) {
				if (!AppUtils.isFlagEnabled(getHostActivity())) {
					if (!AppUtils.isAdEnabled(getHostActivity())) {
						if (AppUtils.isNetworkAvailable(getHostActivity())) {
							handler.removeCallbacks(this.adRetryRunnable);
							handler.postDelayed(this.adRetryRunnable, 1500);
							return;
						}
					}
				}
			}
			hideAllAds();
		} catch (Exception e) {
			Logger.logException(e);
		}

	}

	public boolean hasStoragePermission() {
		// Below API 23 the permissions are granted at install time, so the method returns true.
		// From API 23 on, both read and write must be granted.
		if (Build.VERSION.SDK_INT >= 23) {
			if (android.support.v4.content.ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
					&& android.support.v4.content.ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				return false;
			}
		}
		return true;

	}

	public void loadRandomAd() {
		int adNetwork = 0;
		Context context = getApplicationContext();
		adNetwork = AppUtils.pickAdNetwork(context);
		Logger.debug(tag, "*** getRandomAd **" + adNetwork);
		// 1 selects Google and 2 selects Facebook; any other value also goes to Google.
		if (adNetwork == 1) {
			loadGoogleInterstitial();
		} else if (adNetwork == 2) {
			loadFacebookInterstitial();
		} else {
			loadGoogleInterstitial();
		}

	}

	/**
	 * The task is built once and then reused. color only takes effect on the first visible call,
	 * and later colours are ignored.
	 */
	public void updateProgress(boolean isVisible, int color) {
		try {
			if (isVisible) {
				if (progressTask == null) {
					progressTask = new ProgressTask(getHostActivity(), color);
				}
				progressTask.run();
			} else {
				if (progressTask != null) {
					progressTask.cancel();
				}
			}

		} catch (Exception e) {
			// The inner catch keeps a failure inside the error reporting from escaping.
			try {
				if (isVisible) {
					Logger.debug(tag, "setProgress: exception::::" + e.getMessage());
				}
				Logger.reportException(getHostActivity(), tag, e);
			} catch (Exception e1) {
				Logger.reportException(getHostActivity(), tag, e1);
			}
		}

	}

	void loadGoogleBanner(boolean isBigBanner) {
		Logger.debug(tag, "loadGoogleBannerAdd Call||");
		adLoaded = false;
		largeBanner = isBigBanner;
		if (this.adContainer == null) {
			// Falls back to R.id.adLayout. Unlike setupBannerLayout, the software layer here
			// applies only at exactly API 21, or on Nexus models.
			this.adContainer = findViewById(R.id.adLayout);
			try {

				int sdkVersion = Build.VERSION.SDK_INT;
				boolean hardwareFlag = (sdkVersion == 21 ? true : false);
				String deviceModel = Build.MODEL;
				deviceModel = deviceModel.toLowerCase();
				boolean isNexus = deviceModel.contains("nexus");
				if (hardwareFlag || isNexus) {
					this.adContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
		this.googleBannerView = new com.google.android.gms.ads.AdView(getHostActivity());
		this.googleBannerView.setAdUnitId(AppUtils.getPrefString(getHostActivity(), AppConstants.ADMOB_BANNER, AdConfig.DEFAULT_ADMOB_BANNER_ID));
		Logger.debug(tag, "loadGoogleBannerAdd: banner ");
		// SelectphotoActivity always gets a 320x250 size, whatever isBigBanner is. Elsewhere, true
		// gives the standard BANNER and false gives SMART_BANNER.
		if (getHostActivity() instanceof SelectphotoActivity) {
			Logger.debug(tag, "loadGoogleBannerAdd: ---- big");
			com.google.android.gms.ads.AdSize adSize = new com.google.android.gms.ads.AdSize(320, 250);
			this.googleBannerView.setAdSize(adSize);
		} else {
			Logger.debug(tag, "loadGoogleBannerAdd: banner 300 ");
			if (isBigBanner) {
				this.googleBannerView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
			} else {
				this.googleBannerView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
			}
		}

		this.googleBannerView.setAdListener(this.googleAdListener);

		com.google.android.gms.ads.AdRequest.Builder requestBuilder = null;
		requestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
		requestBuilder.addTestDevice(AdConfig.TEST_DEVICE_PRIMARY);
		requestBuilder.addTestDevice(AdConfig.TEST_DEVICE_SECONDARY);
		requestBuilder.addTestDevice(AdConfig.TEST_DEVICE_TERTIARY);

		// Loading starts before the view is attached. The container becomes VISIBLE only if it was
		// GONE; a container left INVISIBLE by hideBannerAd stays hidden.
		this.googleBannerView.loadAd(requestBuilder.build());
		Logger.debug(tag, "loadGoogleBannerAdd: *****");
		if (this.adContainer != null) {
			this.adContainer.removeAllViews();
			this.adContainer.addView(this.googleBannerView);
			if (this.adContainer.getVisibility() == View.GONE) {
				this.adContainer.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Loads the banner while online; otherwise waits for the banner view to become ready and retries.
	 */
	protected void refreshBannerAd() {
		// Offline, the method does nothing and schedules nothing.
		if (AppUtils.isNetworkAvailable(getHostActivity())) {
			handler.removeCallbacks(this.bannerLoadRunnable);
			// With reload_ad_view set, the banner is loaded without marking adLoaded or scheduling
			// a rotation.
			if (AppUtils.getBoolPref(getHostActivity(), "reload_ad_view", false)) {
				loadBannerAd();
			} else if (AppCleaner.isBannerReady(getHostActivity())) {
				loadBannerAd();
				// This is set after loadBannerAd because loadGoogleBanner, reached for
				// SelectphotoActivity, resets adLoaded to false.
				adLoaded = true;
				handler.removeCallbacks(this.rotateAdRunnable);
				// The rotation runs 3000 ms after a successful load.
				handler.postDelayed(this.rotateAdRunnable, 3000);
			} else {
				adLoaded = false;
				if (adContainer != null && adContainer.getVisibility() == View.VISIBLE) {
					adContainer.setVisibility(View.GONE);
				}
				// Requests the shared banner, then checks again in 1500 ms through
				// bannerLoadRunnable.
				AppCleaner.requestBanner(getHostActivity());
				handler.postDelayed(this.bannerLoadRunnable, 1500);
			}
		}
	}

	protected void loadBannerAd() {
		Logger.debug(tag, "loadBannerAd ||");

		if (AppUtils.isNetworkAvailable(getHostActivity())) {
			if (adContainer != null) {
				try {
					if (AppUtils.getBoolPref(getHostActivity(), "reload_ad_view", false)) {
						// With reload_ad_view set, a Google banner that has already loaded is
						// kept. Otherwise a network is picked, and both choices use the big size.
						if (googleBannerView != null && adLoaded) {

						} else {
							Logger.debug(tag, "loadBannerAd  IN ||");
							int adNetwork = 0;
							Context context = getApplicationContext();
							adNetwork = AppUtils.pickAdNetwork(context);
							Logger.debug(tag, "*** getRandomAd **" + adNetwork);

							if (adNetwork == 1) {
								loadGoogleBanner(true);
							} else if (adNetwork == 2) {
								loadFacebookBanner(true);
							} else {
								loadGoogleBanner(true);
							}
						}
					} else {
						// Without reload_ad_view, SelectphotoActivity still gets a Google banner.
						// Other screens show AppCleaner's shared view.
						if (getHostActivity() instanceof SelectphotoActivity) {
							loadGoogleBanner(true);
						} else {
							Logger.debug(tag, "AddUtils.getAdView Call");
							adContainer.removeAllViews();
							adContainer.setVisibility(View.VISIBLE);
							adContainer.addView(AppCleaner.getAdView(getHostActivity()));

						}

					}
				} catch (Exception e) {
					Logger.logException(e);
				}
			}

		}

	}

	protected void setRotateData(boolean rotateData) {
		this.rotateData = rotateData;

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void requestStoragePermission(int resCode) {
		// Defaults to true, so the first call ever takes the combined request below.
		boolean firstTimePermission = AppUtils.getBoolPref(getHostActivity(), "firstTimePermission", true);
		// Checks in order: a write rationale requests write only, a read rationale requests read
		// only, and the first attempt requests both and clears the flag. After that first attempt,
		// a call with no rationale shows permissionHelper's dialog instead.
		if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(getHostActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			android.support.v4.app.ActivityCompat.requestPermissions(getHostActivity(), new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, resCode);
		} else if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(getHostActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
			android.support.v4.app.ActivityCompat.requestPermissions(getHostActivity(), new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, resCode);
		} else if (firstTimePermission) {
			AppUtils.putBoolPref(getHostActivity(), "firstTimePermission", false);
			android.support.v4.app.ActivityCompat.requestPermissions(getHostActivity(), new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, resCode);
		} else {
			permissionHelper.showPermissionDialog(getHostActivity());
		}

	}

	public ProgressDialog createProgressDialog() {
		// A dialog that is still showing is dismissed before the field is replaced, so the old one
		// is not left on screen.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		Context contextThemeWrapper = AppUtils.createThemedContext(getHostActivity());
		progressDialog = new ProgressDialog(contextThemeWrapper);
		progressDialog.setMessage(getString(R.string.please_wait));
		progressDialog.setTitle("");
		progressDialog.setIndeterminate(true);
		// Not cancelable while rotate_data is true.
		if (AppUtils.getBoolPref(getHostActivity(), "rotate_data", false)) {
			progressDialog.setCancelable(false);
		} else {
			progressDialog.setCancelable(true);
		}
		return progressDialog;

	}

	public void loadFacebookInterstitial() {
		try {

			// A loaded static ad is reused. Otherwise a new one is built and its load started, and
			// a listener with no finish callback is attached; showInterstitialThen later replaces
			// that listener.
			if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
				Log.e(tag, "LoadAdFbInterstitial: loaded ");
			} else {
				Log.e(tag, "LoadAdFbInterstitial: not loaded ");
				facebookInterstitial = new com.facebook.ads.InterstitialAd(this, AppUtils.getPrefString(getHostActivity(), AppConstants.FACEBOOK_INTERSTITIAL, AdConfig.DEFAULT_FACEBOOK_INTERSTITIAL_ID));
				facebookInterstitial.loadAd();
				showFacebookInterstitial(getHostActivity(), null);
			}

		} catch (Exception e2) {
			Logger.logException(e2);
		}
	}

	public void loadFacebookBanner(boolean isBigBanner) {
		try {
			Logger.debug(tag, "loadFacebookBannerAdd Call ||");
			adLoaded = false;
			largeBanner = isBigBanner;
			if (this.adContainer == null) {
				this.adContainer = findViewById(R.id.adLayout);
				try {
					int sdkVersion = Build.VERSION.SDK_INT;
					boolean hardwareFlag = (sdkVersion == 21 ? true : false);
					String deviceModel = Build.MODEL;
					deviceModel = deviceModel.toLowerCase();
					boolean isNexus = deviceModel.contains("nexus");
					if (hardwareFlag || isNexus) {
						this.adContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					}
				} catch (Exception e) {
					Logger.logException(e);
				}

			}

			// SelectphotoActivity gets a native ad instead, and facebookBannerView is not rebuilt
			// in that branch.
			if (getHostActivity() instanceof SelectphotoActivity) {
				loadNativeAd();
			} else {
				Logger.debug("LocalBaseActivity", "isRetry:|| " + isBigBanner);
				// true gives the 250-high rectangle and false gives the 90-high banner.
				this.facebookBannerView = (isBigBanner == true ? new com.facebook.ads.AdView(this.getHostActivity(), AppUtils.getPrefString(this.getHostActivity(), AppConstants.FACEBOOK_BANNER, AdConfig.DEFAULT_FACEBOOK_BANNER_ID),
						com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250) : new com.facebook.ads.AdView(this.getHostActivity(), AppUtils.getPrefString(this.getHostActivity(), AppConstants.FACEBOOK_BANNER, AdConfig.DEFAULT_FACEBOOK_BANNER_ID),
						com.facebook.ads.AdSize.BANNER_HEIGHT_90));

				this.facebookBannerView.setAdListener(this.facebookAdListener);

				this.facebookBannerView.loadAd();
			}
			if (this.adContainer != null) {
				this.adContainer.removeAllViews();
				this.adContainer.addView(this.facebookBannerView);
				if (this.adContainer.getVisibility() == View.GONE) {
					this.adContainer.setVisibility(View.VISIBLE);
				}
			}

		} catch (Resources.NotFoundException e) {
			Logger.logException(e);
		}
	}

	public void loadGoogleInterstitial() {
		try {

			// Same reuse rule as loadFacebookInterstitial. This request adds no test devices,
			// unlike the banner request.
			if (googleInterstitial != null && googleInterstitial.isLoaded()) {
				Log.e(tag, "LoadGoogleInterstital: loaded ");
			} else {
				Log.e(tag, "LoadGoogleInterstital: not loaded ");
				googleInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
				googleInterstitial.setAdUnitId(AppUtils.getPrefString(getHostActivity(), AppConstants.ADMOB_INTERSTITIAL, AdConfig.DEFAULT_ADMOB_INTERSTITIAL_ID));
				com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
				googleInterstitial.loadAd(adRequest);
				showGoogleInterstitial(getHostActivity(), null);
			}

		} catch (Exception e2) {
			Logger.logException(e2);
		}

	}

	public void rotateAd() {
		try {
			Logger.debug(tag, "rotateAd Call");
			// Needs both a container and a loaded banner. The counter goes up on every such call,
			// even when no rotation follows.
			if (adContainer != null && adLoaded) {
				Logger.debug(tag, "rotateAd Call with add loaded");
				AppUtils.incrementRotateAdCounter(getHostActivity());
				if (AppUtils.canShowRotateAd(getHostActivity())) {
					setRotateData(AppUtils.getBoolPref(getHostActivity(), "rotate_data", false));
					Logger.debug(tag, "canShowRotateAd Now");
					canShowRotateAd = false;
					// Posting without a delay runs the rotation on the next loop pass and replaces
					// any rotation already pending.
					handler.removeCallbacks(this.rotateAdRunnable);
					handler.post(this.rotateAdRunnable);
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

	}

	public void loadNativeAd() {
		this.facebookNativeAd = new com.facebook.ads.NativeAd(
				this.getHostActivity(),
				AppUtils.getPrefString(this.getHostActivity(),
						AppConstants.FACEBOOK_NATIVE_AD,
						AdConfig.DEFAULT_FACEBOOK_NATIVE_ID));
		this.facebookNativeAd
				.setAdListener(new FacebookAdListener(this));

		// The test uses the default constant, not the id read from preferences above. When the
		// constant is null, a smart Google banner is loaded instead.
		if (AdConfig.DEFAULT_FACEBOOK_NATIVE_ID != null) {
			this.facebookNativeAd.loadAd();
		} else {
			loadGoogleBanner(false);
		}
	}

	public void saveRotationState() {
		try {
			// Same four gates as setupBannerLayout; when all pass, the common and progress-ad
			// counters each go up by one.
			if (AppUtils.isAdLoadDue(getHostActivity())) {
				if (!AppUtils.isFlagEnabled(getHostActivity())) {
					if (!AppUtils.isAdEnabled(getHostActivity())) {
						if (AppUtils.isNetworkAvailable(getHostActivity())) {
							AppUtils.incrementCommonCounter(getHostActivity());
							AppUtils.incrementProgressAdCounter(getHostActivity());
							AppUtils.canShowProgressAd(getHostActivity());
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

	}

	@Override
	public void onBackPressed() {
		// Counters are updated before rotateAd reads its own gate. The activity then finishes
		// without calling the superclass method.
		saveRotationState();
		rotateAd();
		this.getHostActivity().finish();
	}

	@Override
	protected void onDestroy() {
		try {
			handler.removeCallbacks(this.adRetryRunnable);
			handler.removeCallbacks(this.bannerLoadRunnable);
			handler.removeCallbacks(this.rotateAdRunnable);
			// The ad runnables that follow a progress dialog go too, and the dialog is closed.
			handler.removeCallbacksAndMessages(null);
			// The dialog is dismissed before the activity goes away.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			Logger.debug(tag, "Desttoy");
			if (this.googleBannerView != null) {
				this.googleBannerView.destroy();
				this.googleBannerView = null;
			}

			if (this.facebookBannerView != null) {
				this.facebookBannerView.destroy();
				this.facebookBannerView = null;
			}
		} catch (Exception e1) {
			Logger.logException(e1);
		}
		// This runs outside the try, so it still happens when banner cleanup fails. Because the
		// field is static, the next load on any screen builds a new ad.
		if (facebookInterstitial != null) {
			facebookInterstitial.destroy();
			facebookInterstitial = null;
		}
		super.onDestroy();
	}

	public void hideAllAds() {
		try {
			handler.removeCallbacks(this.adRetryRunnable);
			handler.removeCallbacks(this.bannerLoadRunnable);
			handler.removeCallbacks(this.rotateAdRunnable);
			if (adContainer != null) {
				adContainer.removeAllViews();
				if (adContainer.getVisibility() == View.VISIBLE) {
					adContainer.setVisibility(View.GONE);
				}
			}

			try {
				// The shared banner is destroyed only when it is enabled and ready. The Facebook
				// banner is left for onDestroy.
				if (AppCleaner.isBannerEnabled(getHostActivity())) {
					if (AppCleaner.isBannerReady(getHostActivity())) {
						AppCleaner.destroyBanner(getHostActivity());
					}
				}

				adLoaded = false;
				if (this.googleBannerView != null) {
					this.googleBannerView.destroy();
					this.googleBannerView = null;
				}

			} catch (Exception e) {
				Logger.logException(e);
			}

		} catch (Exception e) {
			Logger.logException(e);
		}

	}

	@Override
	protected void onPause() {
		// Cleared before the superclass call. The shared and Google banners are paused only when
		// they exist.
		resumed = false;
		try {
			if (AppCleaner.isBannerEnabled(getHostActivity())) {
				if (AppCleaner.isBannerReady(getHostActivity())) {
					AppCleaner.pauseBanner(getHostActivity());

				}
			}
			if (this.googleBannerView != null) {
				this.googleBannerView.pause();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
		resumed = true;
		Logger.debug(tag, "LocalBaseActivity :: onResume");
		// Each resume starts an interstitial load. setupBannerLayout runs only when the shared
		// banner is enabled and ready.
		loadRandomAd();
		Logger.debug(tag, "0");
		try {
			if (AppCleaner.isBannerEnabled(getHostActivity())) {
				if (AppCleaner.isBannerReady(getHostActivity())) {
					AppCleaner.resumeBanner(getHostActivity());
					Logger.debug(tag, "1");
					setupBannerLayout(R.id.adLayout);
				}

			}

			if (this.googleBannerView != null) {
				Logger.debug(tag, "2");
				this.googleBannerView.resume();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * handle fullscreen ad
	 */
	private void showFacebookInterstitial(Activity context, AdFinishedListener finishedListener) {

		// Only attaches the listener that carries finishedListener; the ad itself is shown in
		// showInterstitialThen.
		if (facebookInterstitial != null) {
			facebookInterstitial.setAdListener(new FacebookInterstitialListener(this, context, finishedListener));
		}

	}

	void showGoogleInterstitial(Activity context, AdFinishedListener finishedListener) {

		// The loaded state is only logged; the listener is attached either way.
		boolean isAdLoaded = false;
		if (googleInterstitial != null) {
			isAdLoaded = googleInterstitial.isLoaded();
			Logger.debug(tag, "HandleGoogleInters: ----" + isAdLoaded);
			if (googleInterstitial != null) {
				googleInterstitial.setAdListener(new GoogleAdListener(this, context, finishedListener));
			}

		}

	}

	public void showInterstitialThen(Activity context, final AdFinishedListener finishedListener) {
		try {

			// Gates: network up, ads not enabled, and at least one interstitial object present.
			// When Google exists, listeners are attached to both ads, so either one can report the
			// end.
			if (AppUtils.isNetworkAvailable(getHostActivity())) {
				if (!AppUtils.isAdEnabled(context)) {

					Logger.debug(tag, "ProcessDir");
					if (googleInterstitial != null || facebookInterstitial != null) {
						if (googleInterstitial != null) {
							if (googleInterstitial != null) {
								Logger.debug(tag, "processDirectAd: googleInterstial is not null....");
								showGoogleInterstitial(context, finishedListener);
								if (facebookInterstitial != null) showFacebookInterstitial(context, finishedListener);
							} else {
								Logger.debug(tag, "processDirectAd: googleInterstial is null....");
								loadGoogleInterstitial();
							}

						} else {
							if (facebookInterstitial != null) {
								Logger.debug(tag, "processDirectAd: FaceboookInterstial is not null....");
								showFacebookInterstitial(context, finishedListener);
							} else {
								Logger.debug(tag, "processDirectAd: FaceboookInterstial is null....");
								loadFacebookInterstitial();
							}

						}

						// Full-version users never see the ad.
						if (!AppUtils.getBoolPref(context, AppConstants.KEY_IS_FULL_VERSION, false)) {
							boolean isAdLoaded = false;
							boolean isGoogleAdLoaded = false;
							boolean isFacebookAdLoaded = false;
							boolean isShowGoogle = false;
							if (googleInterstitial != null) {
								isGoogleAdLoaded = googleInterstitial.isLoaded();
							}
							if (facebookInterstitial != null) {
								isFacebookAdLoaded = facebookInterstitial.isAdLoaded();
							}

							// Google wins when both ads are loaded.
							if (isGoogleAdLoaded) {
								isAdLoaded = true;
								isShowGoogle = true;
							} else if (isFacebookAdLoaded) {
								isAdLoaded = true;
							}

							Logger.debug(tag, "*******************************************************");
							Logger.debug(tag, "*** isAdLoaded : " + isAdLoaded);
							Logger.debug(tag, "*** isGoogleAdLoaded : " + isGoogleAdLoaded);
							Logger.debug(tag, "*** isFacebookAdLoaded : " + isFacebookAdLoaded);
							Logger.debug(tag, "*** isShowGoogle: " + isShowGoogle);
							Logger.debug(tag, "*******************************************************");

							if (isAdLoaded) {
								Logger.debug("LocalBaseActivity", "counter: " + AppUtils.getPrefInt(context, "ad_counter_progress", 0));
								Logger.debug("LocalBaseActivity", "PROGRESS_AD_COUNT: " + AppUtils.getPrefInt(context, "progress_ad_count", 1));
								// Shows the ad only once the counter reaches the threshold. For
								// example, with progress_ad_count 3, a counter of 2 skips to the
								// listener and a counter of 3 shows the ad. With the defaults 1
								// and 0, nothing is shown until the counter reaches 1.
								if (AppUtils.getPrefInt(context, "progress_ad_count", 1) <= AppUtils.getPrefInt(context, "ad_counter_progress", 0)) {
									// With show_progress set, the dialog appears first and the ad
									// follows after a delay. Otherwise the ad is shown at once.
									if (AppUtils.getBoolPref(context, "show_progress", false)) {
										progressDialog = createProgressDialog();
										if (isShowGoogle) {
											// show google ad
											if (isGoogleAdLoaded) {
												showGoogleProgress();
											}
										} else {
											// show facebook ad
											if (isFacebookAdLoaded) {
												showFacebookProgress();
											}
										}
									} else {
										// show ad without alert
										if (isShowGoogle) {
											// show google ad
											if (isGoogleAdLoaded) {
												Logger.debug(tag, "isGoogleAdLoaded");
												googleInterstitial.show();
											}
										} else {
											// show facebook ad
											if (isFacebookAdLoaded) {
												facebookInterstitial.show();
											}
										}
									}

									// finishedListener is not called here; it was handed to the
									// interstitial listeners attached above.
									return;
								}

							}
						}
					}

				}

			}

			// Every other path ends here: offline, ads enabled, full version, nothing loaded, or
			// the counter below its threshold.
			finishedListener.onAdFinished();

		} catch (Exception e) {
			Logger.logException(e);
		}

	}

	public void showGoogleProgress() {
		try {

			if (googleInterstitial != null) {
				// Expects progressDialog to have been built by createProgressDialog. Otherwise the
				// call fails and is only logged.
				progressDialog.show();
				// The delay comes from PROGRESS_DELAY and defaults to 1000 ms. The runnable is not
				// stored, so only removeCallbacksAndMessages in onDestroy cancels it.
				handler.postDelayed(new AdDisplayRunnable(this), AppUtils.getPrefInt(getHostActivity(), "PROGRESS_DELAY", 1000));
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

	}

	public void showFacebookProgress() {
		try {

			if (facebookInterstitial != null) {
				progressDialog.show();
				// Same delay and cancellation as showGoogleProgress.
				handler.postDelayed(new InterstitialRunnable(this), AppUtils.getPrefInt(getHostActivity(), "PROGRESS_DELAY", 1000));
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

	}

}
