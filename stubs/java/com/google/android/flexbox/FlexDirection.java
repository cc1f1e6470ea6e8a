// Stand-in for flexbox-layout (com.google.android.flexbox.FlexDirection), not served by Maven Central for the
// support library. Only the row direction is implemented.
package com.google.android.flexbox;

public final class FlexDirection {

    /** Items run left to right and wrap onto the next row. */
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
