/*
 * Sends signed pre-authorization requests and a system-config request through the injected
 * NetworkDateSource's HTTP API, passing each through RxNetworkHelp.handleResult to an RxSubscribe
 * bound to the current activity and registering it with addSubscription. preAuth chains into
 * getSysConfig on success, so its view hears onPreAuthSuccess only after the config is saved
 * locally; preAuthWJ stores its result and reports straight to the view. Failures in preAuth,
 * preAuthWJ and getSysConfig end in onPreAuthFailure.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.LanvaZoAppInit;
import com.lanvazo.bean.PreAuthResult;
import com.lanvazo.bean.SysConf;
import com.lanvazo.bean.greendao.SysConfDao;
import com.lanvazo.bean.requestvo.PreAuthRequest;
import com.lanvazo.bean.requestvo.PreAuthWJRequest;
import com.lanvazo.engine.GlobalVariables;
import com.lanvazo.mvpview.MainActMvpView;
import com.lanvazo.net.retrofitrxjava.RxSubscribe;
import com.lanvazo.retrofitrxjava.NetworkDateSource;
import com.lanvazo.retrofitrxjava.RxNetworkHelp;
import com.lanvazo.utils.ObjectSignatureUtil;

import javax.inject.Inject;

public class MainActPresenter extends AppBasePresenter<MainActMvpView> {

    /**
     * Assigned both by the constructor's component call and by MainActPresenter_MembersInjector.
     */
    @Inject
    NetworkDateSource mNetworkDateSource;

    @Inject
    public MainActPresenter() {
        getComponent().inject(this);
    }



    /*
    *  用户登录APP后，代表用户到城市服务平台进行实名认证预授权
    *
     */
    public void preAuthForSZapp(String userId, String mobileNumber,String photoUrl) {

        PreAuthRequest preAuthRequest = new PreAuthRequest();
        preAuthRequest.setUserId(userId);
        preAuthRequest.setMobileNumber(mobileNumber);
        preAuthRequest.setPhotoUrl(photoUrl);

        // Signing comes after every setter so it sees the final field values; its result is not
        // used, so it is called for its effect on the request.
        ObjectSignatureUtil.signaturePreAuthRequest(preAuthRequest);

        // Unlike preAuth, nothing here checks or calls the view, and a successful result is
        // neither stored nor followed by getSysConfig.
        addSubscription(mNetworkDateSource.getHttpApi().preAuth(preAuthRequest)
                .compose(RxNetworkHelp.<PreAuthResult>handleResult())
                .subscribe(new RxSubscribe<PreAuthResult>(getActivity()) {
                    @Override
                    protected void onOk(PreAuthResult result) {



                    }
                }));
    }

    /*
    *  用户登录APP后，代表用户到城市服务平台进行实名认证预授权
    *
     */
    public void preAuth(String userId, String mobileNumber,String photoUrl) {
        // Checked before the request is built, since both callbacks below call the view.
        checkViewAttached();
        PreAuthRequest preAuthRequest = new PreAuthRequest();
        preAuthRequest.setUserId(userId);
        preAuthRequest.setMobileNumber(mobileNumber);
        preAuthRequest.setPhotoUrl(photoUrl);

        ObjectSignatureUtil.signaturePreAuthRequest(preAuthRequest);
        addSubscription(mNetworkDateSource.getHttpApi().preAuth(preAuthRequest)
                .compose(RxNetworkHelp.<PreAuthResult>handleResult())
                .subscribe(new RxSubscribe<PreAuthResult>(getActivity()) {
                    @Override
                    protected void onOk(PreAuthResult result) {

                        // The result is stored globally before getSysConfig runs, so it is kept
                        // even if the config call then fails.
                        GlobalVariables.getInstance(LanvaZoAppInit.getInstance().getContext()).setPreAuthResult(getActivity(), result);

                        // Success is not reported here; getSysConfig reports onPreAuthSuccess once
                        // the config is saved.
                        getSysConfig();

                    }

                    @Override
                    protected void onFailure(Throwable e, int errCode) {
                        super.onFailure(e, errCode);
                        getMvpView().onPreAuthFailure();
                    }
                }));
    }


    public void preAuthWJ(String userId, String mobileNumber, String idCardNumber, String realName, String licensekey){



        checkViewAttached();
        PreAuthWJRequest preAuthWJRequest = new PreAuthWJRequest();
        preAuthWJRequest.setUserId(userId);
        preAuthWJRequest.setMobileNumber(mobileNumber);
        preAuthWJRequest.setIdCardNumber(idCardNumber);
        preAuthWJRequest.setRealName(realName);
        preAuthWJRequest.setLicensekey(licensekey);
        // Signed with the same helper as PreAuthRequest, after all five fields are set.
        ObjectSignatureUtil.signaturePreAuthRequest(preAuthWJRequest);

        addSubscription(mNetworkDateSource.getHttpApi().preAuthWj(preAuthWJRequest)
                .compose(RxNetworkHelp.<PreAuthResult>handleResult())
                .subscribe(new RxSubscribe<PreAuthResult>(getActivity()) {
                    @Override
                    protected void onOk(PreAuthResult result) {

                        GlobalVariables.getInstance(LanvaZoAppInit.getInstance().getContext()).setPreAuthResult(getActivity(), result);
                        // Reported directly, with no config fetch, unlike preAuth.
                        getMvpView().onPreAuthWjSucc(result);

                    }

                    @Override
                    protected void onFailure(Throwable e, int errCode) {
                        super.onFailure(e, errCode);
                        getMvpView().onPreAuthFailure();
                    }
                }));
    }



    public void getSysConfig() {
        checkViewAttached();
        addSubscription(mNetworkDateSource.getHttpApi().sysConfig(ObjectSignatureUtil.getCommonRequest())
                .compose(RxNetworkHelp.<SysConf>handleResult())
                .subscribe(new RxSubscribe<SysConf>(getActivity()) {
                    @Override
                    protected void onOk(SysConf sysConf) {

                        // A null config reports neither success nor failure to the view.
                        if (null != sysConf) {

                            SysConfDao sysConfDao = LanvaZoAppInit.getInstance().getDaoSession().getSysConfDao();
                            // Clearing first leaves the table holding only the config just
                            // received.
                            sysConfDao.deleteAll(); //先清空
                            sysConfDao.save(sysConf);
                            getMvpView().onPreAuthSuccess();
                        }

                    }


                    @Override
                    protected void onFailure(Throwable e, int errCode) {
                        super.onFailure(e, errCode);
                        getMvpView().onPreAuthFailure();
                    }
                }));
    }

}
