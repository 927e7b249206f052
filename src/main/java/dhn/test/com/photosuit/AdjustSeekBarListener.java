/*
 * Applies the image adjustment chosen on the dashboard activity to the main image as the seek bar
 * moves. The first adjustment flag that is true picks both the activity field that keeps the raw
 * progress and the ColorFilters filter that is applied. Each change replaces the image's previous
 * color filter instead of stacking on it.
 */
package dhn.test.com.photosuit;

import android.widget.SeekBar;

import dhn.test.android.colorfilter.ColorFilters;
import dhn.test.android.util.Logger;

/**
 * This is the seekbar listener for managing image adjustment
 * image adjustment contain brightness/saturation/exposure/hue/temperature
 * this is managed by using ColorFilters class
 **/
class AdjustSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DashActivity activity;

    AdjustSeekBarListener(DashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Logger.logInfo(activity.TAG, "Adjust Seekbar:- " + progress);
        Logger.logDebug(activity.TAG, "onProgressChanged: " + activity.isBrightnessAdjusted + "  " + activity.isSaturationAdjusted);
        // Marks the image as changed on every progress event, including ones the user did not
        // cause.
        activity.isFromSaveFlow = true;
        if (activity.isBrightnessAdjusted) {
            Logger.logVerbose(activity.TAG, "Brightness Adjust Seekbar");
            activity.brightness = progress;
            // Progress is centered on 100, so 100 gives a neutral offset of 0, 40 gives -60 and
            // 160 gives 60; the other centered branches use the same mapping.
            activity.mainImage.setColorFilter(ColorFilters.offsetFilter(activity.brightness != 100 ? (activity.brightness - 100) : 0));
        } else if (activity.isSaturationAdjusted) {
            Logger.logVerbose(activity.TAG, "Saturation Adjust Seekbar");
            activity.hue = progress;
            activity.mainImage.setColorFilter(ColorFilters.saturationFilter(activity.hue != 100 ? (activity.hue - 100) : 0));
        } else if (activity.isExposureAdjusted) {
            Logger.logVerbose(activity.TAG, "Exposure Adjust Seekbar");
            activity.saturation = progress;
            activity.mainImage.setColorFilter(ColorFilters.brightnessFilter(activity.saturation != 100 ? (activity.saturation - 100) : 0));
        } else if (activity.isHueAdjusted) {
            Logger.logVerbose(activity.TAG, "Hue Adjust Seekbar");
            activity.exposure = progress;
            activity.mainImage.setColorFilter(ColorFilters.hueFilter(activity.exposure != 100 ? (activity.exposure - 100) : 0));
        } else if (activity.isTempAdjusted) {
            Logger.logVerbose(activity.TAG, "Temp Adjust Seekbar");
            activity.temperature = progress;
            // Temperature is the exception: the tint filter gets the raw progress with no
            // centering.
            activity.mainImage.setColorFilter(ColorFilters.tintFilter(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
