/*
 * Switches images and view backgrounds between greyscale and full colour by applying a ColorMatrix
 * saturation filter. Saturation 0 removes colour, and saturation 1 is the identity, so the
 * original colours return. The state-based helpers choose grey only when state is 4 and full
 * colour for any other value.
 */
package com.midanor.dtbase.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

public class ColorFilterUtil {
    public static void greyImage(ImageView img) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each pixel to its luminance, giving grey.
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        img.setColorFilter(filter);
    }

    public static void normalImage(ImageView img) {
        ColorMatrix matrix = new ColorMatrix();
        // An identity filter is set rather than the filter being cleared, and the visual result is
        // the same.
        matrix.setSaturation(1);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        img.setColorFilter(filter);
    }

    public static void normalView(View view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        // Views without a background drawable are left unchanged, because the filter goes on the
        // background and not on the view's content.
        if (view.getBackground() != null) {
            view.getBackground().setColorFilter(filter);
        }
    }

    public static void greyView(View view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        if (view.getBackground() != null) {
            view.getBackground().setColorFilter(filter);
        }
    }

    public static void setImageViewColorFilter(ImageView img,int state){
        if (state == 4){
            greyImage(img);
        }else {
            normalImage(img);
        }
    }

    public static void setViewColorFilter(View view, int state){
        if (state == 4){
            greyView(view);
        }else {
            normalView(view);
        }
    }

}
