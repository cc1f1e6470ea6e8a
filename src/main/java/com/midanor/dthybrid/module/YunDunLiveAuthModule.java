/*
 * Runs two identity-liveness flows for the hybrid bridge and reports each outcome through the
 * CallbackProvider given at construction. In the first flow, name and ID number are parsed from a
 * JSON params string and the repository is asked to open a session. RPSDK is then started with the
 * returned token, and only a passing audit is synced back before the ticket id is emitted. In the
 * second flow a token is fetched first and the native RPSDK verification is run. Whatever the
 * audit says, the server is then queried for the final result using the same params string.
 */
package com.midanor.dthybrid.module;

import android.content.Context;

import com.alibaba.security.rp.RPSDK;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.FDBioOnlyTokenInfo;
import com.midanor.dtdataengine.bean.YunDunLiveAuthInfo;
import com.midanor.dtdataengine.bean.YunDunResultInfo;
import com.midanor.dtdataengine.body.FDBioOnlyTokenBody;
import com.midanor.dtdataengine.body.YunDunLiveAuth;
import com.midanor.dtdataengine.body.YunDunLiveResult;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteUserDataRepository;
import com.midanor.dthybridlib.internal.result.CallbackProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class YunDunLiveAuthModule {
    public static final String CLOUD_SHIELD = "biz.util.yunDunLiveAuth";
    private Context mContext;
    /**
     * Captured from the static DataRepository.sRemoteUserDataRepository at construction; the
     * second flow reads that static directly instead of this field.
     */
    private RemoteUserDataRepository mRepository;
    private CallbackProvider mCallbackProvider;


    public YunDunLiveAuthModule(Context context, CallbackProvider callbackProvider) {
        mContext = context;
        mCallbackProvider = callbackProvider;
        mRepository = DataRepository.sRemoteUserDataRepository;
    }

    /**
     * Missing keys become empty strings through optString. The request carries the saved access
     * token and an empty ticket id; the ticket id used later comes from the response. If params is
     * not valid JSON, the stack trace is printed and no result is emitted.
     */
    public void initYunDunLiveAuth(String params) {
        try {
            JSONObject object = new JSONObject(params);
            String name = object.optString("name", "");
            String idCode = object.optString("idNum", "");
            String isSelf = object.optString("isSelf", "");

            String token = SharedPreferencesUtil.getString("access_token", "");
            YunDunLiveAuth yunDunLiveAuth = new YunDunLiveAuth();
            yunDunLiveAuth.setName(name);
            yunDunLiveAuth.setToken(token);
            yunDunLiveAuth.setIdCard(idCode);
            yunDunLiveAuth.setIsSelf(isSelf);
            yunDunLiveAuth.setTicketId("");
            initYunDunLiveAuth(yunDunLiveAuth);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the response's data bean drives the SDK launch; any failure emits a fixed message
     * rather than the server's error detail.
     */
    private void initYunDunLiveAuth(YunDunLiveAuth yunDunLiveAuth) {
        mRepository.initYunDunLiveAuth(yunDunLiveAuth, new IRequestCallback<YunDunLiveAuthInfo>() {
            @Override
            public void onFetchSuccess(YunDunLiveAuthInfo yunDunLiveAuthInfo) {
                launchYunDunSDK(yunDunLiveAuthInfo.getData());
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                mCallbackProvider.emitFailResult("云盾认证失败");
            }
        });
    }

    /**
     * params stays unparsed until after verification, so the result query sends the name and ID
     * number from this same call. A failed token fetch forwards the repository's error detail.
     */
    public void initYunDunLiveAuth2(final String params) {
        DataRepository.sRemoteUserDataRepository.getFDBioOnlyToken(new IRequestCallback<FDBioOnlyTokenInfo>() {
            @Override
            public void onFetchSuccess(FDBioOnlyTokenInfo bean) {
                launchYunDunSDK2(bean,params);
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                mCallbackProvider.emitFailResult(message.getErrorDetail());
            }
        });
    }

    private void launchYunDunSDK(final YunDunLiveAuthInfo.Bean yunDunLiveAuthInfo) {
        RPSDK.start(yunDunLiveAuthInfo.getYdToken(), mContext, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit, String s) {
                // Only AUDIT_PASS continues to the sync step; comparing ordinals behaves like
                // comparing the enum constants.
                if (audit.ordinal() == RPSDK.AUDIT.AUDIT_PASS.ordinal()) {
                    // 认证通过
                    String token = SharedPreferencesUtil.getString("access_token", "");

                    // The access token is read again at pass time, and the SDK token is reused as
                    // bizNo.
                    YunDunLiveResult yunDunLiveResult = new YunDunLiveResult();
                    yunDunLiveResult.setBizNo(yunDunLiveAuthInfo.getYdToken());
                    yunDunLiveResult.setTicketId(yunDunLiveAuthInfo.getTicketId());
                    yunDunLiveResult.setToken(token);
                    synYunDunLiveAuthResult(yunDunLiveResult);
                } else {
                    mCallbackProvider.emitFailResult("云盾认证失败");
                }
            }
        });
    }

    /**
     * A null response or null data returns before the SDK starts, so the caller receives neither
     * success nor failure.
     */
    private void launchYunDunSDK2(final FDBioOnlyTokenInfo fdBioOnlyTokenInfo, final String params) {
        if(fdBioOnlyTokenInfo == null || fdBioOnlyTokenInfo.getData() == null){
            return;
        }
        RPSDK.startVerifyByNative(fdBioOnlyTokenInfo.getData().getToken(), mContext, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit, String s) {
                // 不论结果如何都向服务端查询认证结果
                synYunDunLiveAuthResult2(fdBioOnlyTokenInfo.getData().getTicketId(),params);
            }
        });
    }

    /**
     * The success payload is only the ticketId taken from the request object, not anything from
     * the returned CommonInfo; a failure emits a fixed status-query message.
     */
    private void synYunDunLiveAuthResult(YunDunLiveResult yunDunLiveResult) {
        mRepository.synYunDunLiveAuthResult(yunDunLiveResult, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("ticketId", yunDunLiveResult.getTicketId());
                    mCallbackProvider.emitSuccessResult(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                mCallbackProvider.emitFailResult("云盾认证状态查询失败");
            }
        });
    }

    /**
     * Reparses the original params for name and idNum, which are empty when absent. These are
     * paired with the current token and the ticket id from the token response. The server's result
     * bean is passed on unchanged, so the outcome depends on its content, not on the SDK audit.
     */
    private void synYunDunLiveAuthResult2(String ticketId,String params) {
        try {
            JSONObject object = new JSONObject(params);
            String name = object.optString("name", "");
            String idCode = object.optString("idNum", "");
        FDBioOnlyTokenBody body = new FDBioOnlyTokenBody(SharedPreferencesUtil.getToken(),ticketId,name,idCode);
        DataRepository.sRemoteUserDataRepository.getFDBioOnlyResult2(body, new IRequestCallback<YunDunResultInfo>() {
            @Override
            public void onFetchSuccess(YunDunResultInfo bean) {
                mCallbackProvider.emitSuccessResult(bean);
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                mCallbackProvider.emitFailResult(message.getErrorDetail());
            }
        });
        } catch (JSONException e) {
            e.printStackTrace(); 
        }

    }
}
