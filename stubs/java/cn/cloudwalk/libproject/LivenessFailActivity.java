// Stand-in for the CloudWalk liveness SDK's failure screen (cn.cloudwalk.libproject.LivenessFailActivity), a vendor
// SDK not on Maven Central. Shows that the liveness check failed; a tap closes it.
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class LivenessFailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText("活体检测失败，请点击返回");
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        message.setGravity(Gravity.CENTER);
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(message);
    }
}
