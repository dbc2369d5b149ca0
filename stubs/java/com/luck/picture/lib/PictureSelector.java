// Replacement of PictureSelector (com.luck.picture.lib) for this build: opens the picker over the
// device's images and reads back what was picked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    static final String EXTRA_RESULT = "picture_selector_result";
    final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** mimeType: PictureMimeType.ofImage(), the only kind shown. */
    public PictureSelectionModel openGallery(int mimeType) {
        // mimeType is never read: ofVideo() or ofAll() still list only images here, where the real
        // library would also list videos.
        return new PictureSelectionModel(this);
    }

    /** The images picked, in the order they were picked; empty if none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT);
        return result == null ? new ArrayList<>() : result;
    }
}
