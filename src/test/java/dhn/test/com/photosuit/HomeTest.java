/*
 * Tests MainActivity as the launcher starts it. The cases cover its manifest entry, the
 * preferences seeded on first launch and the opening count, the rate, share, feedback and privacy
 * buttons, the rate, update and no-service dialogs, exit on a second back press, navigation after
 * an interstitial, and banner placement. Each test builds a fresh activity with start(). offline()
 * removes both network types from the shadow ConnectivityManager, and idle() advances the
 * main-looper clock so delayed work runs. Preferences persist across start() calls within one
 * test, and the opening-count checks depend on that.
 */
package dhn.test.com.photosuit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen as the launcher starts it, and each of its buttons and start checks.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no mobile or Wi-Fi NetworkInfo, the shadow connectivity service reports no network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launcherEntryStartsTheHomeScreenWithItsButtons() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The first activity that resolves for the launcher intent must be MainActivity, and the
        // application object must be MyApplication.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(main, 0).get(0);
        assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);
        assertTrue(context instanceof MyApplication);

        MainActivity home = start();
        for (int id : new int[]{R.id.ivWork, R.id.ivSelectPic, R.id.ivIdea, R.id.ivRate, R.id.ivShare, R.id.ivFeedback, R.id.tvprivacy_policy}) {
            // isShown also requires every ancestor to be visible, so a hidden container fails this
            // check.
            assertTrue(home.findViewById(id).isShown());
        }
        assertNotNull(home.findViewById(R.id.adLayout));
    }

    @Test
    public void firstLaunchSeedsPreferencesAndLaterLaunchesKeepThem() {
        start();
        assertEquals("#7f7e7e", AppUtils.getPrefString(context, "APP_COLOR_THEME", ""));
        assertEquals(5, AppUtils.getPrefInt(context, "rate_us_count", 0));
        assertEquals(7, AppUtils.getPrefInt(context, "interstitial_position", 0));
        // After the first start the opening count is 1.
        assertEquals(1, AppUtils.getPrefInt(context, "app_open_count", 0));

        AppUtils.putIntPref(context, "rate_us_count", 9);
        start();
        // The overwritten rate_us_count survives a second start, which is not re-seeded, and the
        // count rises to 2.
        assertEquals(9, AppUtils.getPrefInt(context, "rate_us_count", 0));
        assertEquals(2, AppUtils.getPrefInt(context, "app_open_count", 0));

        AppUtils.putIntPref(context, "app_open_count", -1);
        start();
        // Rating sets the count to -1, as the rate test shows, and a start leaves -1 unchanged.
        assertEquals(-1, AppUtils.getPrefInt(context, "app_open_count", 0));
    }

    @Test
    public void rateOpensTheStorePageOnlineAndToastsOffline() {
        MainActivity home = start();
        home.findViewById(R.id.ivRate).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());
        // Going to the store also sets the opening count to -1.
        assertEquals(-1, AppUtils.getPrefInt(context, "app_open_count", 0));

        offline();
        home.findViewById(R.id.ivRate).performClick();
        // Offline, the click starts nothing and shows the connection_not_available toast; the 10
        // ms idle lets it post.
        idle(10);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(context.getString(R.string.connection_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStoreLink() {
        MainActivity home = start();
        home.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The share is wrapped in a chooser; the SEND intent is its EXTRA_INTENT, and the text
        // ends with the store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + context.getPackageName()));
    }

    @Test
    public void feedbackMailsTheSupportAddress() {
        MainActivity home = start();
        home.findViewById(R.id.ivFeedback).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(context.getString(R.string.support_address), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(context.getString(R.string.app_name)));
    }

    @Test
    public void privacyPolicyOpensItsPageInAWebView() {
        MainActivity home = start();
        home.findViewById(R.id.tvprivacy_policy).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), intent.getComponent().getClassName());

        PrivacyPolicy page = Robolectric.buildActivity(PrivacyPolicy.class, intent).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        // The page comes from the privacy_policy.html asset, and a progress dialog shows while it
        // loads.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The page does not load in this environment, so the client's onPageFinished is called
        // directly; that must dismiss the progress dialog.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(progress.isShowing());
    }

    private static WebView findWebView(android.view.View view) {
        // Depth-first over the view tree; returns the first WebView in child order, or null if
        // there is none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rateDialogComesAfterEnoughOpeningsAndItsChoicesWork() {
        AppUtils.putStringPref(context, "LAST_META_DATE", AppUtils.formatDate(System.currentTimeMillis(), "dd-MM-yyyy"));
        // With rate_us_count 2, the first start (count 1) shows no dialog after 3 s, and the
        // second (count 2) shows it and resets the count to 0.
        AppUtils.putIntPref(context, "rate_us_count", 2);
        MainActivity home = start();
        idle(3000);
        assertNull(ShadowDialog.getLatestDialog());

        home = start();
        idle(3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, AppUtils.getPrefInt(context, "app_open_count", -5));
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());

        home.showRateDialog();
        // The lowest-stars choice sends a SEND intent, while the other two choices open the store
        // and set the count to -1.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_first3star).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(home).getNextStartedActivity().getAction());

        for (int choice : new int[]{R.id.ll_last2star, R.id.ll_rate}) {
            home.showRateDialog();
            ShadowDialog.getLatestDialog().findViewById(choice).performClick();
            assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("market://details"));
            assertEquals(-1, AppUtils.getPrefInt(context, "app_open_count", 0));
        }
    }

    @Test
    public void updateDialogWithActionTwoClosesTheAppOnEitherButton() {
        AppUtils.putBoolPref(context, "isshowupdateDialog", true);
        // With the update dialog flagged and update_app set to 2, either button must finish the
        // home screen; each pass uses a fresh start.
        AppUtils.putIntPref(context, "update_app", 2);
        AppUtils.putStringPref(context, "update_url", "http://localhost/update");
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            MainActivity home = start();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(button).performClick();
            idle(10);
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void noServiceMessageClosesTheScreenOnOk() {
        AppUtils.putBoolPref(context, AppConstants.PREF_NO_SERVICE_SHOWN, true);
        // The no-service flag and a stored date long past bring up an AlertDialog; the screen
        // stays open until OK.
        AppUtils.putStringPref(context, "LAST_META_DATE", "01-01-2000");
        MainActivity home = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(home.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(home.isFinishing());
    }

    @Test
    public void backTwiceWithinTheWindowCloses() {
        MainActivity home = start();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // The first back press only shows the exit_msg toast.
        assertEquals(context.getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());

        idle(3500);
        // After 3.5 s, this press counts as a new first press; the one 1 s later closes the
        // screen.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        idle(1000);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void navigationGoesOnAfterTheInterstitialOnBothNetworks() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // The click must show no progress step; each network is tested alone by nulling the
        // other's static interstitial.
        AppUtils.putIntPref(context, "progress_ad_count", 0);
        AppUtils.putBoolPref(context, "show_progress", false);

        BaseAdActivity.facebookInterstitial = null;
        home.loadGoogleInterstitial();
        home.findViewById(R.id.ivSelectPic).performClick();
        assertFalse(BaseAdActivity.googleInterstitial.isLoaded());
        assertEquals(SelectphotoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        BaseAdActivity.googleInterstitial = null;
        home.loadFacebookInterstitial();
        // The ad count is reset again before the second click, and in both cases navigation still
        // reaches SelectphotoActivity.
        AppUtils.putIntPref(context, "progress_ad_count", 0);
        home.findViewById(R.id.ivSelectPic).performClick();
        assertFalse(BaseAdActivity.facebookInterstitial.isAdLoaded());
        assertEquals(SelectphotoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerGoesIntoTheAdLayoutOfAScreenAndThenOfHome() {
        // Storage permissions let MyworkActivity start; after 3.5 s its adLayout must hold an
        // AdView as its first child, and the home screen's must too after 2 s.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = Robolectric.buildActivity(dhn.test.com.mywork.MyworkActivity.class).setup().get();
        idle(3500);
        assertTrue(((ViewGroup) screen.findViewById(R.id.adLayout)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        MainActivity home = start();
        idle(2000);
        assertTrue(((ViewGroup) home.findViewById(R.id.adLayout)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }
}
