/*
 * Holds the image, texts, button label and visibility flags for one guide page as public fields
 * that other code reads directly. Each constructor fills a different subset of fields. The fields
 * it skips stay null or false: image pages have no title or descriptions, and text pages have no
 * image.
 */
package com.melvovex.android.guider;

public class GuideViewModel {
    public String imgUrl;
    public String title;
    public String description;
    public String description2;
    public String btnText;
    public boolean showButton;
    public boolean showCheckBox;

    public GuideViewModel() {
    }

    public GuideViewModel(String imgUrl, String btnText, boolean showButton) {
        this.imgUrl = imgUrl;
        this.btnText = btnText;
        this.showButton = showButton;
    }

    public GuideViewModel(String title, String des, String des2, String btnText, boolean showButton, boolean showCheckBox) {
        this.title = title;
        this.description = des;
        this.description2 = des2;
        this.btnText = btnText;
        this.showButton = showButton;
        this.showCheckBox = showCheckBox;
    }
}
