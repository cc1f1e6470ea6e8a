/*
 * Drives several identity-verification flows on behalf of a host activity. Each public method
 * builds a request body, usually from the access token saved in SharedPreferencesUtil plus the
 * user's name and ID number. It sends the body through DataRepository.sRemoteUserDataRepository
 * and routes the asynchronous reply back to the activity. Token requests come first and hand their
 * results to the activity, which runs the face or SDK step. The result calls then report the
 * outcome to the server, award points through addPointsByTask and, in most flows, finish the
 * activity.
 */
package com.midanor.user.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AuthResultInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.FDBioOnlyTokenInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.bean.YdCertifyInfo;
import com.midanor.dtdataengine.bean.base.RespResult;
import com.midanor.dtdataengine.body.FDBioOnlyTokenBody;
import com.midanor.dtdataengine.body.JszwAuthBody;
import com.midanor.dtdataengine.body.JszwAuthResultBody;
import com.midanor.dtdataengine.body.NormalAuthBody;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.YdCertify;
import com.midanor.dtdataengine.body.YdCertifyResult;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.activity.AuthActivity;
import com.midanor.user.activity.AuthWayActivity;

public class YundunAuthController extends BaseController {

    public static final String USER_AUTH_RESULT = "UserAuthResult";

    public YundunAuthController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Reads the name and ID number cached under "user_original_name" and "id_original_number";
     * ZhiMaAuthController.sendZhiMaAuthResult writes those keys. If nothing was cached, both
     * fields are sent as empty strings.
     */
    public void getYundunAuthInfo() {
        String name = SharedPreferencesUtil.getString("user_original_name", "");
        String idCard = SharedPreferencesUtil.getString("id_original_number", "");
        String accessToken = SharedPreferencesUtil.getString("access_token", "");

        YdCertify ydCertify = new YdCertify();

        ydCertify.setName(name);
        ydCertify.setIdCard(idCard);
        ydCertify.setToken(accessToken);

        getYundunAuthInfo(ydCertify);
    }

    /**
     * Same as the no-argument overload, but the caller supplies the name and ID number instead of
     * the cached values.
     */
    public void getYundunAuthInfo(String name, String idCard) {
        String accessToken = SharedPreferencesUtil.getString("access_token", "");

        final YdCertify ydCertify = new YdCertify();

        ydCertify.setName(name);
        ydCertify.setIdCard(idCard);
        ydCertify.setToken(accessToken);

        getYundunAuthInfo(ydCertify);
    }

    /**
     * Declared final so the anonymous callback can capture it and pass the name and ID number on
     * to turnToYundun.
     */
    private void getYundunAuthInfo(final YdCertify ydCertify) {
        DataRepository.sRemoteUserDataRepository.getYdCertifyToken(ydCertify, new IRequestCallback<YdCertifyInfo>() {
            @Override
            public void onFetchSuccess(YdCertifyInfo ydCertifyInfo) {
                // The activity is only told to proceed when the server flags success and returns
                // data. Otherwise this path does nothing, so no UI is shown.
                if (ydCertifyInfo.isSuccess() && ydCertifyInfo.getData() != null) {
                    if (mBaseActivity instanceof AuthActivity) {
                        AuthActivity authActivity = (AuthActivity) mBaseActivity;
                        // Besides the name and ID number sent, this passes the server's token and
                        // ticket id, so the activity can run the face step and later pass the
                        // ticket id to changeYundunAuthStatus.
                        authActivity.turnToYundun(ydCertify.getName(), ydCertify.getIdCard(), ydCertifyInfo.getData().getYdToken(), ydCertifyInfo.getData().getTicketId());
                    }
                }
            }

            @Override
            public void onFetchFail(ErrorMessage e) {
                ((AuthActivity) mBaseActivity).getYundunTokenFailure(e.getErrorDetail());
            }
        });
    }

    //更改认证认证状态
    public void changeYundunAuthStatus(String name, String idCard, String ticketId) {
        // Reports a finished check back to the server, keyed by the ticket id that
        // getYundunAuthInfo received.
        YdCertifyResult ydCertifyResult = new YdCertifyResult();

        ydCertifyResult.setUsername(name);
        ydCertifyResult.setIdnum(idCard);
        ydCertifyResult.setToken(SharedPreferencesUtil.getString("access_token", ""));
        ydCertifyResult.setTicketId(ticketId);

        DataRepository.sRemoteUserDataRepository.sendYdCertifyResult(ydCertifyResult, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                ((AuthActivity) mBaseActivity).changeYundunAuthStatusSuccess();
                // Points are awarded only after the activity has been told of success, using the
                // live-person task key.
                addPointsByTask(REAL_PEOPLE_AUTH_TASK);
            }

            @Override
            public void onFetchFail(ErrorMessage e) {
                ((AuthActivity) mBaseActivity).changeYundunAuthStatusFailure(e.getErrorDetail());
            }
        });
    }

    /**
     * Refreshes the account's verification status for AuthWayActivity. USER_AUTH_RESULT and the
     * false flag are passed through ParamInfo to the repository unchanged.
     */
    public void getAuthResult() {
        String accessToken = SharedPreferencesUtil.getString("access_token", "");

        Token token = new Token(accessToken);
        DataRepository.sRemoteUserDataRepository.getAuthResult(token, new ParamInfo<>(false, USER_AUTH_RESULT,  new IRequestCallback<AuthResultInfo>() {
            @Override
            public void onFetchSuccess(AuthResultInfo authResultInfo) {
                // Results that arrive while a different activity is hosting the controller are
                // dropped.
                if (mBaseActivity instanceof AuthWayActivity) {
                    ((AuthWayActivity) mBaseActivity).setAuthStatus(authResultInfo);
                }
            }
            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // A failure with an empty detail shows no toast and leaves the screen unchanged.
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        }));
    }

    /**
     * 获取用户个人信息（是否认证）
     */
    public void getUserInfo() {
        DataRepository.sRemoteUserDataRepository.getUserInfo(new Token(SharedPreferencesUtil.getToken()), new ParamInfo<>(false, new IRequestCallback<UserInfo>() {
            @Override
            public void onFetchSuccess(UserInfo userInfo) {
                // The authlevel value is cached under "auth_level" before the activity is updated.
                // A null userInfo skips only the cache write and is still forwarded to
                // setUserInfo.
                if (userInfo != null && userInfo.getData() != null) {
                    SharedPreferencesUtil.putString("auth_level", userInfo.getData().getAuthlevel());
                }
                if (mBaseActivity instanceof AuthActivity) {
                    ((AuthActivity) mBaseActivity).setUserInfo(userInfo);
                }
            }
            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        }, ""));
    }

    /**
     * Task keys passed to addPointsByTask. REAL_NAME_TASK and JSZW_AUTH_TASK hold the same string.
     */
    private static final String REAL_PEOPLE_AUTH_TASK = "complateRealPeople";//活体认证
    private static final String REAL_NAME_TASK = "completeRealName"; //实名认证
    private static final String JSZW_AUTH_TASK = "completeRealName";

    /******************************************公安************************************/
    public void getFDBioOnlyToken() {//获取公安认证top
        // Unlike the other requests, this one sends no body, and the whole response is handed to
        // startYunDunSdk.
        DataRepository.sRemoteUserDataRepository.getFDBioOnlyToken(new IRequestCallback<FDBioOnlyTokenInfo>() {
            @Override
            public void onFetchSuccess(FDBioOnlyTokenInfo fdBioOnlyTokenInfo) {
                if (mBaseActivity instanceof AuthActivity) {
                    ((AuthActivity) mBaseActivity).startYunDunSdk(fdBioOnlyTokenInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage e) {
                ((AuthActivity) mBaseActivity).getYundunTokenFailure(e.getErrorDetail());
            }
        });
    }

    public void getFDBioOnlyResult(String name, String idnum, String ticketId) {//获取公安认证
        // The progress dialog opened here is dismissed at the start of both callbacks, so neither
        // outcome leaves it on screen.
        showDialog("身份信息认证中");
        // The ticket id comes from the caller, along with the name and ID number that were
        // verified.
        FDBioOnlyTokenBody fdBioOnlyTokenBody = new FDBioOnlyTokenBody(SharedPreferencesUtil.getToken(), name, idnum, ticketId);
        DataRepository.sRemoteUserDataRepository.getFDBioOnlyResult(fdBioOnlyTokenBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                Tools.showToast("认证成功");
                // Credits the live-person task and then closes the activity, ending the flow on
                // success.
                addPointsByTask(REAL_PEOPLE_AUTH_TASK);
                mBaseActivity.finish();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    //======================================实名认证========================

    public void certificationNormal(String name, String idnum) {//常用认证

        showDialog("身份信息认证中");
        // Name and ID-number check with no face step and no ticket id. Success credits
        // REAL_NAME_TASK rather than the live-person task.
        NormalAuthBody normalAuthBody = new NormalAuthBody(SharedPreferencesUtil.getToken(), name, idnum);

        DataRepository.sRemoteUserDataRepository.certificationNormal(normalAuthBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                Tools.showToast("认证成功");
                addPointsByTask(REAL_NAME_TASK);
                mBaseActivity.finish();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }


    /**********************************************江苏政务*****************************************/

    public void getTokenByJszw(String name, String idnum, String code) {//获取江苏政务认证top
        showDialog("身份信息认证中");
        // Unlike the other bodies, this one carries no access token, only the name, ID number and
        // caller's code.
        JszwAuthBody jszwAuthBody = new JszwAuthBody(name, idnum, code);

        DataRepository.sRemoteUserDataRepository.getTokenByJszw(jszwAuthBody, new IRequestCallback<RespResult>() {
            @Override
            public void onFetchSuccess(RespResult respResult) {
                dismissDialog();
                if (mBaseActivity instanceof AuthActivity) {
                    ((AuthActivity) mBaseActivity).newScanFace((String) respResult.getData());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage e) {
                dismissDialog();
                if (!Tools.isEmpty(e.getErrorDetail())) {
                    Tools.showToast(e.getErrorDetail());
                }
            }
        });
    }

    /**
     * The result is sent to the server whatever the outcome of the face scan. isSuccess only
     * decides whether the success toast, points and finish follow a successful reply.
     */
    public void getFDBioOnlyResultV2Jszwfw(String name, String idnum, String code, final boolean isSuccess) {//获取江苏政务刷脸结果
        showDialog("身份信息认证中");
        // Argument order here is name, token, ID number, code, which differs from the other
        // bodies.
        JszwAuthResultBody jszwAuthResultBody = new JszwAuthResultBody(name, SharedPreferencesUtil.getToken(), idnum, code);
        DataRepository.sRemoteUserDataRepository.getFDBioOnlyResultV2Jszwfw(jszwAuthResultBody, new IRequestCallback<RespResult>() {
            @Override
            public void onFetchSuccess(RespResult respResult) {
                dismissDialog();
                // With isSuccess false, a successful reply just closes the dialog and the activity
                // stays open.
                if (isSuccess) {
                    Tools.showToast("认证成功");
                    addPointsByTask(REAL_NAME_TASK);
                    mBaseActivity.finish();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage e) {
                dismissDialog();
                if (!Tools.isEmpty(e.getErrorDetail())) {
                    Tools.showToast(e.getErrorDetail());
                }
            }
        });
    }
}
