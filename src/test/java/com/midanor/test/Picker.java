/*
 * Operates the option picker dialog in tests. It finds every NumberPicker in the latest shown
 * dialog in view-tree order, sets each wheel to a requested index, and confirms through the 确定
 * label. Setting a value in code does not notify listeners, so the change listener recorded by
 * Robolectric's shadow is called by hand, reporting the old and new value as a scroll would.
 */
package com.midanor.test;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The option picker a person turns (the pickerview stand-in: a dialog of wheels and 确定). */
public final class Picker {

    private Picker() {
    }

    /** Turns the wheels of the dialog shown last to these indexes, as a finger would, and taps 确定. */
    public static void choose(int... indexes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no picker shown");
        }
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < indexes.length; i++) {
            // Wheels are matched to indexes by tree order. Passing more indexes than there are
            // wheels throws IndexOutOfBoundsException.
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(indexes[i]);
            NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
            // An unchanged wheel gets no callback, so listeners only hear real changes.
            if (listener != null && old != indexes[i]) {
                listener.onValueChange(wheel, old, indexes[i]);
            }
        }
        Tap.text(dialog.getWindow().getDecorView(), "确定");
    }

    /**
     * Walks the tree depth first and does not descend into a NumberPicker's own children once it
     * is collected.
     */
    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
