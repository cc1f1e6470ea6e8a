// Stand-in for yancy ImageSelector's resources (com.yancy.imageselector.R), not served by Maven Central.
// The placeholder picture is src/main/res/mipmap-xhdpi/imageselector_photo.png; this class names it by the app's id.
package com.yancy.imageselector;

public final class R {

    private R() {
    }

    public static final class mipmap {
        public static final int imageselector_photo = com.midanor.awjgovernment.R.mipmap.imageselector_photo;

        private mipmap() {
        }
    }
}
