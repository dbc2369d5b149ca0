// Replacement of the data binding runtime (com.android.databinding:library) for this build:
// a boolean whose bindings re-run when it changes.
package android.databinding;

/**
 * Unlike the library's ObservableBoolean, this one is neither Parcelable nor Serializable.
 */
public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public ObservableBoolean() {
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
