// Stand-in for the Android data binding runtime (android.databinding, support-library era, library 3.1+), whose
// library/adapters AARs are not served by Maven Central.
package android.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {

    private static DataBinderMapper sMapper;
    /**
     * Never assigned in this stub, so every binding gets a null component; the library's
     * DataBindingUtil lets setDefaultComponent set it.
     */
    private static DataBindingComponent sDefaultComponent;

    private DataBindingUtil() {
    }

    /**
     * Sets the activity's content to the layout and returns its binding, or null when the layout is not a
     * data-binding layout.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        int count = content.getChildCount();
        if (count == 0) {
            return null;
        }
        if (count == 1) {
            return (T) mapper().getDataBinder(sDefaultComponent, content.getChildAt(0), layoutId);
        }
        View[] roots = new View[count];
        for (int i = 0; i < count; i++) {
            roots[i] = content.getChildAt(i);
        }
        return (T) mapper().getDataBinder(sDefaultComponent, roots, layoutId);
    }

    private static synchronized DataBinderMapper mapper() {
        if (sMapper == null) {
            sMapper = new MergedDataBinderMapper();
        }
        return sMapper;
    }
}
