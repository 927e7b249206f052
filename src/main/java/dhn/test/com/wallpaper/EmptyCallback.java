/*
 * Supplies a download task lifecycle listener whose onStart, onFinish and onBackground callbacks
 * all do nothing.
 */
package dhn.test.com.wallpaper;

import dhn.test.android.download.ImageDownloadTask;

class EmptyCallback implements ImageDownloadTask.TaskLifecycleListener {
    final ImageDetailsIdea idea;

    EmptyCallback(ImageDetailsIdea idea) {
        this.idea = idea;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onBackground() {

    }
}
