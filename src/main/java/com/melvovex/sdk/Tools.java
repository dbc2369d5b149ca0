/*
 * Holds a single conversion: bmpToByteArray compresses a bitmap into memory and returns the bytes,
 * recycling the bitmap when asked.
 */
package com.melvovex.sdk;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for the WeChat share requests.
 */
public class Tools {

    /**
     * The bitmap as PNG bytes (a share's thumbnail); with needRecycle the bitmap is recycled after.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            // After a recycle the caller must not draw the bitmap again; the bytes are already in
            // out, so the return value is not affected.
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
