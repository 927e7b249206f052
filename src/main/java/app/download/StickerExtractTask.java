package app.download;

import android.os.AsyncTask;

import dhn.test.android.util.Logger;

/**
 * Unpacks the downloaded zip for its owning task, reusing the owner's dialog, paths and callback.
 */
class StickerExtractTask extends AsyncTask<Void, String, Void> {
    final StickerDownloadTask owner;

    StickerExtractTask(StickerDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // onBegin already ran in onPreExecute on the UI thread. Here it runs a second time, on the
        // worker thread.
        owner.callback.onBegin();
        try {
            owner.unzip(owner.zipPath, owner.targetDir);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    /**
     * Updating progress bar
     */
    @Override
    protected void onProgressUpdate(String... progress) {
        // setting progress percentage
        Logger.debug("Extract File Async", progress[0]);
        if (owner.showProgress) {
            owner.progressDialog.updateProgress(Integer.parseInt(progress[0]));
        }
    }

    /**
     * After completing background task
     * **/
    @Override
    protected void onPostExecute(Void file_url) {
        // onFinish, which counts the pack, only follows a complete extraction; after a failed one
        // the pack is offered again.
        super.onPostExecute(file_url);
        // dismiss the dialog after the files were extracted
        if (!owner.extractFailed) {
            owner.callback.onFinish();
        }
        if (owner.showProgress) {
            owner.progressDialog.dismiss();
        }
    }
    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        // showing progress bar data
        owner.callback.onBegin();
        if (owner.showProgress) {
            owner.progressDialog.show();
        }
    }
}
