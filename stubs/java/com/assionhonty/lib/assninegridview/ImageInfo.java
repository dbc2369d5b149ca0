// Replacement of AssNineGridView (com.assionhonty.lib.assninegridview) for this build: one image
// of the grid.
package com.assionhonty.lib.assninegridview;

public class ImageInfo {
    /** Shown full screen on a tap. */
    public String bigImageUrl;
    /** Shown in the grid. */
    public String thumbnailUrl;
}
