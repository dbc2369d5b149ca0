/*
 * Public-field holder for one banner page: background colour, image given as a string, title and
 * description.
 */
package com.melvovex.android.viewpage;

public class BannerViewModel {
    public int bgColor;
    public String imageRes;
   public String title;
   public String description;

    /**
     * Sets only the image, leaving bgColor 0 and title null.
     */
    public BannerViewModel(String res){
        this.imageRes = res;
    }

    public BannerViewModel(int color, String title, String description,String res){
        this.bgColor = color;
        this.title = title;
        this.description = description;
        this.imageRes = res;
    }
    /**
     * With a null title this gives "null_other".
     */
    public String getOtherTitle() {
        return title + "_other";
    }



}
