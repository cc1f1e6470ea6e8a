/*
 * Sends the stored access token to the server's logout request. Both callbacks are empty, so the
 * caller gets no result and the outcome changes no state here.
 */
package com.midanor.wjgovernment.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

/**
 * 退出登录时请求服务器接口
 */
public class LogoutController extends BaseController{

    public LogoutController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void logout(){
        // The token is read at call time; if it has already been removed from SharedPreferences,
        // an empty token is sent.
        Token token = new Token(SharedPreferencesUtil.getString("access_token", ""));
        DataRepository.sRemoteUserDataRepository.loginOut(token, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }
}
