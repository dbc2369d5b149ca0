// Replacement of the data binding adapters library (com.android.databinding:adapters) for this
// build: the "android:text" adapter that the generated bindings call.
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text unless the view already shows it (so an edited field keeps its cursor). */
    public static void setText(TextView view, CharSequence text) {
        // Unlike the library, ignores span changes in Spanned text.
        if (!TextUtils.equals(view.getText(), text == null ? "" : text)) {
            view.setText(text);
        }
    }
}
