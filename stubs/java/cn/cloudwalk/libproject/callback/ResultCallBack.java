// Stand-in for the CloudWalk liveness SDK (cn.cloudwalk.libproject.callback), a vendor SDK not on Maven Central.
// The final result of a liveness session.
package cn.cloudwalk.libproject.callback;

public interface ResultCallBack {

    void result(boolean isFullScreen, boolean success, String msg, double score, int bestCode, byte[] fullImg,
                byte[] headImg, String extras);
}
