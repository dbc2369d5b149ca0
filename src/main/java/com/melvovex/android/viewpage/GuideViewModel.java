/*
 * Public-field holder for one guide page: int image resource, title, description and a flag for
 * showing a button.
 */
package com.melvovex.android.viewpage;

public class GuideViewModel {
    public boolean showButton;
    public int imageRes;
    public String title;
   public String description;

    /**
     * Sets only the image, leaving showButton false.
     */
    public GuideViewModel(int res){
        this.imageRes = res;
    }

    public GuideViewModel(String title, String description,int res, boolean button){
        this.title = title;
        this.description = description;
        this.imageRes = res;
        this.showButton = button;
    }
    /**
     * With a null title this gives "null_other".
     */
    public String getOtherTitle() {
        return title + "_other";
    }



}
