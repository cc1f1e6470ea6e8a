// Stand-in for the CloudWalk liveness SDK (cn.cloudwalk.libproject.callback.FrontDetectCallback), a vendor SDK not
// on Maven Central.
package cn.cloudwalk.libproject.callback;

import java.util.List;

public interface FrontDetectCallback {

    void onLivenessCancel();

    void onLivenessSuccess(List<byte[]> data, List<String> action, byte[] msg);

    void onLivenessFail(int errorCode);
}
