package dhn.test.com.photosuit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;

import com.dhn.photo.suit.men.shirts.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;
import dhn.test.android.util.UriUtils;

public class SelectphotoActivity extends BaseAdActivity {
    private String returnExtra;
    /**
     * Relative to AppConstants.appBasePath; the trailing slash matters because the two strings are
     * simply concatenated.
     */
    private String folderName = "practice/";
    private int selectedIndex = 0;
    LinearLayout cameraLayout;
    LinearLayout galleryLayout;
    /**
     * Shared by capture, result handling and cropping. takePhotoFromCamera sets it to the camera's
     * target file, onActivityResult may replace it with a resolved picked file, and
     * cropCapturedImage reads it.
     */
    File capturedFile;

    int pageIndex = 0;
    ArrayList<String> matchedFiles = new ArrayList<>();
    /**
     * Holds one list per entry of directoryNames, in the same order. Each list contains the image
     * paths whose text contains that folder name.
     */
    ArrayList<ArrayList<String>> categoryFiles;

    private ArrayList<String> categoryTitles = new ArrayList<String>();

    private ArrayList<String> allFiles = new ArrayList<String>();

    private File folder;

    private String folderPath;

    View.OnClickListener clickListener = new SelectPhotoClickListener(this);

    boolean cropping = false;

    /**
     * Rebuilds categoryTitles from at most the first 50 folder names. A name containing an
     * underscore contributes the text after its first underscore, with the first letter
     * capitalised: "01_shirts" has its underscore at index 2, so substring(3) gives "shirts",
     * which becomes "Shirts". Names without an underscore are skipped, so there can be fewer
     * titles than folders, and titles then no longer line up by index with categoryFiles.
     */
    private void buildCategoryTitles() {
        categoryTitles.clear();
        String text;
        for (int i = 0; i < 50; i++) {
            if(directoryNames.size() > i && directoryNames.get(i).contains("_")) {
                {
                    {
                        text = directoryNames.get(i).substring(directoryNames.get(i).indexOf("_") + 1);
                        text = text.substring(0,1).toUpperCase() + text.substring(1);
                        this.categoryTitles.add(text);
                        Logger.debug("SelectphotoActivity", "setTextforCategory: text:::" + text);
                    }
                }
            }
        }
        Logger.debug("SelectphotoActivity", "setTextforCategory: ------" + this.categoryTitles.size());
    }


    /**
     * A null or empty path only shows the not-found message. Otherwise the path goes to
     * DashActivity as the "image_uri" extra, and the launch waits for an interstitial through
     * ActivityResultCallback.
     */
    private void startCrop(String photoPath) {
        if(photoPath != null && photoPath.length() != 0){
            Logger.debug("SelectphotoActivity", "cropp_path::" + photoPath);
            cropping = true;
            Intent cropIntent = new Intent(getHostActivity(), DashActivity.class);
            cropIntent.putExtra("image_uri", photoPath);
            showInterstitialThen(getHostActivity(), new ActivityResultCallback(SelectphotoActivity.this, cropIntent));
        } else {
            permissionHelper.showMessage(getHostActivity(), getString(R.string.Picture_not_exist_in_memory_card));
        }
    }

    /**
     * Crops capturedFile only when it is set and exists on disk; otherwise it shows the same
     * message as an empty path.
     */
    public void cropCapturedImage() {
        if (capturedFile != null && capturedFile.exists()){
            String file_path = capturedFile.getAbsolutePath();
            Logger.debug("SelectphotoActivity", "file_path::" + file_path);
            startCrop(file_path);
        }
        else{
            permissionHelper.showMessage(getHostActivity(), getString(R.string.Picture_not_exist_in_memory_card));
        }
    }

    public void takePhotoFromCamera() {
        try {
            updateProgress(true, getResources().getColor(R.color.white));
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            cameraIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            cameraIntent.putExtra("android.intent.extra.finishOnCompletion", true);
            Uri photoUri;
            capturedFile = AppUtils.newImageFile();
            if (Build.VERSION.SDK_INT >= 24) {
                Logger.debug("SelectphotoActivity", "SDK >= N 24");
                photoUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", capturedFile);
            } else {
                Logger.debug("SelectphotoActivity", "SDK: " + Build.VERSION.SDK_INT);
                photoUri = Uri.fromFile(capturedFile);
            }
            cameraIntent.putExtra("output", photoUri);
            // The camera launch is deferred until the interstitial finishes, through
            // CameraIntentAction.
            showInterstitialThen(getHostActivity(), new CameraIntentAction(this, cameraIntent));
        }
        catch (Exception error) {
            Logger.debug("SelectphotoActivity", "Image_From_Camera: " + error.getMessage());
            Logger.logException(error);
        }
    }

    /**
     * Asks for any image type through GET_CONTENT; the chosen item comes back as the result's data
     * URI.
     */
    public void pickImageFromGallery() {
        try {
            updateProgress(true, getResources().getColor(R.color.white));
            Intent getFileIntent = new Intent();
            getFileIntent.setType("image/*");
            getFileIntent.setAction("android.intent.action.GET_CONTENT");
            getFileIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            showInterstitialThen(getHostActivity(), new GalleryIntentAction(this, getFileIntent));
        }
        catch (Exception error) {
            Logger.logException(error);
        }
    }

    /**
     * Without storage permission, requests it with the camera request code;
     * onRequestPermissionsResult calls back here once it is granted.
     */
    public void takePhotoWithPermission() {
        if (!hasStoragePermission()) {
            requestStoragePermission(AppConstants.CAMERA_PERMISSION_REQUEST);
        } else
            try {
                takePhotoFromCamera();
            }
            catch (Exception e) {
                Logger.logException(e);
            }
    }

    /**
     * Same pattern as the camera path, but uses the gallery request code.
     */
    public void pickImageWithPermission() {
        if (!hasStoragePermission()) {
            requestStoragePermission(AppConstants.GALLERY_PERMISSION_REQUEST);
        }
        else try {
            pickImageFromGallery();
        }
        catch (Exception e) {
            Logger.logException(e);
        }
    }

    private ArrayList<File> imageFiles = new ArrayList<>();
    private ArrayList<String> extraNames = new ArrayList<>();
    /**
     * Filled by collectImageFiles in traversal order, with a folder's name added before its own
     * subfolders are walked. These lists are never cleared, so repeated walks append.
     */
    ArrayList<String> directoryNames = new ArrayList<>();
    ArrayList<String> imagePaths = new ArrayList<>();
    ArrayList<String> thumbPaths = new ArrayList<>();

    public ArrayList<String> collectImageFiles(File directory) {
        File[] dirList = directory.listFiles();
        if (dirList != null && dirList.length > 1) {
            Arrays.sort(dirList, new FileComparator(this));
        }
        int i = 0;
        if (dirList != null && dirList.length > 0) {
            while (i < dirList.length) {
                if (dirList[i].isDirectory()) {
                    directoryNames.add(dirList[i].getName());
                    collectImageFiles(dirList[i]);
                } else if(dirList[i].getName().endsWith(".data") ){
                    if(dirList[i].getName().endsWith("thumb.data") ){
                        thumbPaths.add("file://" + dirList[i].getAbsolutePath());
                        // Re-sorted with CaseInsensitiveComparator after every insert, so
                        // thumbPaths stays ordered across recursive levels.
                        Collections.sort(thumbPaths, new CaseInsensitiveComparator(this));
                    }
                    else{
                        imagePaths.add("file://" + dirList[i].getAbsolutePath());
                    }
                }
                i++;
            }
        }
        Logger.debug("SelectphotoActivity", "getfile: file List : " + imagePaths.size());
        return imagePaths;
    }

    /**
     * Returns the entries of data that contain keyword as a substring, in input order. The result
     * is the shared matchedFiles list, which is cleared on each call, so callers must copy it
     * before calling again. Because matching is by substring, a keyword "shirt" also matches paths
     * under a "shirts" folder.
     */
    public ArrayList<String> filterByKeyword(String[] data, String keyword) {
        int i = 0;
        matchedFiles.clear();
        String[] indexes = new String[data.length];
        int j = i;
        int k = j;
        while (j < data.length) {
            if (data[j].contains(keyword)) {
                Logger.debug("SelectphotoActivity", "content :: " + data[j]);
                matchedFiles.add(data[j]);
                Logger.debug("SelectphotoActivity", "count :" + k);
                indexes[k] = data[j];
                k++;
            }
            j++;
        }
        return    matchedFiles;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        updateProgress(false, getResources().getColor(R.color.colorPrimary));
        // For code 9824, success finishes the host activity; any other result saves the rotation
        // state and rotates the ad.
        if (requestCode == 9824) {
            if (resultCode == Activity.RESULT_OK) {
                getHostActivity().finish();
            } else {
                saveRotationState();
                rotateAd();
            }
        } else if (requestCode == 191) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // The returned data URI is used only when the pre-created capture file is missing or
            // absent. In that case it is resolved to a filesystem path.
            if ((this.capturedFile == null || !this.capturedFile.exists()) && intent != null && intent.getData() != null) {
                Uri fileUri = intent.getData();
                Logger.debug("SelectphotoActivity", "fileUri Temp : " + fileUri.getPath());
                String selectedImagePath = UriUtils.getPath(getHostActivity(), fileUri);
                if(selectedImagePath != null && selectedImagePath.length() != 0) {
                    capturedFile = new File(selectedImagePath);
                    Logger.debug("SelectphotoActivity", "fileUri : " + this.capturedFile.getAbsolutePath());
                }
            }
            cropCapturedImage();

        } else if (requestCode == 292) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // With no data URI, falls back to whatever capturedFile already holds.
            if (intent == null || intent.getData() == null) {
                cropCapturedImage();
                return;
            }
            Uri fileUri = intent.getData();
            Logger.debug("SelectphotoActivity", "tmp_fileUri : " + fileUri.getPath());
            String selectedImagePath = UriUtils.getPath(getHostActivity(), fileUri);
            // If the URI cannot be resolved, the previous capturedFile is kept, so the crop uses
            // that file or shows the not-found message.
            if(selectedImagePath != null && selectedImagePath.length() != 0){
                Logger.debug("SelectphotoActivity", "selectedImagePath : " + selectedImagePath);
                this.capturedFile = new File(selectedImagePath);
                Logger.debug("SelectphotoActivity", "fileUri : " + this.capturedFile.getAbsolutePath());
            }
            cropCapturedImage();

        } else if (requestCode == 393) {
            updateProgress(false, getResources().getColor(R.color.colorPrimary));
            if (resultCode == Activity.RESULT_OK && intent != null && intent.getExtras() != null) {
                if (intent.getExtras().containsKey("cropp_path")) {
                    String cropp_path = intent.getStringExtra("cropp_path");
                    Logger.debug("SelectphotoActivity", "cropp_path-->" + cropp_path);
                    // The value "finish" means no further crop; any other returned path is sent to
                    // the cropper again.
                    if (!cropp_path.equals("finish")) {
                        startCrop(cropp_path);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_selectphoto);
        categoryFiles = new ArrayList<>();
        Intent intent = getIntent();
        if (intent.hasExtra(dhn.test.android.util.AppConstants.EXTRA_RETURN)) {
            this.returnExtra = intent.getStringExtra(dhn.test.android.util.AppConstants.EXTRA_RETURN);
        }
        AppUtils.initImageLoader(getApplicationContext());
        this.folderPath = AppConstants.appBasePath + this.folderName;
        this.folder = new File(this.folderPath);
        this.allFiles = collectImageFiles(this.folder);
        this.cameraLayout = findViewById(R.id.ll_camera);
        this.galleryLayout = findViewById(R.id.ll_gallery);
        this.cameraLayout.setOnClickListener(this.clickListener);
        this.galleryLayout.setOnClickListener(this.clickListener);
        AppUtils.initImageLoader(getHostActivity());
        for (int j = 0; j < this.directoryNames.size(); j++) {

            ArrayList<String> files = new ArrayList<>();
            // A fresh copy is required because filterByKeyword returns the same reused list on
            // every call.
            files.addAll(filterByKeyword(this.allFiles.toArray(new String[allFiles.size()]), this.directoryNames.get(j)));
            this.categoryFiles.add(files);
        }
        buildCategoryTitles();

        if (AppUtils.isNetworkAvailable(getHostActivity())) {
            setupBannerLayout(R.id.adLayout);
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (i == dhn.test.android.util.AppConstants.GALLERY_PERMISSION_REQUEST) {
            if (hasStoragePermission()) {
                pickImageWithPermission();
            }
        } else if (i == dhn.test.android.util.AppConstants.CAMERA_PERMISSION_REQUEST) {
            if (hasStoragePermission()) {
                takePhotoWithPermission();
            }
        }
    }
}
