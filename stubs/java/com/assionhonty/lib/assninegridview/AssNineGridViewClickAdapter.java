// Replacement of AssNineGridView (com.assionhonty.lib.assninegridview) for this build: the images
// of a grid; a tap on one shows its big image full screen until the next tap.
package com.assionhonty.lib.assninegridview;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class AssNineGridViewClickAdapter {

    final List<ImageInfo> mImages;
    private final Context mContext;

    public AssNineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        mContext = context;
        mImages = imageInfo;
    }

    void onImageClick(int index) {
        Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(mContext);
        image.setOnClickListener(v -> dialog.dismiss());
        Glide.with(mContext).load(mImages.get(index).bigImageUrl).into(image);
        dialog.setContentView(image);
        dialog.show();
    }
}
