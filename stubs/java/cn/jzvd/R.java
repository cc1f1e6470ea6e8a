// Stand-in for the JiaoZi video player's resources (cn.jzvd.R), not served by Maven Central.
// The ids are declared in src/main/res/values/stubs_ids.xml; this class names them by the app's ids.
package cn.jzvd;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int jz_fullscreen_id = com.midanor.awjgovernment.R.id.jz_fullscreen_id;
        public static final int back = com.midanor.awjgovernment.R.id.back;
        public static final int title = com.midanor.awjgovernment.R.id.title;
        public static final int fullscreen = com.midanor.awjgovernment.R.id.fullscreen;

        private id() {
        }
    }
}
