/*
 * Supplies VerifyActivity with the user's info, a legal-info record from
 * sRemoteLegalDataRepository, and the outcome of submitting an id for verification. The two loads
 * report failure by passing null to the activity's update method, while verify reports failure
 * only as a toast.
 */
package com.midanor.user.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.bean.kt.KTCommonInfo;
import com.midanor.dtdataengine.bean.kt.LegalInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.Verify;
import com.midanor.dtdataengine.body.kt.KTToken;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.activity.VerifyActivity;

public class VerifyController extends BaseController {

    public VerifyController(BaseActivity activity) {
        super(activity);
    }

    /**
     * Loads user info with the same ParamInfo(false, "") wrapping that fetchPersonalInfo uses in
     * UserDataController.
     */
    public void getUserInfo() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.getUserInfo(new Token(token), new ParamInfo<>(false, "", new IRequestCallback<UserInfo>() {
            @Override
            public void onFetchSuccess(UserInfo data) {
                if (mBaseActivity instanceof VerifyActivity) {
                    ((VerifyActivity) mBaseActivity).updateView(data);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // Passing null lets updateView tell a failed load apart from real data, so that
                // method must handle null.
                if (mBaseActivity instanceof VerifyActivity) {
                    ((VerifyActivity) mBaseActivity).updateView(null);
                }
            }
        }));
    }


    public void fetchLegalInfo() {
        // The legal repository takes a KTToken built from the same stored "access_token" value
        // rather than a Token.
        KTToken ktToken = new KTToken(SharedPreferencesUtil.getString("access_token", ""));
        DataRepository.sRemoteLegalDataRepository.legalFetchLegalInfo(ktToken, new IRequestCallback<KTCommonInfo<LegalInfo>>() {
            @Override
            public void onFetchSuccess(KTCommonInfo<LegalInfo> data) {
                if (mBaseActivity instanceof VerifyActivity) {
                    ((VerifyActivity) mBaseActivity).updateLegalView(data);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (mBaseActivity instanceof VerifyActivity) {
                    ((VerifyActivity) mBaseActivity).updateLegalView(null);
                }
            }
        });
    }

    /**
     * Submits id together with the stored token as a Verify body; success only calls
     * verifySuccess, and the returned CommonInfo is not inspected.
     */
    public void verify(String id) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.verify(new Verify(token, id), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                if (mBaseActivity instanceof VerifyActivity) {
                    ((VerifyActivity) mBaseActivity).verifySuccess();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

}
