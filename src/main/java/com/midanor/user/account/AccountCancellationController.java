/*
 * Sends the account write-off requests for AccountVerifyActivtity and reports results back by
 * casting the owning activity. The verify screen first calls getUserData to learn its phone, then
 * getUserWriteOffCaptcha to have an SMS code sent, then userWriteOff with the typed code, and on
 * success logout. getUserData and logout branch on the user type stored in SharedPreferences: 2
 * uses the personal user repository, 1 uses the legal-person repository, and any other value sends
 * nothing. Callbacks drop their result when the owning activity is not an AccountVerifyActivtity.
 */
package com.midanor.user.account;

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
import com.midanor.dtdataengine.body.UserWriteOffBody;
import com.midanor.dtdataengine.body.kt.KTToken;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class AccountCancellationController extends BaseController {

    public AccountCancellationController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Fetches the current account's phone data and hands it to the verify screen. Failures are
     * silent, so the screen's phone stays unset and its prompt keeps the layout's text.
     */
    public void getUserData() {
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        int userType = SharedPreferencesUtil.getUserType();
        switch (userType) {
            // personal user
            case 2:

                // The personal path passes the raw UserInfo on and lets setPhone do the null
                // checks.
                DataRepository.sRemoteUserDataRepository.getUserInfo(new Token(accessToken), new ParamInfo<>(false, "", new IRequestCallback<UserInfo>() {
                    @Override
                    public void onFetchSuccess(UserInfo userInfo) {
                        if (mBaseActivity instanceof AccountVerifyActivtity) {
                            ((AccountVerifyActivtity)mBaseActivity).setPhone(userInfo);
                        }
                    }

                    @Override
                    public void onFetchFail(ErrorMessage error) {
                    }
                }));
                break;
            // legal-person user
            case 1:
                DataRepository.sRemoteLegalDataRepository.
                        legalFetchLegalInfo(new KTToken(SharedPreferencesUtil.getString("access_token", "")), new IRequestCallback<KTCommonInfo<LegalInfo>>() {
                            @Override
                            public void onFetchSuccess(KTCommonInfo<LegalInfo> legalInfo) {
                                // Checked here because setLegalPhone dereferences its argument
                                // without a null check.
                                if (legalInfo == null || legalInfo.getData() == null)
                                    return;
                                if (mBaseActivity instanceof AccountVerifyActivtity) {
                                    ((AccountVerifyActivtity) mBaseActivity).setLegalPhone(legalInfo.getData());
                                }
                            }

                            @Override
                            public void onFetchFail(ErrorMessage errorMsg) {
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to send a write-off SMS code to phone, using the stored token.
     */
    public void getUserWriteOffCaptcha(String phone) {
        UserWriteOffBody requestBody = new UserWriteOffBody();
        requestBody.setMobile(phone);
        DataRepository.sRemoteUserDataRepository.sendWriteOffCaptcha(requestBody, SharedPreferencesUtil.getToken(), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo response) {
                // The countdown starts only after the server accepts the request; a failed send
                // shows the server's error detail instead and leaves the button as it was.
                if (mBaseActivity instanceof AccountVerifyActivtity) {
                    Tools.showToast("验证码已发送");
                    ((AccountVerifyActivtity)mBaseActivity).updateCountDown();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMsg) {
                Tools.showToast(errorMsg.getErrorDetail());
            }
        });
    }

    /**
     * Submits the write-off with phone, the typed captcha and the stored token. Only a success
     * callback moves the screen on to userWriteOffSuccess, while a failure just shows the server's
     * error detail.
     */
    public void userWriteOff(String phone, String captcha) {
        UserWriteOffBody requestBody = new UserWriteOffBody();
        requestBody.setMobile(phone);
        requestBody.setCaptcha(captcha);
        requestBody.setToken(SharedPreferencesUtil.getToken());
        DataRepository.sRemoteUserDataRepository.userWriteOff(requestBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo response) {
                if (mBaseActivity instanceof AccountVerifyActivtity) {
                    ((AccountVerifyActivtity)mBaseActivity).userWriteOffSuccess();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMsg) {
                Tools.showToast(errorMsg.getErrorDetail());
            }
        });
    }

    /**
     * Ends the server session using the same user-type branch as getUserData. Both calls ignore
     * their result, so the caller's local clean-up does not wait for them or depend on them.
     */
    public void logout() {
        int userType = SharedPreferencesUtil.getUserType();
        switch (userType) {
            case 2:
                logoutPerson();
                break;
            case 1:
                legalLogout();
                break;
            default:
                break;
        }
    }

    private void logoutPerson() {
        // Builds the token from the raw access_token preference, while legalLogout uses
        // SharedPreferencesUtil.getToken().
        Token token = new Token(SharedPreferencesUtil.getString("access_token", ""));
        DataRepository.sRemoteUserDataRepository.loginOut(token, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
            }

            @Override
            public void onFetchFail(ErrorMessage errorMsg) {
            }
        });
    }

    private void legalLogout() {
        DataRepository.sRemoteLegalDataRepository.
                legalLogout(new KTToken(SharedPreferencesUtil.getToken()), new IRequestCallback<KTCommonInfo<Object>>() {
                    @Override
                    public void onFetchSuccess(KTCommonInfo<Object> response) {
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMsg) {
                    }
                });
    }
}
