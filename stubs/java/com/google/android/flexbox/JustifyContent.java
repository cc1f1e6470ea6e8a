// Stand-in for flexbox-layout (com.google.android.flexbox.JustifyContent), not served by Maven Central for the
// support library. Only start alignment is implemented.
package com.google.android.flexbox;

/**
 * Only FLEX_START is defined here, in a final class; the flexbox library's JustifyContent is an
 * annotation that also has FLEX_END, CENTER and the space values.
 */
public final class JustifyContent {

    /** Items of a row are packed at its start. */
    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
