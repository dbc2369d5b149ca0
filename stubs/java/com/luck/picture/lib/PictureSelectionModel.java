// Replacement of PictureSelector (com.luck.picture.lib) for this build: the picker's options.
// Those that mean nothing for a plain image picker (preview, camera, crop, compression, video,
// sound, animation) are accepted and left unused.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final PictureSelector mSelector;
    private final Intent mIntent;
    private int mMaxSelectNum = 9;
    private boolean mMultiple = true;

    PictureSelectionModel(PictureSelector selector) {
        mSelector = selector;
        mIntent = new Intent(selector.mActivity, PictureSelectorActivity.class);
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MIN, minSelectNum);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_SPAN, imageSpanCount);
        return this;
    }

    /** PictureConfig.MULTIPLE: up to maxSelectNum images; otherwise one. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        mMultiple = selectionMode == PictureConfig.MULTIPLE;
        return this;
    }

    /** Images shown as already picked. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_SELECTED, new ArrayList<>(selectionMedia));
        return this;
    }

    /** Opens the picker; the calling activity gets RESULT_OK and the picked images (obtainMultipleResult) in onActivityResult. */
    public void forResult(int requestCode) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MAX, mMultiple ? mMaxSelectNum : 1);
        mSelector.mActivity.startActivityForResult(mIntent, requestCode);
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    /**
     * Ignored here, unlike PictureSelector, where true puts a camera tile in the grid for taking a
     * new photo.
     */
    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        return this;
    }

    /**
     * Ignored here, unlike PictureSelector, where true sends each picked image through a crop
     * screen before it is returned.
     */
    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    /**
     * Ignored here, unlike PictureSelector, where true compresses the picked images before they
     * are returned.
     */
    public PictureSelectionModel compress(boolean enable) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean enable) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel videoQuality(int quality) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel videoMinSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean enable) {
        return this;
    }
}
