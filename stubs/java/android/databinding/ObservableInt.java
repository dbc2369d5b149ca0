// Replacement of the data binding runtime (com.android.databinding:library) for this build:
// an int whose bindings re-run when it changes.
package android.databinding;

/**
 * Unlike the library's ObservableInt, this one is neither Parcelable nor Serializable.
 */
public class ObservableInt extends BaseObservable {
    private int mValue;

    public ObservableInt(int value) {
        mValue = value;
    }

    public ObservableInt() {
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
