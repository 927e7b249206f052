package dhn.test.com.photosuit;

import android.os.AsyncTask;

/**
 * Copies the bundled frames asset (the packs the app ships) into the app's folder, then hands it
 * to ExtractFramesTask to unpack.
 */
class FinalizeSaveTask extends AsyncTask<Void, Void, Void> {
    final DashActivity activity;

    FinalizeSaveTask(DashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.copyFramesFromAssets();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        new ExtractFramesTask(activity).execute();
    }
}
