/*
 * Maps a drag point to a slot in a 4-column, 3-row grid of square cells, each a quarter of the
 * screen width wide, and returns -1 when x is outside 0..width.
 */
package com.midanor.dtsubscribe.util;

import com.midanor.dtbase.utils.Tools;

public class PositionUtil {
    public static int getPosition(float x, float y) {
        int position = -1;
        // Rows use width too: y ≤ width/4 is row 0, y ≤ width/2 is row 1, and anything lower is
        // row 2. With width 1080, x = 600 and y = 400 gives column 3, row 1, so slot 6.
        int width = Tools.getScreenWidth2();
        //column 1
        if (x >= 0 && x <= width / 4) {
            if (width / 4 >= y) {
                position = 0;
            } else if (width / 2 >= y) {
                position = 4;
            } else {
                position = 8;
            }
            //column 2
        } else if (x > width / 4 && x <= width / 2) {
            if (width / 4 >= y) {
                position = 1;
            } else if (width / 2 >= y) {
                position = 5;
            } else {
                position = 9;
            }
            //column 3
        } else if (x > width / 2 && x <= width * 3 / 4) {
            if (width / 4 >= y) {
                position = 2;
            } else if (width / 2 >= y) {
                position = 6;
            } else {
                position = 10;
            }
            //column 4
        } else if (x > width * 3 / 4 && x <= width) {
            if (width / 4 >= y) {
                position = 3;
            } else if (width / 2 >= y) {
                position = 7;
            } else {
                position = 11;
            }
        }
        return position;
    }
}
