// Replacement of the data binding adapters library (com.android.databinding:adapters) for this
// build: the "android:src" adapter for a drawable that the generated bindings call.
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Unlike the library class, holds only the drawable setter.
 */
public class ImageViewBindingAdapter {
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
