// Replacement of PictureSelector (com.luck.picture.lib) for this build: what the gallery shows.
package com.luck.picture.lib.config;

public class PictureMimeType {
    /** Images: the only kind this picker shows. */
    public static int ofImage() {
        return 1;
    }
}
