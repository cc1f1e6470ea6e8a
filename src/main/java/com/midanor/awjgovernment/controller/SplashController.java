/*
 * Fetches splash picture data and passes it to SplashActivity's initSplashData. Unlike the other
 * controllers, it does not extend BaseController and keeps the activity in its own field. A failed
 * fetch makes no call on the activity.
 */
package com.midanor.awjgovernment.controller;

import com.midanor.awjgovernment.activity.SplashActivity;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.SplashPicInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class SplashController {

    private BaseActivity mBaseActivity;

    public SplashController(BaseActivity activity) {
        mBaseActivity = activity;
    }

    public void fetchSplashData() {
        DataRepository.sRemoteBusinessDataRepository.fetchSplashData(new IRequestCallback<SplashPicInfo>() {
            @Override
            public void onFetchSuccess(SplashPicInfo info) {
                // Any host other than SplashActivity is ignored, so the cast cannot fail.
                if (mBaseActivity instanceof SplashActivity) {
                    ((SplashActivity) mBaseActivity).initSplashData(info);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage message) {

            }
        });
    }
}
