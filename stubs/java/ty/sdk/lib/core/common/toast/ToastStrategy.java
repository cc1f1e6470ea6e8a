// Stand-in for the TY NFC card SDK core (ty.sdk.lib.core.common), a vendor-internal library not on Maven Central.
package ty.sdk.lib.core.common.toast;

import android.app.Application;
import android.widget.Toast;

/** Default strategy: a plain Android Toast, bound for later use. */
public class ToastStrategy implements IToastStrategy {

    private Toast mToast;

    @Override
    public Toast createToast(Application application) {
        return new Toast(application);
    }

    @Override
    public void bind(Toast toast) {
        mToast = toast;
    }
}
