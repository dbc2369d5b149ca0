// Replacement of PictureSelector (com.luck.picture.lib) for this build: request code and selection mode.
package com.luck.picture.lib.config;

public class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    /** Several images, up to maxSelectNum; any other mode picks one. */
    public static final int MULTIPLE = 2;
}
