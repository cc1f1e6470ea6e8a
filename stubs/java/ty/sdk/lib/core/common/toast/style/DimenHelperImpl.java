// Stand-in for the TY NFC card SDK core (ty.sdk.lib.core.common), a vendor-internal library not on Maven Central.
package ty.sdk.lib.core.common.toast.style;

import android.app.Application;

/** Toast text padding: 16dp at the sides, 14dp above and below. */
public class DimenHelperImpl extends DimenHelper {

    public DimenHelperImpl(Application application) {
        super(application);
    }

    @Override
    public int getHorizontalPadding() {
        return dp2px(16f);
    }

    @Override
    public int getVerticalPadding() {
        return dp2px(14f);
    }
}
