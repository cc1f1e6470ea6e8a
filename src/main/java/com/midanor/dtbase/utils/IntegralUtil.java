/*
 * Asks the remote point repository to award points for a named task, using the stored login token,
 * and ignores the reply.
 */
package com.midanor.dtbase.utils;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class IntegralUtil {
    public static final String S_SHARE_ACTIVITY = "shareActivity";

    /**
     * Returns no result, so callers cannot tell whether points were awarded or whether any request
     * was sent.
     */
    public static void addPointApp(String task) {
        String token;
        // Points are only added for logged-in users whose user type is not 1
        if (Tools.isLogin() && 1 != SharedPreferencesUtil.getUserType()) {
            token = SharedPreferencesUtil.getToken();
            // Both callback handlers are empty, so nothing happens whether the request succeeds or
            // fails.
            DataRepository.sRemotePointDataRepository.addPointsByTask(token, task, new IRequestCallback<PointInfo>() {
                @Override
                public void onFetchSuccess(PointInfo result) {

                }

                @Override
                public void onFetchFail(ErrorMessage message) {

                }
            });
        }
    }

}
