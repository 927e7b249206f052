/*
 * Downloads one sticker pack zip, chosen by packIndex, and unpacks it into the app's stickers
 * folder. onPreExecute sets the paths on the UI thread and shows the optional dialog.
 * doInBackground then streams the file to zipPath and publishes percentages. onPostExecute hands
 * over to StickerExtractTask, which calls unzip on a worker thread and reads extractFailed
 * afterwards. Both tasks share this object's paths, dialog, callback and failure flags.
 * StickerCallback reports the start, ongoing activity and the finished pack.
 */
package app.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import dhn.test.android.download.CustomDownloadingDialog;
import dhn.test.android.util.AdConfig;
import dhn.test.android.util.AppConstants;
import dhn.test.android.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class StickerDownloadTask extends AsyncTask<Void, String, Void> {
    /**
     * When false, progressDialog stays null, which is why every dialog access checks this flag
     * first.
     */
    boolean showProgress = false;
    CustomDownloadingDialog progressDialog;
    private String baseDir;
    String zipPath;
    String targetDir;
    private String folderName = "stickers";
    private File dirFile;
    private ArrayList<File> downloadedFiles = new ArrayList<>();
    private int lastIndex = -1;
    private int counter = 0;
    private boolean downloadFailed;
    /**
     * unzip sets this on any exception, and StickerExtractTask reads it once its background step
     * ends; it is package-visible for that reason.
     */
    boolean extractFailed;
    private final Context context;
    private final int packIndex;
    /**
     * onBegin is called inside doInBackground as well as from UI-thread methods, so
     * implementations run on either thread.
     */
    StickerCallback callback;

    public StickerDownloadTask(Context context, boolean showProgress, int packIndex, StickerCallback callback) {
        this.context = context;
        this.showProgress = showProgress;
        this.callback = callback;
        this.packIndex = packIndex;
        if(showProgress) {

            progressDialog = new CustomDownloadingDialog(context, "Downloading Add-on Pack", new StickerCancelListener(this));
            progressDialog.setTask(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
    }


    @SuppressLint("LongLogTag")
    private void prepareDirectories() {
        // prepare directories
        baseDir = AppConstants.appBasePath + folderName;
        // Extraction writes into the same folder that holds the downloaded zip, so the archive
        // sits next to its unpacked files.
        targetDir = baseDir;
        // packIndex selects the zip name here and the URL in doInBackground, so both arrays must
        // line up; index 2 pairs the second-index name with the second-index URL.
        zipPath = baseDir + "/" + AdConfig.STICKER_FILE_NAMES[packIndex];
        dirFile = new File(baseDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();

        }
    }


    @Override
    protected Void doInBackground(Void... params) {
        callback.onBegin();
        try {
            // This runs on a worker thread; zipPath is already set because onPreExecute ran
            // prepareDirectories first.
            URL url = new URL(AdConfig.STICKER_URLS[packIndex]);
            URLConnection conection = url.openConnection();
            conection.connect();
            // this will be useful so that you can show a tipical
            // 0-100% progress bar
            int lenghtOfFile = conection.getContentLength();
            Logger.debug("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
            // download the file
            InputStream input = new BufferedInputStream(url.openStream());
            OutputStream output = new FileOutputStream(zipPath);
            byte data[] = new byte[1024];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                // Servers that send no length (-1) or 0 give no percentage.
                if (lenghtOfFile > 0) {
                    // total is a long, so total * 100 cannot overflow for large files; for
                    // example, 512 of 2048 bytes gives 51200 / 2048 = 25 percent.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                }
                output.write(data, 0, count);
            }
            output.flush();
            // These lines are reached only after the whole stream is copied; any exception jumps
            // to the catch, and the downloadFailed flag it sets keeps onPostExecute from starting
            // extraction.
            output.close();
            input.close();
        } catch (Exception e) {
            Logger.logException(e);
            downloadFailed = true;
        }
        return null;
    }

    public void startExtract() {
        // A new task object is needed each time because an AsyncTask can be executed only once.
        new StickerExtractTask(this).execute();
    }


    /**
     * Writes every entry that resolves inside location, creating parent folders and overwriting
     * same-named files. Any exception ends the loop and sets extractFailed, leaving the entries
     * already written in place.
     */
    public void unzip(String zipFileName, String location) {
        try {
            File zipFileNewName, folder;
            zipFileNewName = new File(zipFileName);
            ZipFile zipFile = new ZipFile(zipFileNewName);
            folder = new File(location);
            folder.mkdir();
            String folderPath = folder.getCanonicalPath();
            // The trailing separator stops a sibling such as /base/stickers2/a from passing as
            // inside /base/stickers.
            String folderPrefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
            Enumeration<? extends ZipEntry> e = zipFile.entries();
            while (e.hasMoreElements()) {
                ZipEntry entry = e.nextElement();
                String entryName = entry.getName();
                File file = new File(location, entryName);
                // Canonical paths resolve "..": with location /base/stickers, the entry "../x.png"
                // becomes /base/x.png, fails both tests below and is skipped.
                String filePath = file.getCanonicalPath();
                // skip entries whose path resolves outside the target folder
                if (filePath.equals(folderPath) || filePath.startsWith(folderPrefix)) {
                    file.getParentFile().mkdirs();
                    // A directory entry only gets its parent chain here; an empty directory in the
                    // archive is therefore never created.
                    if (!entry.isDirectory()) {
                        BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry));
                        int b;
                        byte buffer[] = new byte[2048];
                        FileOutputStream fos = new FileOutputStream(file);
                        BufferedOutputStream bos = new BufferedOutputStream(fos, 2048);
                        while ((b = bis.read(buffer, 0, 2048)) != -1) {
                            bos.write(buffer, 0, b);
                        }
                        bos.flush();
                        bos.close();
                        bis.close();
                    }
                }
            }
            zipFile.close();
        } catch (Exception e) {
            Logger.info("DownloadFramesFromServerAsync", "ERROR: " + e.getMessage());
            extractFailed = true;
        }
    }


    /**
     * Updating progress bar
     */
    @Override
    protected void onProgressUpdate(String... progress) {
        // setting progress percentage
        Logger.debug("Download File Async", progress[0]);
        if(showProgress) {
            // parseInt only sees the digit strings built in doInBackground, which range from 0 to
            // 100.
            progressDialog.updateProgress(Integer.parseInt(progress[0]));
        }
    }

    /**
     * After completing background task
     * **/
    @Override
    protected void onPostExecute(Void file_url) {

        // dismiss the dialog after the file was downloaded
        callback.onBegin();
        // onPostExecute is skipped when the task was cancelled, so extraction never starts after a
        // cancel, nor after a failed download, which leaves the pack to be offered again.
        // The dialog dismissed here is shown again by StickerExtractTask.
        if(showProgress) {
            progressDialog.dismiss();
        }
        // Extraction starts only from here, on the UI thread, as the zip file has been closed by
        // then.
        if (!downloadFailed) {
            startExtract();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        prepareDirectories();
        // showing progress bar data
        if(showProgress) {
            progressDialog.show();
        }
        // onStart runs after the dialog is shown and before any background work begins.
        callback.onStart();
    }

    /**
     * onBegin can fire several times per pack, from the worker and the UI threads, while onFinish
     * comes only after an extraction that set no failure.
     */
    public interface StickerCallback {
        /**
         * Called before the download starts
         */
        public void onStart();

        /**
         * Called after the extraction has finished
         */
        public void onFinish();


        /**
         * Called while downloading or extracting is in progress
         */
        public void onBegin();


    }
}
