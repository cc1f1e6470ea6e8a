// Stand-in for the TY NFC card SDK core (ty.sdk.lib.core.common), a vendor-internal library not on Maven Central.
// How the SDK's toast is made and which Toast it shows through.
package ty.sdk.lib.core.common.toast;

import android.app.Application;
import android.widget.Toast;

public interface IToastStrategy {

    /** Makes a new, empty toast (its view is set by the caller). */
    Toast createToast(Application application);

    /** The toast this strategy shows through from now on. */
    void bind(Toast toast);
}
