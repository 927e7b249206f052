/*
 * Routes each click on the dash editing screen's toolbar and menus to the action for that view,
 * working on fields of the shared DashActivity. Menus are swapped through hideView and showView,
 * and the sticker and text editors open only after an interstitial. Save either returns to the
 * main menu or, after a 500 ms delay and an interstitial, runs SaveImageTask. Undo and redo move
 * paths between the static lists imageArray and cachedImages and reload the new last path through
 * DashImageLoadListener. Storage permission is required first; without it the request is made and
 * nothing else runs.
 */
package dhn.test.com.photosuit;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AppConstants;
import dhn.test.android.util.Logger;

class DashToolbarClickListener implements View.OnClickListener {
    final DashActivity activity;

    DashToolbarClickListener(DashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ad rotation state is saved and advanced on every click, before the permission check. A
        // click that only triggers the permission request still counts.
        this.activity.saveRotationState();
        this.activity.rotateAd();
        boolean returning = false;
        if (!this.activity.hasStoragePermission()) {
            this.activity.requestStoragePermission(AppConstants.storagePermissionRequest);
            returning = true;
        }
        if (!returning) {
            // The view checks are separate ifs tested in turn; only the redo and reset checks are
            // joined by else.
            if (v == this.activity.adjustmentButton) {
                this.activity.hideView(this.activity.mainMenu);
                this.activity.showView(this.activity.adjustmentMenu);
                this.activity.resetEditorState();
                this.activity.saveButton.setImageResource(R.drawable.ic_save);
            }
            if (v == this.activity.stickerButton) {
                Intent intent = new Intent(this.activity, StickerActivity.class);
                // Passes the newest path, the last element of imageArray. If the list is empty,
                // get throws IndexOutOfBoundsException and nothing here catches it.
                intent.putExtra(AppConstants.EXTRA_IMAGE_URI, BaseAdActivity.imageArray.get(BaseAdActivity.imageArray.size() - 1));
                this.activity.showInterstitialThen(this.activity.getHostActivity(), new IntentLaunchTask(this, intent));
            }
            if (v == this.activity.textIcon) {
                Intent intent = new Intent(this.activity, TextActivity.class);
                intent.putExtra(AppConstants.EXTRA_IMAGE_URI, BaseAdActivity.imageArray.get(BaseAdActivity.imageArray.size() - 1));
                this.activity.showInterstitialThen(this.activity.getHostActivity(), new TextEditorLaunchTask(this, intent));
            }
            if (v == this.activity.filterButton) {
                this.activity.hideView(this.activity.mainMenu);
                this.activity.showView(this.activity.filterLayout);
                this.activity.saveButton.setImageResource(R.drawable.ic_save);
                this.activity.loadLastImage();
            }
            if (v == this.activity.suitButton) {
                this.activity.openSuitPicker();
            }
            if (v == this.activity.saveButton) {
                this.activity.undoButton.setVisibility(View.VISIBLE);
                this.activity.redoButton.setVisibility(View.VISIBLE);
                this.activity.resetButton.setVisibility(View.VISIBLE);
                // isUndoPending and isFromSaveFlow each call restoreImageView on mainImage, so
                // when both are true it runs twice.
                if (this.activity.isUndoPending) {
                    this.activity.restoreImageView(this.activity.mainImage);
                }
                if (this.activity.isFromSaveFlow) {
                    this.activity.restoreImageView(this.activity.mainImage);
                }
                // Progress is turned on before the branch below. The filter and adjustment
                // branches turn it off again; the delayed-save branch leaves it on.
                this.activity.updateProgress(true, this.activity.getResources().getColor(R.color.colorPrimary));
                try {
                    this.activity.saveButton.setImageResource(R.drawable.ic_done);
                    // The filter panel is tested first, so if the filter and adjustment panels
                    // were both visible the filter branch would run.
                    if (this.activity.filterLayout.getVisibility() == View.VISIBLE) {
                        this.activity.hideView(this.activity.filterLayout);
                        this.activity.showView(this.activity.mainMenu);
                        this.activity.updateProgress(false, this.activity.getResources().getColor(R.color.colorPrimary));
                        this.activity.updateUndoRedoButtons();
                    } else if (this.activity.adjustmentMenu.getVisibility() != View.VISIBLE) {
                        // Runs when neither panel is visible. DelayedPostRunnable fires after 500
                        // ms on the Handler created here, shows an interstitial and then starts
                        // SaveImageTask.
                        new Handler().postDelayed(new DelayedPostRunnable(this), 500);
                    } else {
                        this.activity.isRestoringPrev = false;
                        this.activity.hideView(this.activity.adjustmentMenu);
                        this.activity.showView(this.activity.mainMenu);
                        this.activity.updateProgress(false, this.activity.getResources().getColor(R.color.colorPrimary));
                        this.activity.updateUndoRedoButtons();
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
            if (v == this.activity.adjustCloseButton) {
                this.activity.hideView(this.activity.insideAdjustMenu);
                this.activity.showView(this.activity.adjustmentMenu);
                // The seek bar is set up again only if at least one of the five adjustment flags
                // is set.
                if (this.activity.isBrightnessAdjusted || this.activity.isHueAdjusted || this.activity.isSaturationAdjusted || this.activity.isExposureAdjusted || this.activity.isTempAdjusted) {
                    this.activity.setupAdjustSeekBar();
                }
            }
            // Accepting an adjustment returns to the adjustment menu, shows the save button and
            // hides undo, redo and reset.
            if (v == this.activity.adjustTickButton) {
                this.activity.hideView(this.activity.insideAdjustMenu);
                this.activity.showView(this.activity.adjustmentMenu);
                this.activity.saveButton.setVisibility(View.VISIBLE);
                this.activity.hideUndoRedoReset();
            }
            if (v == this.activity.brightnessLayout) {
                // Each adjustment option runs the same steps. It resets the image colour and the
                // adjustment flags, sets its own flag after that reset, and swaps to the inner
                // menu. It then sets the icon and label, copies the stored value into a working
                // field, and calls setupAdjustSeekBar last.
                this.activity.resetImageColor(this.activity.mainImage);
                this.activity.resetAdjustFlags();
                this.activity.isBrightnessAdjusted = true;
                this.activity.hideView(this.activity.adjustmentMenu);
                this.activity.showView(this.activity.insideAdjustMenu);
                this.activity.selectedImage.setImageResource(R.drawable.img_brightness);
                this.activity.adjustLabel.setText("Brightness");
                // Brightness is copied into offsetX. Saturation, exposure, hue and temperature use
                // scaleStep, sizeH, currentHue and currentTemperature below.
                this.activity.offsetX = this.activity.brightness;
                this.activity.setupAdjustSeekBar();
            }
            if (v == this.activity.saturationLayout) {
                this.activity.resetImageColor(this.activity.mainImage);
                this.activity.resetAdjustFlags();
                this.activity.isSaturationAdjusted = true;
                this.activity.hideView(this.activity.adjustmentMenu);
                this.activity.showView(this.activity.insideAdjustMenu);
                this.activity.selectedImage.setImageResource(R.drawable.img_saturation);
                this.activity.adjustLabel.setText("Saturation");
                this.activity.scaleStep = this.activity.saturation;
                this.activity.setupAdjustSeekBar();
            }
            if (v == this.activity.exposureLayout) {
                this.activity.resetImageColor(this.activity.mainImage);
                this.activity.resetAdjustFlags();
                this.activity.isExposureAdjusted = true;
                this.activity.hideView(this.activity.adjustmentMenu);
                this.activity.showView(this.activity.insideAdjustMenu);
                this.activity.selectedImage.setImageResource(R.drawable.img_exposure);
                this.activity.adjustLabel.setText("Exposure");
                this.activity.sizeH = this.activity.exposure;
                this.activity.setupAdjustSeekBar();
            }
            if (v == this.activity.hueLayout) {
                this.activity.resetImageColor(this.activity.mainImage);
                this.activity.resetAdjustFlags();
                this.activity.isHueAdjusted = true;
                this.activity.hideView(this.activity.adjustmentMenu);
                this.activity.showView(this.activity.insideAdjustMenu);
                this.activity.selectedImage.setImageResource(R.drawable.img_exposure);
                this.activity.adjustLabel.setText("Hue");
                this.activity.currentHue = this.activity.hue;
                this.activity.setupAdjustSeekBar();
            }
            if (v == this.activity.temperatureLayout) {
                this.activity.resetImageColor(this.activity.mainImage);
                this.activity.resetAdjustFlags();
                this.activity.isTempAdjusted = true;
                this.activity.hideView(this.activity.adjustmentMenu);
                this.activity.showView(this.activity.insideAdjustMenu);
                this.activity.selectedImage.setImageResource(R.drawable.img_temp);
                this.activity.adjustLabel.setText("Temperature");
                this.activity.currentTemperature = this.activity.temperature;
                this.activity.setupAdjustSeekBar();
            }
            if (v == this.activity.undoButton) {
                try {
                    // Undo clears the overlay background and both loader caches before reloading,
                    // so the path is loaded again instead of being taken from a cache.
                    this.activity.frameOverlay.setBackgroundDrawable(null);
                    this.activity.imageLoader.clearMemoryCache();
                    this.activity.imageLoader.clearDiskCache();
                    // The first entry never moves: undo works only while imageArray holds more
                    // than one path. For example, with 3 paths and 0 redo paths, the last path
                    // moves to cachedImages (sizes become 2 and 1) and the path at index 1 loads.
                    if (BaseAdActivity.imageArray.size() > 1) {
                        this.activity.undoButton.setColorFilter(this.activity.getHostActivity().getResources().getColor(R.color.white));
                        BaseAdActivity.cachedImages.add(BaseAdActivity.imageArray.remove(BaseAdActivity.imageArray.size() - 1));
                        Logger.logDebug(this.activity.TAG, "imageArray: " + BaseAdActivity.imageArray.size() + " imageArrayRedo: " + BaseAdActivity.cachedImages.size());
                        this.activity.imageLoader.loadImage(BaseAdActivity.imageArray.get(BaseAdActivity.imageArray.size() - 1), new DashImageLoadListener(this));
                    } else {
                        // With one path or fewer, nothing moves and the undo icon gets the
                        // disabled tint.
                        this.activity.undoButton.setColorFilter(this.activity.getHostActivity().getResources().getColor(R.color.undo_reset_disable));
                    }
                    // updateUndoRedoButtons runs in both cases, after the tint set above.
                    this.activity.updateUndoRedoButtons();
                } catch (Exception e2) {
                    Logger.logError(e2);
                }
            }
            if (v == this.activity.redoButton) {
                try {
                    // Redo clears both loader caches but, unlike undo, leaves frameOverlay's
                    // background as it is.
                    this.activity.imageLoader.clearMemoryCache();
                    this.activity.imageLoader.clearDiskCache();
                    if (BaseAdActivity.cachedImages.size() > 0) {
                        // The newest cachedImages entry is removed and passed to addImagePath. The
                        // load then takes whatever path is last in imageArray after that call.
                        this.activity.addImagePath(BaseAdActivity.cachedImages.remove(BaseAdActivity.cachedImages.size() - 1));
                        Logger.logDebug(this.activity.TAG, "imageArray: " + BaseAdActivity.imageArray.size() + " imageArrayRedo: " + BaseAdActivity.cachedImages.size());
                        this.activity.imageLoader.loadImage(BaseAdActivity.imageArray.get(BaseAdActivity.imageArray.size() - 1), new DashImageLoadListener(this));
                    } else {
                        // When cachedImages is empty, nothing moves and the redo icon gets the
                        // disabled tint.
                        this.activity.redoButton.setColorFilter(this.activity.getHostActivity().getResources().getColor(R.color.undo_reset_disable));
                    }
                    this.activity.updateUndoRedoButtons();
                } catch (Exception e3) {
                    Logger.logError(e3);
                }
            } else if (v == this.activity.resetButton) {
                this.activity.showResetDialog();
            }
        }
    }
}
