// Stand-in for the CloudWalk liveness SDK's screen (cn.cloudwalk.libproject.LiveStartActivity), a vendor SDK not on
// Maven Central. Named by Builder.startActivity; the stand-in never opens it, and it closes at once if opened.
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.os.Bundle;

public class LiveStartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
