package dhn.test.com.photosuit;

import android.os.AsyncTask;

import com.dhn.photo.suit.men.shirts.R;

/**
 * Builds the filter list in the background and hands it to the filter adapter.
 */
class LoadEffectsTask extends AsyncTask<Void, Void, Void> {
    final DashActivity activity;

    LoadEffectsTask(DashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        activity.addFilters();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.effectAdapter.setFrames(activity.filterItems);
        activity.updateProgress(false, activity.getResources().getColor(R.color.colorPrimary));
    }
}
