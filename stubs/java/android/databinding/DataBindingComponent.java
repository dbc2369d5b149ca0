// Replacement of the data binding runtime (com.android.databinding:library) for this build:
// the component handed to bindings; every binding adapter of this app is static, so it has no members.
package android.databinding;

public interface DataBindingComponent {
}
