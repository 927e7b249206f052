/*
 * Builds a tabbed sticker browser from sticker files already on the device and offers further
 * packs for download. In onCreate, collectFiles walks the sticker root folder and fills the
 * subFolders, fileUrls and thumbUrls lists. Each folder name then becomes a tab title with a
 * filtered list of files, and a trailing "More" page is appended. loadStickers counts the folders
 * on disk, and checkNextDownloadLink compares that count with per-link counts kept in preferences
 * to choose downloadIndex. Opening the "More" page runs FileSizeTask, and its button leads through
 * a confirmation dialog to SuitStickerDownloadTask.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.util.Comparator;

import com.dhn.photo.suit.men.shirts.R;
import app.adapters.CategoryPagerAdapter;
import app.download.SuitStickerDownloadTask;
import dhn.test.android.util.AdConfig;
import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

public class SuitActivity extends BaseAdActivity {
    private TabLayout tabLayout;
    public static boolean initialized;
    LinearLayout adLayout;
    ViewPager viewPager;
    /**
     * Relative folder under AppConstants.appBasePath that holds the sticker folders; rootPath is
     * built from it.
     */
    String folderPrefix = "suit_sticker/";
    String rootPath;
    /**
     * Number of direct subfolders under rootPath, set by loadStickers and compared with the stored
     * per-link counts in checkNextDownloadLink.
     */
    int stickerCount;
    private File rootDir;
    /**
     * Index into AdConfig.SUIT_STICKER_URLS and SIZE_KEYS for the pack offered next.
     * checkNextDownloadLink sets it, and FileSizeTask and downloadSticker read it.
     */
    int downloadIndex = 0;
    CategoryPagerAdapter adapter;
    /**
     * One list of file URLs per tab, kept index-aligned with categories so the adapter can pair
     * entry i of each.
     */
    ArrayList<ArrayList<String>> categoryFiles;
    FileSizeTask fileSizeTask;
    SuitStickerDownloadTask downloadTask;
    TextView sizeText;
    /**
     * With 0, FileSizeTask only updates the size label. With 1, set by the download button, it
     * also opens the download dialog. This class never sets it back to 0.
     */
    int mode = 0;
    private String stickerType;
    /**
     * Result buffer reused by filterFilesByKeyword. Each call clears it, so a caller that keeps a
     * result must copy it.
     */
    ArrayList<String> matchedFiles = new ArrayList<>();
    ArrayList<String> categories = new ArrayList<>();
    private ArrayList<String> allFiles = new ArrayList<>();
    ArrayList<File> folders = new ArrayList<>();
    /**
     * Names of the direct subfolders found by the latest countSubdirectories call.
     */
    private ArrayList<String> dirNames = new ArrayList<>();
    /**
     * Folder names in the order collectFiles meets them. Each name can yield one tab.
     */
    ArrayList<String> subFolders = new ArrayList<>();
    ArrayList<String> fileUrls = new ArrayList<>();
    ArrayList<String> thumbUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

        categoryFiles = new ArrayList<>();

        adLayout = findViewById(R.id.adLayout);

        Intent intent = getIntent();
        if (intent.hasExtra(AppConstants.KEY_STICKER_TYPE))
            stickerType = intent.getStringExtra(AppConstants.KEY_STICKER_TYPE);

        AppUtils.initImageLoader(getApplicationContext());
        // ViewPager
        viewPager = findViewById(R.id.viewpager);
        // The adapter starts without data; setupViewPager hands it the category lists later.
        adapter = new CategoryPagerAdapter(this, stickerType);
        viewPager.setAdapter(adapter);
        // Tab
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        rootPath = AppConstants.appBasePath + folderPrefix;
        Logger.debug("SuitActivity", "onCreate: rootpath - " + rootPath);
        rootDir = new File(rootPath);
        // Must run before the loop below, because collectFiles fills subFolders while it walks the
        // tree.
        allFiles = collectFiles(rootDir);
        AppUtils.initImageLoader(getHostActivity());
        // For each folder, gathers every collected URL containing the folder name. addAll copies
        // the shared matchedFiles buffer, so later filter calls leave this tab's list unchanged.
        for(int i = 0; i<subFolders.size(); i++){
            ArrayList<String> paths = new ArrayList<>();
            paths.addAll(filterFilesByKeyword(allFiles.toArray(new String[allFiles.size()]), subFolders.get(i)));
            categoryFiles.add(paths);
        }

        // Titles come from subFolders, so this step has to follow collectFiles.
        updateCategoryTexts();
        // Appends a "More" tab whose file list holds the first folder's files. Checking the last
        // title keeps the tab from being added twice, and with no titles no tab is added.
        if (categories.size()!=0 && !categories.get(categories.size()-1).equals("More")){
            categories.add("More");
            categoryFiles.add(filterFilesByKeyword(allFiles.toArray(new String[allFiles.size()]), subFolders.get(0)));
        }
        setupViewPager(viewPager);


        // Runs after the "More" tab exists, because checkNextDownloadLink removes that tab again
        // once every link has been used.
        loadStickers();

        adapter.setPagerListener(new IFolderAdapterAdListener() {
            @Override
            public void onAdImpression() {
            }

            @Override
            public void onFolderFound(int count) {
                // Calls updateProgress with false, as FileSizeTask does when it finishes.
                updateProgress(false, getResources().getColor(R.color.black));
            }
        });

        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabLayout.newTab() == null) {
                    Logger.debug("SuitActivity", "onClick: tablayout tab is null.");
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the last page, when labelled "More", offers the pack at downloadIndex.
                if (position == categoryFiles.size() - 1 && categories.get(position).equals("More")) {
                    // Shows the next pack's size; the button asks to download it.
                    View page = viewPager.findViewWithTag("View" + position);
                    // Relies on the adapter tagging each page "View" plus its position;
                    // findViewWithTag returns null for an untagged page.
                    page.findViewById(R.id.lnmoreDownload).setVisibility(View.VISIBLE);
                    sizeText = page.findViewById(R.id.tvfilesize);
                    // The size is fetched automatically only when a network is available.
                    if (AppUtils.isNetworkAvailable(getHostActivity())) {
                        fileSizeTask = new FileSizeTask();
                        fileSizeTask.execute();
                    }
                    page.findViewById(R.id.tv1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Makes the coming size fetch open the download dialog once the size
                            // is known.
                            mode = 1;
                            fileSizeTask = new FileSizeTask();
                            fileSizeTask.execute();
                        }
                    });
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The banner is set up only when a network is available at creation.
        if (AppUtils.isNetworkAvailable(getHostActivity())) {
            setupBannerLayout(R.id.adLayout);
        }
    }

    /**
     * Recounts the folders on disk and re-evaluates from link 0 which pack to offer.
     */
    private void loadStickers() {
        rootPath = AppConstants.appBasePath + folderPrefix;
        File rootDir = new File(rootPath);
        folders.clear();
        stickerCount = countSubdirectories(rootDir);
        checkNextDownloadLink(0);
    }

    /**
     * Starts downloading pack downloadIndex with a DownloadCallback wrapping this activity.
     * Without a network it shows a settings dialog instead.
     */
    final void downloadSticker() {
        if(AppUtils.isNetworkAvailable(getHostActivity())) {
            Logger.debug("SuitActivity", "DownloadSticker:------------------ "+downloadIndex );
            downloadTask = new SuitStickerDownloadTask(
                    getHostActivity(),
                    true,
                    downloadIndex,
                    new DownloadCallback(this));
                    downloadTask.execute();
        }else {
            permissionHelper.showSettingsDialog(
                    getHostActivity(),
                    getString(R.string.connection_title),
                    getString(R.string.connection_not_available)
            );
        }
    }

    /**
     * Rebuilds the tab titles from the first 50 folder names. Each title is the text after the
     * first underscore, with its first letter upper-cased. For example, "3_shirts_blue" gives
     * "Shirts_blue". A name without an underscore gives no title. A name ending in its only
     * underscore yields empty text, which makes substring(0, 1) throw.
     */
    private void updateCategoryTexts(){
        categories.clear();

        for(int i=0; i<50; i++){
            if (subFolders.size()>i && subFolders.get(i).contains("_")){
                String text = subFolders.get(i).substring(subFolders.get(i).indexOf("_")+1);
                text=text.substring(0, 1).toUpperCase() + text.substring(1);
                categories.add(text);
                Logger.debug("SuitActivity", "setTextforCategory: "+"text:::"+text);
            }
        }

    }

    /**
     * Rounds through BigDecimal with half-even rounding; for example, roundToScale(3.14159f, 2)
     * returns 3.14.
     */
    public static float roundToScale(float d, int decPoint) {
        return new BigDecimal(d).
                setScale(decPoint, RoundingMode.HALF_EVEN).
                floatValue();
    }

    /**
     * Reads the Content-Length of the pack at downloadIndex on a background thread and shows it in
     * megabytes on sizeText.
     */
    class FileSizeTask extends AsyncTask<Void, Void, Float> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            updateProgress(true, getResources().getColor(R.color.white));
        }

        @Override
        protected Float doInBackground(Void... voids) {
            // The task returns -1 when the URL is malformed or no connection can be opened.
            URL url = null;
            try {
                url = new URL(AdConfig.SUIT_STICKER_URLS[downloadIndex]);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return -1f;
            }

            URLConnection connection = null;
            try {
                connection = url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
                return -1f;
            }
            // A failed connect is only logged, and the content length is still read.
            try {
                connection.connect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // getContentLength gives -1 when the server reports no length.
            float size = connection.getContentLength();
            return size;
        }

        @Override
        protected void onPostExecute(Float bytes) {
            // Uses 1024-based steps: 5242880 bytes becomes 5120 KB, then 5.0 MB. A -1 result
            // becomes about -0.00000095, which rounds to 0.0.
            float kilobytes = bytes / 1024;
            float megabytes = kilobytes / 1024;
            float sizeInMb = roundToScale(megabytes, 2);
            sizeText.setText(getResources().getString(R.string.download_sub_mb_msg) + " " +sizeInMb + " MB");
            // Outside mode 1, the size is compared as text with the value stored under
            // SIZE_KEYS[downloadIndex] (default "0"), and both outcomes are only logged.
            if (mode == 1) {
                showDownloadDialog("" + sizeInMb);
            } else {
                if (!AppUtils.getPrefString(getHostActivity(), AdConfig.SIZE_KEYS[downloadIndex], "0").equals("" + sizeInMb)) {
                    Logger.debug("SuitActivity", "MMMMBBBB" + sizeInMb);
                } else {
                    Logger.debug("SuitActivity", "ELSE MMMMBBBB" + sizeInMb);
                }
            }
            updateProgress(false, getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Pushes categoryFiles and categories to the adapter and refreshes its pages.
     */
    private void setupViewPager(ViewPager viewPager) {
        Logger.debug("SuitActivity", "setupViewPager: ----"+categoryFiles.size() + " " +  categories.size());
        adapter.setCategories(categoryFiles, categories);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows a confirmation dialog for the next pack. "Now" dismisses it and calls downloadSticker,
     * while "Later" and the close icon only dismiss it. An empty size hides the size line.
     */
    private void showDownloadDialog(String size) {
        final Dialog dialog;
        View view;
        TextView now, later, msgMbTV;
        ImageView closeIV;
        dialog = new Dialog(getHostActivity(), R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // All content and click handlers are set up only when the dialog has a window.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
            layoutParams.copyFrom(window.getAttributes());
            window.setAttributes(layoutParams);

            LayoutInflater inflater = getHostActivity().getLayoutInflater();
            view = inflater.inflate(R.layout.dialog_download_sticker, null);

            TextView titleTV = view.findViewById(R.id.tvTitleText);
            titleTV.setTypeface(AppUtils.getOpenSansTypeface(getHostActivity()));

            closeIV = view.findViewById(R.id.iv_close_dialog);
            now = view.findViewById(R.id.txt_now);
            later = view.findViewById(R.id.txt_later);
            msgMbTV = view.findViewById(R.id.txt_msg_mb);

            // If the font asset cannot be loaded, the button keeps its default typeface.
            try {
                now.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-Medium.ttf"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (size.isEmpty()) {
                msgMbTV.setVisibility(View.GONE);
            } else {
                msgMbTV.setText(getString(R.string.download_sub_mb_msg) + " " + size + " MB");
            }

            dialog.setContentView(view);
            // Not shown while the activity is finishing; the listeners below are attached either
            // way.
            if (!getHostActivity().isFinishing())
                dialog.show();

            closeIV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }
            });

            now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null)
                        dialog.dismiss();
                    // Called after dismissing, so the dialog is closed before the download starts.
                    downloadSticker();
                }
            });


            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null)
                        dialog.dismiss();
                }
            });
        }
    }

    /**
     * Walks the links from linkNo, using the stored folder count for each link, where 0 means no
     * count is stored. It stops at the first link to offer, or resets all counts. Recursion is
     * bounded by the number of FILE_COUNT_KEYS. Once past the last link, the "More" tab is
     * dropped; the last title is read without a size check, so categories must not be empty then.
     */
    private void checkNextDownloadLink(int linkNo) {
        boolean noMoreLinks = linkNo >= AdConfig.FILE_COUNT_KEYS.length;
        if(noMoreLinks) {
            if(categories.get(categories.size()-1).equals("More")) {
                categoryFiles.remove(categories.size()-1);
                categories.remove("More");
                setupViewPager(viewPager);
            }
        }
        // The "noMoreDown" preference becomes true only when the walk has run past the last link.
        AppUtils.putBoolPref(getHostActivity(), "noMoreDown", linkNo >= AdConfig.FILE_COUNT_KEYS.length);
        if (linkNo < AdConfig.FILE_COUNT_KEYS.length) {
            Logger.debug("SuitActivity", "Link Number ==>> "+linkNo);
            Logger.debug("SuitActivity", "FileCount==>"+linkNo+" - "+AppUtils.getPrefInt(getHostActivity(), AdConfig.FILE_COUNT_KEYS[linkNo], 0));
            // A nonzero stored count that stickerCount reaches means this pack's folders are
            // present, so the next link is checked.
            if (stickerCount >= AppUtils.getPrefInt(getHostActivity(), AdConfig.FILE_COUNT_KEYS[linkNo], 0) && AppUtils.getPrefInt(getHostActivity(), AdConfig.FILE_COUNT_KEYS[linkNo], 0) != 0) {
                Logger.debug("SuitActivity", "--==stickerSizeINN==--" + stickerCount);
                Logger.debug("SuitActivity", "--==PrefDirSize==--" + AppUtils.getPrefInt(getHostActivity(), AdConfig.FILE_COUNT_KEYS[linkNo], 0));
                if(categories.get(categories.size()-1).equals("more"))
                    categories.remove("more");
                checkNextDownloadLink(linkNo + 1);
            } else if(stickerCount >= AppUtils.getPrefInt(getHostActivity(), AdConfig.FILE_COUNT_KEYS[linkNo], 0)) {
                downloadIndex = linkNo;
                Logger.debug("SuitActivity", "--==stickerSizeOUT==--" + stickerCount);
                Logger.debug("SuitActivity", "--==PrefDirSize==--" + AppUtils.getPrefInt(getHostActivity(), AdConfig.FILE_COUNT_KEYS[linkNo], 0));
                if(categories.size()!=0 && !categories.get(categories.size()-1).equals("more"))
                    categories.add("more");
            }
            else {
                Logger.debug("SuitActivity", "--==PrefDirSize==--" + AppUtils.getPrefInt(getHostActivity(), AdConfig.FILE_COUNT_KEYS[linkNo], 0));
                Logger.debug("SuitActivity", "--==stickerSizeOUT=<<<=--" + stickerCount);
                // Here stickerCount is below the stored count. With a stored count of 10, the
                // limit is 10/2+1 = 6: a stickerCount of 6 resets everything, and 7 moves on to
                // the next link.
                if (stickerCount <= (AppUtils.getPrefInt(getHostActivity(), AdConfig.FILE_COUNT_KEYS[linkNo], 0)/2)+1) {
                    // At most about half of the folders are left: reset all stored counts
                    {
                        if(categories.size()!=0 && !categories.get(categories.size()-1).equals("more"))
                            categories.add("more");
                    }
                    downloadIndex=0;
                    for(int i = 0; i<AdConfig.FILE_COUNT_KEYS.length; i++)
                        AppUtils.putIntPref(getHostActivity(), AdConfig.FILE_COUNT_KEYS[i], 0);
                }
                else {
                    if(categories.get(categories.size()-1).equals("more"))
                        categories.remove("more");
                    // A later link visited by the recursion can overwrite this value.
                    downloadIndex=linkNo;
                    checkNextDownloadLink(linkNo+1);
                }
            }
            Logger.debug("SuitActivity", "CheckForNextDownloadLink: "+categories.size()+" "+categoryFiles.size());
            // Runs at each recursion level after the deeper calls return. Only the adapter's data
            // is replaced here, without notifyDataSetChanged.
            adapter.setCategories(categoryFiles, categories);
        }
    }

    /**
     * Counts only the direct subfolders, not nested ones, and records their names in dirNames. If
     * listFiles returns null for a missing or unreadable folder, the count is 0.
     */
    public int countSubdirectories(File dir) {
        dirNames.clear();
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    dirNames.add(files[i].getName());
                }
            }
        }
        return dirNames.size();
    }

    /**
     * Returns the entries of allFiles that contain keyWord anywhere, in input order. The returned
     * object is the shared matchedFiles list. Substring matching means "2_ties" also matches a
     * path under "12_ties".
     */
    public ArrayList<String> filterFilesByKeyword(String[] allFiles, String keyWord) {
        matchedFiles.clear();
        String[] matchingFiles = new String[allFiles.length];
        int j = 0;
        for (int i = 0; i < allFiles.length; i++) {
            if (allFiles[i].contains(keyWord)) {
                matchedFiles.add(allFiles[i]);
                matchingFiles[j++] = allFiles[i];
            }
        }
        return matchedFiles;
    }

    /**
     * Walks dir depth-first. Each folder's name goes into subFolders before its contents are
     * visited. Results accumulate in fields across calls, so a second call appends to the earlier
     * results. The return value is the fileUrls field itself.
     */
    public ArrayList<String> collectFiles(File dir) {
        File[] files = dir.listFiles();

        if (files != null && files.length > 1) {
            // Orders entries by the integer between the first and second underscore of the name,
            // so "x_2_a" sorts before "x_10_b". In any folder with two or more entries, a name
            // lacking that pattern makes substring or parseInt throw.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File left, File right) {
                    String a = left.getName();
                    String b = right.getName();
                    a = a.substring(a.indexOf("_")+1);
                    String sa = a.substring(0, a.indexOf("_"));
                    b = b.substring(b.indexOf("_")+1);
                    String sb = b.substring(0, b.indexOf("_"));
                    return Integer.parseInt(sa) - Integer.parseInt(sb);
                }
            });
        }
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    subFolders.add(files[i].getName());
                    collectFiles(files[i]);
                } else if (files[i].getName().endsWith(".data")) {
                    // Thumbnails are kept in their own list
                    if(files[i].getName().endsWith("thumb.data")) {
                        thumbUrls.add("file://" + files[i].getAbsolutePath());
                        // The list is re-sorted after each insertion, by the integer between the
                        // last '/' and the first '#'. For example, ".../3#thumb.data" sorts before
                        // ".../12#thumb.data".
                        Collections.sort(thumbUrls, new Comparator<String>() {
                            @Override
                            public int compare(String left, String right) {
                                String a = left.substring(left.lastIndexOf("/") + 1, left.indexOf("#"));
                                String b = right.substring(right.lastIndexOf("/") + 1, right.indexOf("#"));
                                return Integer.parseInt(a) - Integer.parseInt(b);
                            }
                        });
                    }
                    else
                        fileUrls.add("file://" + files[i].getAbsolutePath());
                }
            }
        }
        Logger.debug("SuitActivity", "getfile: file List : " + fileUrls.size());

        return fileUrls;
    }
}
