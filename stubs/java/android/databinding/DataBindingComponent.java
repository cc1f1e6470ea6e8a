// Stand-in for the Android data binding runtime (android.databinding, support-library era, library 3.1+), whose
// library/adapters AARs are not served by Maven Central.
package android.databinding;

/** Supplies binding adapters to bindings; the app declares none. */
public interface DataBindingComponent {
}
