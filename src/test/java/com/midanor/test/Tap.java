/*
 * Finds a shown TextView by its exact trimmed text in a depth-first search, and clicks it through
 * the nearest clickable ancestor, the way a finger on a label reaches its row or button. shownPage
 * picks a ViewPager's current page by comparing each child's left edge with the pager's scroll
 * offset.
 */
package com.midanor.test;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Taps what a person sees: a shown text, through its nearest clickable parent. */
public final class Tap {

    private Tap() {
    }

    /** The first shown TextView under root whose text is exactly text, or null. */
    public static View find(View root, String text) {
        // A hidden view hides its whole subtree, so the search skips that subtree.
        if (!root.isShown()) {
            return null;
        }
        // Only the view's text is trimmed, not the text searched for. A label therefore matches
        // when it is equal apart from surrounding spaces, and String.valueOf reads a null text as
        // "null".
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The first match in depth-first order wins, so a repeated label resolves to the
                // earliest one in the tree.
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void text(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown in " + Screens.visibleText(root));
        }
        // Climbs until a clickable view or the top of the hierarchy. If nothing on the way is
        // clickable, the topmost view gets the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The page a pager shows now (its other pages stay laid out beside it), or null before it has one. */
    public static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the scroll offset is the one on screen. With pages
            // 1080 wide and scrollX at 1080, the page laid out at 1080 is chosen.
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        return null;
    }

    public static void text(Activity activity, String text) {
        text(activity.getWindow().getDecorView(), text);
    }
}
