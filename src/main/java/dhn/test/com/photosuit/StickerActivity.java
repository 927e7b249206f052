/*
 * Builds a tabbed sticker browser from sticker packs stored on disk, and decides which remote pack
 * to offer for download next. onCreate scans the sticker root recursively, collecting folder names
 * and file URIs. It groups the files by folder name, turns each folder name into a tab label, adds
 * an extra "More" tab, and hands groups and labels to the pager adapter. refreshStickerFolders
 * then counts the local pack folders and walks the stored per-pack counts through
 * checkNextDownloadLink, which sets the index that downloadSticker and StickerSizeTask use and
 * adds or drops trailing tab labels. The adapter pairs stickerGroups and categoryNames by
 * position.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapters.CategoryPagerAdapter;
import app.download.StickerDownloadTask;
import com.dhn.photo.suit.men.shirts.R;
import dhn.test.android.util.AdConfig;
import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class StickerActivity extends BaseAdActivity {
    private TabLayout tabLayout;
    StickerDownloadTask stickerDownloadTask;
    CategoryPagerAdapter stickerPagerAdapter;
    ViewPager viewPager;
    /**
     * One list of sticker file URIs per tab, meant to line up with categoryNames by index.
     */
    ArrayList<ArrayList<String>> stickerGroups;
    LinearLayout adContainer;
    TextView sizeText;
    String stickerFld = "stickers/";
    /**
     * Index into AdConfig.stickerCountKeys, STICKER_URLS and stickerSizeKeys;
     * checkNextDownloadLink writes it, and downloadSticker and StickerSizeTask read it.
     */
    int stickerDownloadLinkCount = 0;
    public static boolean downloadMode = false;
    /**
     * When 1, StickerSizeTask opens the download dialog with the fetched size; any other value
     * only compares that size against the stored one.
     */
    int mode = 0;
    /**
     * Result list reused by filterByName, which clears it on every call, so a caller that keeps a
     * result must copy it.
     */
    ArrayList<String> finalArray = new ArrayList<>();
    ArrayList<String> folderNameList = new ArrayList<>();
    private ArrayList<String> allFile = new ArrayList<>();
    String rootPath;
    private File rootFolder;
    ArrayList<File> list = new ArrayList<>();
    /**
     * Names of the direct subfolders found by the last countFolders call.
     */
    private ArrayList<String> alFolder = new ArrayList<>();
    /**
     * Every directory name met during the recursive scan, in visit order; it drives both the
     * grouping and the tab labels.
     */
    ArrayList<String> foldersNames = new ArrayList<>();
    ArrayList<String> thumnailList = new ArrayList<>();
    /**
     * Number of subfolders directly under the sticker root at the last refresh, compared against
     * the stored per-pack counts.
     */
    int stickerFolderSize;

    /**
     * Recounts the pack folders from disk and restarts the pack check at index 0, so
     * checkNextDownloadLink compares against the current folder count.
     */
    private void refreshStickerFolders() {
        this.rootPath = AppConstants.appBasePath + this.stickerFld;
        File file = new File(this.rootPath);
        this.list.clear();


        this.stickerFolderSize = countFolders(file);
        checkNextDownloadLink(0);

    }


    /**
     * Starts StickerDownloadTask for the pack at stickerDownloadLinkCount only when a network is
     * available; otherwise it shows a dialog pointing to connection settings and starts nothing.
     */
    final void downloadSticker() {
        if (AppUtils.isNetworkAvailable(getHostActivity())) {
            Logger.debug("StickerActivity", "DownloadSticker:------------------ " + this.stickerDownloadLinkCount);
            this.stickerDownloadTask = new StickerDownloadTask(getHostActivity(), true, this.stickerDownloadLinkCount, new StickerDownloadListener(this));
            this.stickerDownloadTask.execute(new Void[0]);
            return;
        }
        permissionHelper.showSettingsDialog(getHostActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
    }

    ArrayList<String> categoryNames = new ArrayList<>();

    /**
     * Only the first 50 folder names are considered, and a name without "_" gets no label, so
     * categoryNames can end up shorter than stickerGroups. Example: "03_shirts" keeps the text
     * after the first "_", "shirts", and capitalises it to "Shirts"; a name ending in "_" leaves
     * an empty string, and substring(0, 1) then throws StringIndexOutOfBoundsException.
     */
    private void buildCategoryLabels() {
        this.categoryNames.clear();
        for (int i = 0; i < 50; i++) {
            if (this.foldersNames.size() > i && this.foldersNames.get(i).contains("_")) {
                String categoryName = this.foldersNames.get(i).substring(this.foldersNames.get(i).indexOf("_") + 1);
                categoryName = categoryName.substring(0, 1).toUpperCase() + categoryName.substring(1);
                this.categoryNames.add(categoryName);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("setTextforCategory: text:::");
                stringBuilder.append(categoryName);
                Logger.debug("StickerActivity", stringBuilder.toString());
            }
        }
    }

    /**
     * Rounds through BigDecimal so that ties go to the even digit, e.g. 0.125f (exact in binary)
     * at 2 places gives 0.12, not 0.13.
     */
    public static float roundDecimal(float d, int decimalPlace) {
        BigDecimal bd = new BigDecimal((double) d);
        bd = bd.setScale(decimalPlace, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    private String selectedCategory;

    /**
     * The viewPager argument is not read; the current groups and labels are pushed into the
     * adapter, which is then asked to refresh.
     */
    private void setupViewPager(ViewPager viewPager) {
        Logger.debug("StickerActivity", "setupViewPager: ----" + this.stickerGroups.size() + " " + this.categoryNames.size());
        this.stickerPagerAdapter.setCategories(this.stickerGroups, this.categoryNames);
        this.stickerPagerAdapter.refresh();
    }

    /**
     * Content is inflated and listeners attached only when the dialog has a window. An empty
     * sizeInMb hides the size line. The dialog is shown only if the host is not finishing, but the
     * listeners are attached either way.
     */
    private void showDownloadDialog(final String sizeInMb) {
        Dialog dialog = new Dialog(getHostActivity(), R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.copyFrom(window.getAttributes());
            window.setAttributes(lp);
            dialog.setContentView(getHostActivity().getLayoutInflater().inflate(R.layout.dialog_download_sticker, null));
            ((TextView) dialog.findViewById(R.id.tvTitleText)).setTypeface(AppUtils.getOpenSansTypeface(getHostActivity()));
            ImageView closeImge = dialog.findViewById(R.id.iv_close_dialog);
            TextView txtGetNow = dialog.findViewById(R.id.txt_now);
            TextView txtGetLater = dialog.findViewById(R.id.txt_later);
            TextView msg_mb = dialog.findViewById(R.id.txt_msg_mb);
            // A font that fails to load is logged and the button keeps its default typeface, so
            // the dialog still opens.
            try {
                txtGetNow.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-Medium.ttf"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (sizeInMb.isEmpty()) {
                msg_mb.setVisibility(View.GONE);
            } else {
                msg_mb.setText(getString(R.string.download_sub_mb_msg) + " " + sizeInMb + " MB");
            }
            if (!getHostActivity().isFinishing()) {
                dialog.show();
            }
            closeImge.setOnClickListener(new DismissDialogClickListener(this, dialog));
            txtGetNow.setOnClickListener(new DismissAndResetClickListener(this, dialog));
            txtGetLater.setOnClickListener(new CloseDialogClickListener(this, dialog));
        }
    }

    // Compares the local sticker folder count with the stored count of each pack to pick the next one to download
    private void checkNextDownloadLink(int currentLinkIndex) {

        // Once the index passes the last key, every pack counts as handled: a trailing "More" tab
        // and the group at that tab's position are dropped, and "noMoreDown" is stored as true.
        // Any earlier index stores false.
        if (currentLinkIndex >= AdConfig.stickerCountKeys.length) {
            if ((this.categoryNames.get(this.categoryNames.size() - 1)).equals("More")) {
                this.stickerGroups.remove(this.categoryNames.size() - 1);
                this.categoryNames.remove("More");
                setupViewPager(this.viewPager);
            }
            AppUtils.putBoolPref(getHostActivity(), "noMoreDown", true);
        } else {
            AppUtils.putBoolPref(getHostActivity(), "noMoreDown", false);
        }

        if (currentLinkIndex < AdConfig.stickerCountKeys.length) {
            Logger.debug("StickerActivity", "Link Number ==>> " + currentLinkIndex);

            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("FileCount==>");
            stringBuilder2.append(currentLinkIndex);
            stringBuilder2.append(" - ");
            stringBuilder2.append(AppUtils.getPrefInt(getHostActivity(), AdConfig.stickerCountKeys[currentLinkIndex], 0));
            Logger.debug("StickerActivity", stringBuilder2.toString());

            // Case 1: the local folder count reached this pack's non-zero stored count, so the
            // pack is present; a trailing "more" label is dropped and the next pack is checked.
            // Example: 12 folders, stored 10, moves on to index + 1.
            if (this.stickerFolderSize >= AppUtils.getPrefInt(getHostActivity(), AdConfig.stickerCountKeys[currentLinkIndex], 0) && AppUtils.getPrefInt(getHostActivity(), AdConfig.stickerCountKeys[currentLinkIndex], 0) != 0) {
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append("--==stickerSizeINN==--");
                stringBuilder3.append(this.stickerFolderSize);
                Logger.debug("StickerActivity", stringBuilder3.toString());
                StringBuilder stringBuilder4 = new StringBuilder();
                stringBuilder4.append("--==PrefDirSize==--");
                stringBuilder4.append(AppUtils.getPrefInt(getHostActivity(), AdConfig.stickerCountKeys[currentLinkIndex], 0));
                Logger.debug("StickerActivity", stringBuilder4.toString());
                if ((this.categoryNames.get(this.categoryNames.size() - 1)).equals("more")) {
                    this.categoryNames.remove("more");
                }
                checkNextDownloadLink(currentLinkIndex + 1);
            } else if (this.stickerFolderSize >= AppUtils.getPrefInt(getHostActivity(), AdConfig.stickerCountKeys[currentLinkIndex], 0)) {
                this.stickerDownloadLinkCount = currentLinkIndex;
                StringBuilder stringBuilder5 = new StringBuilder();
                stringBuilder5.append("--==stickerSizeOUT==--");
                stringBuilder5.append(this.stickerFolderSize);
                Logger.debug("StickerActivity", stringBuilder5.toString());
                StringBuilder stringBuilder6 = new StringBuilder();
                stringBuilder6.append("--==PrefDirSize==--");
                stringBuilder6.append(AppUtils.getPrefInt(getHostActivity(), AdConfig.stickerCountKeys[currentLinkIndex], 0));
                Logger.debug("StickerActivity", stringBuilder6.toString());
                if (this.categoryNames.size() != 0 && !(this.categoryNames.get(this.categoryNames.size() - 1)).equals("more")) {
                    this.categoryNames.add("more");
                }
            } else {
                StringBuilder stringBuilder7 = new StringBuilder();
                stringBuilder7.append("--==PrefDirSize==--");
                stringBuilder7.append(AppUtils.getPrefInt(getHostActivity(), AdConfig.stickerCountKeys[currentLinkIndex], 0));
                Logger.debug("StickerActivity", stringBuilder7.toString());
                StringBuilder stringBuilder22 = new StringBuilder();
                stringBuilder22.append("--==stickerSizeOUT=<<<=--");
                stringBuilder22.append(this.stickerFolderSize);
                Logger.debug("StickerActivity", stringBuilder22.toString());
                // Case 3: fewer folders than stored. At or below half the stored count plus one
                // (integer division: stored 10 gives 6), the target resets to 0 and every stored
                // count is zeroed, so the next refresh falls into case 2 at index 0. Above it,
                // this index is kept as the target and the next pack is checked.
                if (this.stickerFolderSize <= AppUtils.getPrefInt(getHostActivity(), AdConfig.stickerCountKeys[currentLinkIndex], 0) / 2 + 1) {
                    if (this.categoryNames.size() != 0 && !(this.categoryNames.get(this.categoryNames.size() - 1)).equals("more")) {
                        this.categoryNames.add("more");
                    }
                    this.stickerDownloadLinkCount = 0;
                    for (int i = 0; i < AdConfig.stickerCountKeys.length; i++) {
                        AppUtils.putIntPref(getHostActivity(), AdConfig.stickerCountKeys[i], 0);
                    }
                } else {
                    if ((this.categoryNames.get(this.categoryNames.size() - 1)).equals("more")) {
                        this.categoryNames.remove("more");
                    }
                    this.stickerDownloadLinkCount = currentLinkIndex;
                    checkNextDownloadLink(currentLinkIndex + 1);
                }
            }

            StringBuilder stringBuilder32 = new StringBuilder();
            stringBuilder32.append("CheckForNextDownloadLink: ");
            stringBuilder32.append(this.categoryNames.size());
            stringBuilder32.append(" ");
            stringBuilder32.append(this.stickerGroups.size());
            Logger.debug("StickerActivity", stringBuilder32.toString());

            // Runs at each recursion level after its branch, the deepest level first, passing the
            // possibly changed label list to the adapter; unlike setupViewPager it does not call
            // refresh.
            this.stickerPagerAdapter.setCategories(this.stickerGroups, this.categoryNames);
        }
    }

    /**
     * Counts only direct subdirectories and ignores plain files; a missing or unreadable folder
     * makes listFiles return null, giving 0.
     */
    public int countFolders(File file) {
        this.alFolder.clear();
        File[] listFiles = file.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].isDirectory()) {
                    this.alFolder.add(listFiles[i].getName());
                }
            }
        }
        return this.alFolder.size();
    }

    /**
     * The match is a plain substring test on the whole path, so keyword "1_cap" also matches files
     * under "11_cap". The returned list is the shared finalArray, which the next call clears and
     * refills.
     */
    public ArrayList<String> filterByName(String[] inputStr, String preKeyword) {
        this.finalArray.clear();
        String[] resultArray = new String[inputStr.length];
        int k = 0;
        for (int i = 0; i < inputStr.length; i++) {
            if (inputStr[i].contains(preKeyword)) {
                this.finalArray.add(inputStr[i]);
                resultArray[k] = inputStr[i];
                k++;
            }
        }
        return this.finalArray;
    }

    /**
     * Depth-first scan that sorts each directory's entries with FileNameComparator before visiting
     * them. It appends to the shared lists without clearing them, so a second call adds the
     * entries again. "thumb.data" files must be tested first because they also end with ".data";
     * files that are not ".data" are skipped.
     */
    public ArrayList<String> listStickerFiles(File parentFile) {
        File[] files = parentFile.listFiles();
        if (files != null && files.length > 1) {
            Arrays.sort(files, new FileNameComparator(this));
        }
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    this.foldersNames.add(files[i].getName());
                    listStickerFiles(files[i]);
                } else if (files[i].getName().endsWith(".data")) {
                    if (files[i].getName().endsWith("thumb.data")) {
                        this.thumnailList.add("file://" + files[i].getAbsolutePath());
                        // The thumbnail list is re-sorted after every add, so it stays ordered
                        // whatever order the folders are visited in.
                        Collections.sort(this.thumnailList, new StickerCaseInsensitiveComparator(this));
                    } else {
                        this.folderNameList.add("file://" + files[i].getAbsolutePath());
                    }
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("getfile: file List : ");
        stringBuilder.append(this.folderNameList.size());
        Logger.debug("StickerActivity", stringBuilder.toString());
        return this.folderNameList;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sticker);
        // Must exist before the grouping loop below and before checkNextDownloadLink reads its
        // size.
        this.stickerGroups = new ArrayList<>();
        this.adContainer = findViewById(R.id.adLayout);

        final Intent sourceIntent = getIntent();
        // Without the extra, selectedCategory stays null and is passed to the adapter as null.
        if (sourceIntent.hasExtra(AppConstants.categoryKey)) {
            this.selectedCategory = sourceIntent.getStringExtra(AppConstants.categoryKey);
        }

        AppUtils.initImageLoader(getApplicationContext());
        this.viewPager = findViewById(R.id.viewpager);
        this.stickerPagerAdapter = new CategoryPagerAdapter(this, this.selectedCategory);
        this.viewPager.setAdapter(this.stickerPagerAdapter);
        this.tabLayout = findViewById(R.id.tabs);
        this.tabLayout.setupWithViewPager(this.viewPager);

        this.rootPath = AppConstants.appBasePath + this.stickerFld;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onCreate: rootpath - ");
        stringBuilder.append(this.rootPath);
        Logger.debug("StickerActivity", stringBuilder.toString());
        this.rootFolder = new File(this.rootPath);
        // allFile becomes the same list object as folderNameList.
        this.allFile = listStickerFiles(this.rootFolder);
        AppUtils.initImageLoader(getHostActivity());

        for (int i = 0; i < this.foldersNames.size(); i++) {
            ArrayList<String> group = new ArrayList<>();
            // Copied with addAll because filterByName hands back the shared finalArray, which the
            // next iteration would overwrite.
            group.addAll(filterByName(this.allFile.toArray(new String[this.allFile.size()]), this.foldersNames.get(i)));
            this.stickerGroups.add(group);
        }

        buildCategoryLabels();
        // Adds the "More" tab, which reuses the first category's stickers
        if (this.categoryNames.size() != 0) {
            if (!(this.categoryNames.get(this.categoryNames.size() - 1)).equals("More")) {
                this.categoryNames.add("More");
                // The extra group reuses the first folder's stickers. foldersNames is non-empty
                // here because a label exists, and this group is the finalArray object itself, not
                // a copy.
                this.stickerGroups.add(filterByName(this.allFile.toArray(new String[this.allFile.size()]), this.foldersNames.get(0)));
            }
        }

        setupViewPager(this.viewPager);
        // Runs after the adapter has the initial tabs, so checkNextDownloadLink can append or drop
        // the trailing label on an already built list.
        refreshStickerFolders();
        this.stickerPagerAdapter.setPagerListener(new StickerTabListener(this));

        viewPager.setOnClickListener(new StickerClickListener(this));
        viewPager.addOnPageChangeListener(new StickerPageChangeListener(this));
        // The banner is set up only if a network is available when the activity is created.
        if (AppUtils.isNetworkAvailable(getHostActivity())) {
            setupBannerLayout(R.id.adLayout);
        }
    }

    /**
     * Fetches the byte size of the pack URL at stickerDownloadLinkCount while a progress indicator
     * shows. It returns -1 if the URL is malformed or no connection can be opened, and
     * getContentLength also yields -1 when the length is unknown.
     */
    class StickerSizeTask extends AsyncTask<Void, Void, Float> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            updateProgress(true, getResources().getColor(R.color.white));
        }

        @Override
        protected Float doInBackground(Void... params) {
            URL url = null;
            try {
                url = new URL(AdConfig.STICKER_URLS[stickerDownloadLinkCount]);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return -1f;
            }

            URLConnection conn = null;
            try {
                conn = url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
                return -1f;
            }
            try {
                conn.connect();
            } catch (IOException e) {
                // A failed connect is only logged; getContentLength is still read from the same
                // connection.
                e.printStackTrace();
            }
            return (float) conn.getContentLength();
        }

        @Override
        protected void onPostExecute(Float bytesize) {
            // Bytes to megabytes: 5,242,880 / 1024 / 1024 = 5.0. A result of -1 gives about
            // -0.00000095, which rounds to 0.0, so the text reads "0.0 MB".
            float downloadFileSize = roundDecimal(bytesize / 1024 / 1024, 2);

            sizeText.setText(getResources().getString(R.string.download_sub_mb_msg) + " " + downloadFileSize +
                    " MB");

            if (mode == 1) {
                showDownloadDialog(downloadFileSize + "");
            } else {
                // Compares the rounded size as text with the string stored under this pack's size
                // key; the outcome is only logged and nothing is saved.
                String prevDownloadSize = AppUtils.getPrefString(getHostActivity(), AdConfig.stickerSizeKeys[stickerDownloadLinkCount], "0");
                if (prevDownloadSize.equals(downloadFileSize + "")) {
                    Logger.debug("StickerActivity", "ELSE MMMMBBBB" + downloadFileSize);
                } else {
                    Logger.debug("StickerActivity", "MMMMBBBB" + downloadFileSize);
                }
            }
            updateProgress(false, getResources().getColor(R.color.colorPrimary));

        }
    }

    StickerSizeTask sizeTask;
}
