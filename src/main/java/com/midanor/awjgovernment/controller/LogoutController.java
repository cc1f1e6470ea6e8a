/*
 * Sends a logout request to the server path that matches the stored user type. Type 2 goes through
 * the user repository with the saved access token, and type 1 goes through the legal repository
 * with the stored token. Any other type sends nothing. Both callbacks discard the reply, so this
 * class changes no local state.
 */
package com.midanor.awjgovernment.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.kt.KTCommonInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.kt.KTToken;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class LogoutController extends BaseController {

    public LogoutController(BaseActivity activity) {
        super(activity);
    }

    public void logout() {
        int userType = SharedPreferencesUtil.getUserType();
        // For example, a stored type of 1 selects legalLogout, while a value such as 0 matches no
        // case and the method returns without a request.
        switch (userType) {
            case 2:
                logoutPerson();
                break;
            case 1:
                legalLogout();
                break;
        }
    }

    private void logoutPerson() {
        // When no access token is saved, the supplied default is wrapped and the request is still
        // sent.
        String tk = SharedPreferencesUtil.getString("access_token", "");
        Token token = new Token(tk);
        DataRepository.sRemoteUserDataRepository.loginOut(token, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {

            }

            @Override
            public void onFetchFail(ErrorMessage message) {

            }
        });
    }

    private void legalLogout() {
        // The legal path reads its token through getToken rather than the "access_token" key used
        // for personal users.
        KTToken token = new KTToken(SharedPreferencesUtil.getToken());
        DataRepository.sRemoteLegalDataRepository.legalLogout(token, new IRequestCallback<KTCommonInfo<Object>>() {
            @Override
            public void onFetchSuccess(KTCommonInfo<Object> info) {

            }

            @Override
            public void onFetchFail(ErrorMessage message) {

            }
        });
    }

}
