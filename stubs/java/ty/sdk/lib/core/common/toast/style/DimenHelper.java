// Stand-in for the TY NFC card SDK core (ty.sdk.lib.core.common), a vendor-internal library not on Maven Central.
package ty.sdk.lib.core.common.toast.style;

import android.content.Context;
import android.util.TypedValue;

/** Sizes for the SDK's toast view, in pixels of the given context's display. */
public abstract class DimenHelper {

    public final Context context;

    protected DimenHelper(Context context) {
        this.context = context;
    }

    public int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public abstract int getHorizontalPadding();

    public abstract int getVerticalPadding();
}
