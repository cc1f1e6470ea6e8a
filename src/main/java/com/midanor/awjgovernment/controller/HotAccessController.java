/*
 * Requests a QR code for the given body from the remote card repository and passes the result to
 * the hosting screen. The result is delivered only when the controller was built with a
 * HotAccessActivity. A failed request calls nothing on the screen.
 */
package com.midanor.awjgovernment.controller;

import com.midanor.awjgovernment.activity.HotAccessActivity;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.dtdataengine.body.QrCode;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class HotAccessController extends BaseController {
    public HotAccessController(BaseActivity activity) {
        super(activity);
    }


    public void getIdQrCode(QrCode body) {

        DataRepository.sRemoteCardDataRepository.fetchQrCode(body, new IRequestCallback<QrInfo>() {
            @Override
            public void onFetchSuccess(QrInfo info) {
                // The instanceof check stops the cast from throwing when the base controller holds
                // some other activity type.
                if (mBaseActivity instanceof HotAccessActivity) {
                    ((HotAccessActivity) mBaseActivity).initQrCode(info);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage message) {

            }
        });
    }
}
