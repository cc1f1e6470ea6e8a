/*
 * Requests the ID QR code and passes the result to HotAccessActivity.initQrCode when the
 * controller's host is that activity. The QrCode body is sent as given. Failures are ignored, so
 * the activity receives nothing when the request fails.
 */
package com.midanor.wjgovernment.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.dtdataengine.body.QrCode;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.wjgovernment.activity.HotAccessActivity;

/**
 * HotAccessActivity 二维码相关 presenter
 */
public class HotAccessController extends BaseController{
    public HotAccessController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    //获取身份证二维码
    public void getIdQrCode(QrCode body){
        DataRepository.sRemoteCardDataRepository.fetchQrCode(body, new IRequestCallback<QrInfo>() {
            @Override
            public void onFetchSuccess(QrInfo qrInfo) {
                // Hosts of any other type get no callback.
                if(mBaseActivity instanceof HotAccessActivity){
                    ((HotAccessActivity) mBaseActivity).initQrCode(qrInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

}
