/*
 * Sends an authorization status change for the signed-in user and, once the server accepts it,
 * lets InfoAuthActivity move on through turnTo. The token is read from the access_token preference
 * written at login, and a progress dialog covers the request.
 */
package com.midanor.user.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.activity.InfoAuthActivity;

public class InfoAuthController extends BaseController {
    public InfoAuthController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * 进行无感智济的认证
     */
    public void changeAuthStatus(final int type, final int status) {
        showDialog();
        // Falls back to an empty token when no login has stored one, and the request is still
        // sent.
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sWJRemoteBusinessDataRepository.changeWJKeeperStatus(accessToken, type, status, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                if (mBaseActivity instanceof InfoAuthActivity) {
                    ((InfoAuthActivity) mBaseActivity).turnTo();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                dismissDialog();
                if (!Tools.isEmpty(error.getErrorDetail())) {
                    Tools.showToast(error.getErrorDetail());
                }
            }
        });
    }
}
