package cn.com.cylalix.lib_tysdk.interf;

import android.os.Bundle;

/**
 * 业务回调
 */
public interface OnBusinessListener {
    /**
     * 业务回调
     *
     * @param resultCode 业务code信息
     * @param msg        msg
     * @param bundle     扩展数据
     */
    void onBusinessResponse(int resultCode, String msg, Bundle bundle);
}
