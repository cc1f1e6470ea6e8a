/*
 * Reads and updates the user's profile, default address and entrance status through
 * sRemoteUserDataRepository, delivering results to UserInfoActivity or, for the status update, to
 * EmploymentActivity. Each method is an independent request whose callback checks the host
 * activity type before touching it.
 */
package com.midanor.user.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.DefaultAddressInfo;
import com.midanor.dtdataengine.bean.EntranceInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.body.EntranceBody;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.activity.EmploymentActivity;
import com.midanor.user.activity.UserInfoActivity;

public class UserInfoController extends BaseController {

    public UserInfoController(BaseActivity activity) {
        super(activity);
    }

    /**
     * Fetches personal settings and, for a UserInfoActivity host, shows them and stores the auth
     * level under "auth_level" in shared preferences.
     */
    public void fetchUseInfo() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.getPersonInfo(new Token(token), new ParamInfo<>(true, "UserInfo", new IRequestCallback<PersonalSettingInfo>() {
            @Override
            public void onFetchSuccess(PersonalSettingInfo data) {
                if (mBaseActivity instanceof UserInfoActivity) {
                    ((UserInfoActivity) mBaseActivity).setUserInfo(data);
                    // Runs after setUserInfo and only for a UserInfoActivity host, so any other
                    // host leaves the stored auth level unchanged.
                    SharedPreferencesUtil.putString("auth_level", data.getData().getAuthlevel());

                }

            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        }));
    }

    public void fetchDefaultAddress() {
        // Takes the token from SharedPreferencesUtil.getToken() rather than reading "access_token"
        // directly as fetchUseInfo does.
        DataRepository.sRemoteUserDataRepository.getDefaultAddress(new Token(SharedPreferencesUtil.getToken()), new IRequestCallback<DefaultAddressInfo>() {
            @Override
            public void onFetchSuccess(DefaultAddressInfo data) {
                if (mBaseActivity instanceof UserInfoActivity) {
                    ((UserInfoActivity) mBaseActivity).setDefaultAddress(data);
                }
            }

            // Failures are ignored: no toast is shown and setDefaultAddress is simply not called.
            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    public void getEntranceInfo() {
        DataRepository.sRemoteUserDataRepository.getEntranceInfo(SharedPreferencesUtil.getToken(), new IRequestCallback<EntranceInfo>() {
            @Override
            public void onFetchSuccess(EntranceInfo data) {
                if (mBaseActivity instanceof UserInfoActivity) {
                    ((UserInfoActivity) mBaseActivity).setEntranceInfo(data);
                }
            }

            // Unlike the address fetch, failure is reported by passing null, so setEntranceInfo on
            // the activity must accept a null argument.
            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (mBaseActivity instanceof UserInfoActivity) {
                    ((UserInfoActivity) mBaseActivity).setEntranceInfo(null);
                }
            }
        });
    }


    /**
     * Sends the new status and company; op is not part of the request and is only echoed back to
     * EmploymentActivity.success so the caller knows which action completed.
     */
    public void setEntranceInfo(int status, String company, final String op) {
        EntranceBody body = new EntranceBody();
        body.setEntranceStatus(status);
        body.setEntranceCompany(company);
        DataRepository.sRemoteUserDataRepository.setEntranceInfo(body, SharedPreferencesUtil.getToken(), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                if (mBaseActivity instanceof EmploymentActivity) {
                    ((EmploymentActivity) mBaseActivity).success(op);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // Shows the error detail without the emptiness check the other failure handlers
                // apply.
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }
}
