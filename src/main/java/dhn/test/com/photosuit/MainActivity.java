/*
 * Drives the app's home screen: initViews wires seven views to one shared click listener and sets
 * up a grid of promoted apps, and the open, share and feedback methods launch the matching screen
 * or intent, usually behind an interstitial when the network is available and directly otherwise.
 * onCreate seeds default preferences on a first launch, counts app opens, and posts two delayed
 * runnables on startupHandler that onDestroy removes again. Each onResume rebuilds the
 * promoted-app grid from JSON cached in the "updateappdata" preference. Ideas and My Work need
 * storage permission, and onRequestPermissionsResult calls the same open method again once it is
 * granted.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.adapters.MoreAppAdapter;
import app.api.ApiClientFactory;
import app.api.ApiService;
import com.dhn.photo.suit.men.shirts.R;
import dhn.test.android.data.AdInfo;
import dhn.test.android.data.ResponseData;
import dhn.test.android.data.UrlHelper;
import dhn.test.android.network.ApiClient;
import dhn.test.android.util.AdConfig;
import dhn.test.android.util.AppCleaner;
import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.CrashHandler;
import dhn.test.android.util.ExitHelper;
import dhn.test.android.util.Logger;
import dhn.test.com.mywork.MyworkActivity;
import dhn.test.com.wallpaper.IdeasActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseAdActivity {
    private ImageView ivWork,ivSelectPic,ivRate,ivShare,ivFeedback;
    private ImageView ivSplash;
    private MoreAppAdapter moreAppAdapter;
    RecyclerView moreAppRecycler;
    private GridLayoutManager gridLayoutManager;
    /**
     * The same list instance is cleared and refilled by loadMoreApps and then handed to the
     * adapter, so after each call it holds the items of the cached response just parsed.
     */
    ArrayList<AdInfo> moreAppList = new ArrayList<>();

    LinearLayout moreAppLayout;
    /**
     * Display height in pixels, read in initViews and used only to size the splash image.
     */
    private float screenHeight;
    ApiClient apiClient;
    private ApiService apiService;

    TextView tvPrivacyPolicy;
    Handler startupHandler;
    /**
     * Both runnables are posted on startupHandler in onCreate and removed in onDestroy.
     */
    Runnable rateUsRunnable = new RateUsCheckRunnable(this);
    Runnable metaDataRunnable = new MetaDataRunnable(this);
    private ImageView ivIdea;
    /**
     * One listener instance serves all seven clickable views set up in initViews.
     */
    private View.OnClickListener clickListener = new MainClickListener(this);

    boolean selectPhotoPending = false;

    /**
     * Must run after setContentView, since every lookup reads the activity_main layout;
     * loadMoreApps, called from onResume, relies on moreAppLayout, moreAppRecycler and
     * moreAppAdapter being set here.
     */
    private void initViews() {
        ivWork = findViewById(R.id.ivWork);
        ivWork.setOnClickListener(clickListener);

        ivSelectPic = findViewById(R.id.ivSelectPic);
        ivSelectPic.setOnClickListener(clickListener);

        ivIdea = findViewById(R.id.ivIdea);
        ivIdea.setOnClickListener(clickListener);

        ivRate = findViewById(R.id.ivRate);
        ivRate.setOnClickListener(clickListener);

        ivShare = findViewById(R.id.ivShare);
        ivShare.setOnClickListener(clickListener);

        tvPrivacyPolicy = findViewById(R.id.tvprivacy_policy);
        tvPrivacyPolicy.setOnClickListener(clickListener);

        ivFeedback = findViewById(R.id.ivFeedback);
        ivFeedback.setOnClickListener(clickListener);

        moreAppLayout = findViewById(R.id.lnMoreApp);
        moreAppAdapter = new MoreAppAdapter(getHostActivity());
        moreAppRecycler = findViewById(R.id.rv_moreApp);

        // Starts with three columns; loadMoreApps may swap in a one-column manager once the cached
        // item count is known.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(),3);
        moreAppRecycler.setLayoutManager(gridLayoutManager);
        moreAppRecycler.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        moreAppRecycler.setAdapter(moreAppAdapter);

        moreAppAdapter.setOnItemClickListener(new AdItemClickListener(this));

        ivSplash = findViewById(R.id.imbac_splash);

        // change Image Height
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = (float) size.y;
        ViewGroup.LayoutParams params = ivSplash.getLayoutParams();
        // The splash image gets 56% of the display height, truncated to int: on a 1920 px tall
        // display, 1920 × 0.56 = 1075.2 becomes 1075. The value is written into the view's
        // existing LayoutParams object.
        params.height = (int) (screenHeight * 0.56);
    }

    /**
     * The privacy screen goes through showInterstitialThen with a ResultLauncher whatever the
     * network state, unlike the other open methods, which check connectivity first.
     */
    final void openPrivacyPolicy()
    {
        Intent intent = new Intent(getHostActivity(), PrivacyPolicy.class);
        showInterstitialThen(getHostActivity(),new ResultLauncher(this,intent));
    }

    /**
     * An empty or missing "updateappdata" preference hides the whole promoted-app section;
     * otherwise the JSON is parsed and the item count picks the grid shape. Fewer than two items,
     * zero included, gives one column and the more_app height; two or more gives three columns and
     * the more_app_morethen3 height. For example, 1 item gives 1 column and 5 items give 3
     * columns.
     */
    public void loadMoreApps() {
        if(AppUtils.getPrefString(getHostActivity(),"updateappdata","").length() != 0 )
        {
            moreAppLayout.setVisibility(View.VISIBLE);

            String adData = AppUtils.getPrefString(getHostActivity(),"updateappdata","");
            Type type = new MainActivityItemHolder(this).getType();
            // The parsed response must have non-null metaValues and items, since both are
            // dereferenced below without a check; Gson builds the object from the type supplied by
            // MainActivityItemHolder.
            ResponseData responseData = new com.google.gson.Gson().fromJson(adData, type);

            Logger.debug("MainActivity","adData::IN::"+moreAppList.size()+" " + responseData.metaValues.items.size() );

            // Cleared before refilling so that repeated onResume calls do not append duplicates of
            // the same items.
            moreAppList.clear();

            if(responseData.metaValues.items.size()<2)
            {
                gridLayoutManager = new GridLayoutManager(getApplicationContext(),1);
                moreAppRecycler.setLayoutManager(gridLayoutManager);
                LinearLayout lnMoreApp = findViewById(R.id.lnMoreApp);
                ViewGroup.LayoutParams layoutParams = lnMoreApp.getLayoutParams();
                float moreAppHeight = getResources().getDimension(R.dimen.more_app);
                layoutParams.height = (int) moreAppHeight;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lnMoreApp.setLayoutParams(layoutParams);
            }
            else
            {
                gridLayoutManager = new GridLayoutManager(getApplicationContext(),3);
                moreAppRecycler.setLayoutManager(gridLayoutManager);
                LinearLayout lnMoreApp = findViewById(R.id.lnMoreApp);
                ViewGroup.LayoutParams layoutParams = lnMoreApp.getLayoutParams();
                float moreAppHeight = getResources().getDimension(R.dimen.more_app_morethen3);
                layoutParams.height = (int) moreAppHeight;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lnMoreApp.setLayoutParams(layoutParams);
            }

            moreAppList.addAll(responseData.metaValues.items);
            moreAppAdapter.setItems(moreAppList);
        }
        else
        {
            moreAppLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Without storage permission, asks for it with REQUEST_IDEAS and stops; the grant comes back
     * through onRequestPermissionsResult, which calls this method again. With permission, online
     * launches go through showInterstitialThen and offline ones start IdeasActivity directly with
     * REQUEST_IDEAS. Any exception while launching is only logged.
     */
    public void openIdeas() {
            if (!hasStoragePermission()){
                requestStoragePermission(AppConstants.REQUEST_IDEAS);
            } else {
                try {

                    Intent intent = new Intent(getHostActivity(), IdeasActivity.class);
                    if(AppUtils.isNetworkAvailable(getHostActivity())) {
                        showInterstitialThen(getHostActivity(),new StartActivityForResultTask(this,intent));
                    }else{
                        startActivityForResult(intent, AppConstants.REQUEST_IDEAS);
                    }
                } catch (Exception e){
                    Logger.logException(e);
                }
            }
    }

    /**
     * Follows the same permission and network rules as openIdeas, using REQUEST_MYWORK, and sets
     * "isFromGallery" to false before either launch path.
     */
    public void openMyWork(){
            if (!hasStoragePermission()){
                requestStoragePermission(AppConstants.REQUEST_MYWORK);
            } else {
                try {
                    Intent intent = new Intent(getHostActivity(), MyworkActivity.class);
                    AppUtils.putBoolPref(getHostActivity(),"isFromGallery",false);
                    if(AppUtils.isNetworkAvailable(getHostActivity())) {
                        showInterstitialThen(getHostActivity(),new StartActivityForResultTask(this,intent));
                    }else {
                        startActivityForResult(intent, AppConstants.REQUEST_MYWORK);
                    }
                } catch (Exception e)
                {
                 Logger.logException(e);
                }
            }
    }

   /**
    * Needs no storage permission; the pending flag is set before launching, and the offline path
    * uses REQUEST_SELECT_PHOTO.
    */
   public void openSelectPhoto(){
        selectPhotoPending = true;
        Intent intent = new Intent(getHostActivity(),SelectphotoActivity.class);
        if(AppUtils.isNetworkAvailable(getHostActivity())) {
            showInterstitialThen(getHostActivity(),new StartActivityForResultTask(this,intent));
        }else {
            startActivityForResult(intent,AppConstants.REQUEST_SELECT_PHOTO);
        }
    }

    /**
     * Does nothing when offline; exceptions thrown while building or enqueuing the request are
     * logged.
     */
    public void sendPostIfConnected(){
        if (AppUtils.isNetworkAvailable(getHostActivity())){
            try {

                sendPost();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
    /**
     * Offline, shows the connection message and returns before any progress indicator appears.
     * Otherwise it builds a plain-text ACTION_SEND intent addressed to the support_address string,
     * binds it to a Gmail activity when one resolves, rotates the ad state, and hands the intent
     * to FeedbackMailCallback behind an interstitial.
     */
    public void sendFeedback(){
        try {
            if (!AppUtils.isNetworkAvailable(getHostActivity())){
                AppUtils.showAd(getHostActivity(), getString(R.string.connection_not_available));
                return;
            }
            updateProgress(true,getResources().getColor(R.color.colorPrimary));
            String appName = getString(com.dhn.photo.suit.men.shirts.R.string.app_name);
            String subject = "Feedback for " + appName + " downloaded from ";
            subject = subject + "Google Play Store";
            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_address)});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

            // prefer the Gmail client when it is installed
            final PackageManager pm = getPackageManager();
            final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
            ResolveInfo best = null;
            // Every matching resolver overwrites best, so the last Gmail-like match in query order
            // wins; with no match the intent stays implicit.
            for(final ResolveInfo info : matches){
                if (info.activityInfo.packageName.endsWith(".gm") ||
                        info.activityInfo.name.toLowerCase().contains("gmail")){
                    best = info;
                }
            }
            if (best != null){
                emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            }
            saveRotationState();
            rotateAd();
            showInterstitialThen(getHostActivity(), new FeedbackMailCallback(this,emailIntent));
        } catch (Exception e){
            Logger.logException(e);
        }
    }
    /**
     * Storing -1 in app_open_count stops onCreate from counting further opens, since it only
     * increments values other than -1.
     */
    public void rateOrOpenStore(){
        try {
            if (!AppUtils.isNetworkAvailable(getHostActivity())){
                AppUtils.showAd(getHostActivity(), getString(R.string.connection_not_available));
                return;
            }
            AppUtils.putIntPref(getHostActivity(), "app_open_count",-1);
            updateProgress(true, getResources().getColor(R.color.colorPrimary));
            AdConfig.openStorePage(getHostActivity());

        } catch (Exception e){
            Logger.logException(e);
        }
    }
    public void shareApp(){
        try {

            // Rotation state is saved and the ad rotated before the network check, so both happen
            // even when the method returns early for being offline.
            saveRotationState();
            rotateAd();
            if (!AppUtils.isNetworkAvailable(getHostActivity())){
                AppUtils.showAd(getHostActivity(), getString(R.string.connection_not_available));
                return;
            }
            updateProgress(true,getResources().getColor(R.color.colorPrimary));
            AdConfig.showShareAd(getHostActivity());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Resets app_open_count to 0, then shows a full-screen dialog with a transparent background
     * built from dialog_rateus; the close icon and the three rating rows each get their own
     * listener holding the dialog.
     */
    public void showRateDialog() {

        try {
            AppUtils.putIntPref(getHostActivity(),"app_open_count",0);
            final Dialog dialog = new Dialog(getHostActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null){
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                View dialogView = getLayoutInflater().inflate(R.layout.dialog_rateus, null);
                ImageView ivCloseDialog = dialogView.findViewById(R.id.img_close);
                LinearLayout twoFeedback = dialogView.findViewById(R.id.ll_last2star);
                    LinearLayout moreStarfeedback = dialogView.findViewById(R.id.ll_rate);
                LinearLayout oneStarfeedback = dialogView.findViewById(R.id.ll_first3star);
                dialog.setContentView(dialogView);
                dialog.show();

                oneStarfeedback.setOnClickListener(new RateFeedbackClickListener(this,dialog));
                ivCloseDialog.setOnClickListener(new RateDialogCloseListener(this,dialog));
                twoFeedback.setOnClickListener(new ResetOpenCountListener(this,dialog));
                moreStarfeedback.setOnClickListener(new ExitDialogClickListener(this,dialog));
            }
            dialog.show();

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * apiClient and apiService are created in onCreate, so this must not run before it. The call
     * is enqueued, so the form POST of device parameters runs asynchronously and its outcome
     * arrives in SendPostCallback.
     */
    public void sendPost() {
        Logger.debug("MainActivity", "sendPost: ");
        HashMap<String, String> deviceParams = UrlHelper.buildDeviceParams(getHostActivity());
        apiService.postForm(apiClient.getUrl(),deviceParams).enqueue(new SendPostCallback(this));
    }

    /**
     * Every returning result hides the progress indicator; results for AdConfig.RESULT_REQUEST
     * hide it a second time with the primary colour.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateProgress(false,getResources().getColor(R.color.white));

        if(requestCode==AdConfig.RESULT_REQUEST){
            updateProgress(false,getResources().getColor(R.color.colorPrimary));
        }
    }



    /**
     * Finishes only when ExitHelper reports ready; otherwise shows exit_msg and starts a 3000 ms
     * countdown through ExitHelper.
     */
    @Override
    public void onBackPressed() {
        Logger.debug("MainActivity","onBackPressed: ");
        updateProgress(false,getResources().getColor(R.color.colorPrimary));
        if (ExitHelper.isReadyToExit())
            finish();
        else {
            Toast.makeText(this, R.string.exit_msg, Toast.LENGTH_SHORT).show();
            ExitHelper.startExitCountdown(3000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        // Views are initialised first, and the network clients and startupHandler are created
        // before anything that posts to or calls them.
        apiClient = new ApiClient();
        apiService = ApiClientFactory.getRetrofit().create(ApiService.class);
        startupHandler = new Handler();

        // first launch: seed the default preferences
        if (AppUtils.getPrefString(getHostActivity(),"LAST_META_DATE","").equals("")) {

            // Runs only while LAST_META_DATE is empty; the metadata runnable is posted
            // unconditionally at the end of this branch.
            AppUtils.putStringPref(getHostActivity(),"APP_COLOR_THEME","#7f7e7e");
            AppUtils.putBoolPref(getHostActivity(),AppConstants.PREF_NO_SERVICE_SHOWN,false);
            AppUtils.putBoolPref(getHostActivity(), AppConstants.PREF_RATE_SHOWN, false);
            AppUtils.putIntPref(getHostActivity(), "notification_open", 0);
            AppUtils.putIntPref(getHostActivity(), "show_ad_after_days", 0);
            AppUtils.putBoolPref(getHostActivity(), "rotate_data", true);
            AppUtils.putBoolPref(getHostActivity(), "reload_ad_view", false);
            AppUtils.putIntPref(getHostActivity(), "google_ad_ratio", 100);
            AppUtils.putIntPref(getHostActivity(), "facebook_ad_ratio", 0);
            AppUtils.putBoolPref(getHostActivity(), "show_progress", true);
            AppUtils.putIntPref(getHostActivity(), "BlOG_DATA", 0);
            AppUtils.putIntPref(getHostActivity(), "PROGRESS_DELAY", 1000);
            AppUtils.putIntPref(getHostActivity(), "FLIP_ADS_DELAY", 8000);
            AppUtils.resetProgressAdCounter(getHostActivity());
            // These four keys are written only when they read 0, which covers both a missing key
            // and a stored zero: an absent rate_us_count becomes 5 and an absent
            // interstitial_position becomes 7.
            if (AppUtils.getPrefInt(getHostActivity(), "rate_us_count", 0) == 0) {
                AppUtils.putIntPref(getHostActivity(), "rate_us_count", 5);
            }

            if (AppUtils.getPrefInt(getHostActivity(), "interstitial_position", 0) == 0) {
                AppUtils.putIntPref(getHostActivity(), "interstitial_position", 7);
            }

            if (AppUtils.getPrefInt(getHostActivity(), "direct_position", 0) == 0) {
                AppUtils.putIntPref(getHostActivity(), "direct_position", 5);
            }

            if (AppUtils.getPrefInt(getHostActivity(), "rotate_position", 0) == 0) {
                AppUtils.putIntPref(getHostActivity(), "rotate_position", 7);
            }
            // Removing before posting keeps at most one pending copy of the runnable on the
            // handler.
            startupHandler.removeCallbacks(metaDataRunnable);
            startupHandler.postDelayed(metaDataRunnable, 2000);
        } else {

            // Later launches post the metadata runnable only when LAST_META_DATE differs from
            // today's date formatted as dd-MM-yyyy.
            String sDate=AppUtils.formatDate(new Date().getTime(), "dd-MM-yyyy");
            if(!AppUtils.getPrefString(getHostActivity(),"LAST_META_DATE","").equals(sDate))
            {
                startupHandler.removeCallbacks(metaDataRunnable);
                startupHandler.postDelayed(metaDataRunnable, 2000);
            }
        }

        // -1 is a stop value set by rateOrOpenStore; any other value is incremented once per
        // onCreate, so 4 becomes 5 while -1 stays -1.
        if (AppUtils.getPrefInt(getHostActivity(), "app_open_count", 0) != -1) {
            AppUtils.putIntPref(getHostActivity(), "app_open_count", AppUtils.getPrefInt(getHostActivity(), "app_open_count", 0) + 1);
        }
        // The rate-us check runs 3000 ms after creation, 1000 ms after the metadata runnable when
        // that one is posted.
        startupHandler.removeCallbacks(rateUsRunnable);
        startupHandler.postDelayed(rateUsRunnable, 3000);

        if(AppUtils.getBoolPref(getHostActivity(),AppConstants.PREF_NO_SERVICE_SHOWN,false))
        {
            permissionHelper.showMessageDialog(getHostActivity(), getString(R.string.no_service_available), false,true);

       }
        // Replaces the process-wide default uncaught-exception handler each time this activity is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getHostActivity()));

    }

    /**
     * Removing both callbacks keeps the delayed runnables from running against a destroyed
     * activity; failures are logged so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            AppCleaner.cleanUp(getHostActivity());
            startupHandler.removeCallbacks(rateUsRunnable);
            startupHandler.removeCallbacks(metaDataRunnable);
        } catch (Exception e){
            Logger.logException(e);
        }
        super.onDestroy();
    }



    /**
     * The grant results are not read; hasStoragePermission is checked again, and a denial leaves
     * nothing open. Other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == AppConstants.REQUEST_MYWORK) {
            if (hasStoragePermission())
                openMyWork();
        } else if (requestCode == AppConstants.REQUEST_IDEAS) {
            if (hasStoragePermission())
                openIdeas();
        }
    }

    /**
     * Limits the update dialog to the first onResume of this activity instance, not returns from
     * other screens.
     */
    boolean firstResume = true;

    @Override
    protected void onResume() {
        Logger.debug("MainActivity","onResume: ---"+AppUtils.getBoolPref(getHostActivity(), "isshowupdateDialog",false));

        try{
            if(firstResume)
            {
                firstResume = false;
                // The dialog appears only when "isshowupdateDialog" is true, and receives the
                // stored update_app value and update_url.
                if(AppUtils.getBoolPref(getHostActivity(), "isshowupdateDialog",false))
                {
                    int updateApp = AppUtils.getPrefInt(getHostActivity(),"update_app",0);

                    String updateURL = AppUtils.getPrefString(getHostActivity(),"update_url","");

                    permissionHelper.showUpdateDialog(getHostActivity(),updateApp,updateURL);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // Runs on every resume, so changes to the cached more-apps JSON show up when returning to
        // this screen; super.onResume is called after it.
        loadMoreApps();
        super.onResume();

    }


}
