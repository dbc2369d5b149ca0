// Replacement of PictureSelector (com.luck.picture.lib) for this build: a picked image.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** This picker hands over the original files: never compressed. */
    public boolean isCompressed() {
        // Always false here; PictureSelector reports whether it compressed the file.
        return false;
    }

    /** This picker hands over the original files: no compressed path. */
    public String getCompressPath() {
        return null;
    }
}
