/*
 * Static shortcuts that read strings, drawables, colors and dimensions from the resources of the
 * application object returned by CtxHelper.getApp(). One more helper places a loaded drawable on a
 * chosen side of a TextView.
 */
package com.midanor.dtbase.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * @desc 资源获取助手
 */

public class ResourceHelper {


    /**
     *  @desc: 加载字符串类型安全
     */
    public static String ls(int id) {
        return CtxHelper.getApp().getResources().getString(id);
    }

    /**
     *  @desc: format字符串类型安全
     */
    public static String format(int id, Object arg) {
        // Formats with the default locale and takes exactly one argument; for several arguments
        // use the varargs ls overload.
        return String.format(ls(id), arg);
    }

    /**
     *  @desc: 加载字符串类型安全
     */
    public static String ls(int id, Object... args) {
        return CtxHelper.getApp().getResources().getString(id, args);
    }

    /**
     *  @desc: 获取图片
     */
    public static Drawable drawable(int res) {
        return CtxHelper.getApp().getResources().getDrawable(res);
    }


    /**
     * @param i drawable资源id
     * @param textView
     * @param direction 1:top 2:bottom 3:left 4:right
     */
    public static void setDrawble(int i, TextView textView, int direction) {
        Drawable drawable = ResourceHelper.drawable(i);
        // setCompoundDrawables uses the drawable's own bounds, so they are set here to its minimum
        // size; without this the drawable would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The arguments go left, top, right, bottom; any direction other than 1 to 4 leaves the
        // view unchanged.
        switch (direction) {
            case 1://top
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case 2://bottom
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            case 3://left
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            case 4://right
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            default:
                break;
        }
    }

    /**
     *  @desc: 获取颜色
     */
    public static int color(int res) {
        return CtxHelper.getApp().getResources().getColor(res);
    }



    /**
     *  @desc: 获取尺寸
     */
    public static float dimins(int res) {
        // Returns pixels scaled by the display metrics, e.g. 16dp becomes 32.0 at a density of 2.
        return CtxHelper.getApp().getResources().getDimension(res);
    }


}
