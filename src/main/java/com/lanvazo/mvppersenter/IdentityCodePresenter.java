/*
 * Drives an identity QR-code screen and the card and authorization calls around it, sending each
 * request through an SzNetworkDateSource and reporting results to an IdentityCodeMvpView. Several
 * request builders read the access token from the ACache under "access_token" before sending.
 * getQrNumber fetches a code and, through handlerRefreshAndVibrator, can post delayed work on
 * mHandler that vibrates and then fetches again, guarded by the shared pauseRefresh and
 * needRefreshCode flags. cardnoAuthorization feeds back into getQrNumber on success, and preAuth
 * falls back to preAuthForBind when its request fails.
 */
package com.lanvazo.mvppersenter;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;

import com.lanvazo.LanvaZoAppInit;
import com.lanvazo.bean.AuthRes;
import com.lanvazo.bean.BaseBean;
import com.lanvazo.bean.CardnoAuthorizationRes;
import com.lanvazo.bean.CheckAcardRes;
import com.lanvazo.bean.IBaseRequest;
import com.lanvazo.bean.QRCodeBean;
import com.lanvazo.bean.QRCodeRequest;
import com.lanvazo.bean.QuerLeisureCardsInfoRes;
import com.lanvazo.bean.QueryAllCardsReq;
import com.lanvazo.bean.ValidCardAuthorizationRes;
import com.lanvazo.bean.requestvo.AuthRequest;
import com.lanvazo.bean.requestvo.CardnoAuthorizationReq;
import com.lanvazo.bean.requestvo.UploadPic;
import com.lanvazo.mvpview.IdentityCodeMvpView;
import com.lanvazo.retrofitrxjava.ErrorAction;
import com.lanvazo.retrofitrxjava.SubscribeResult;
import com.lanvazo.retrofitrxjava.SzNetworkDateSource;
import com.lanvazo.tools.CommonUtils;
import com.lanvazo.utils.ACache;
import com.google.gson.Gson;

import javax.inject.Inject;

public class IdentityCodePresenter extends AppBasePresenter<IdentityCodeMvpView> {
    /**
     * Created in the constructor with no Looper argument, so it posts to the Looper of the thread
     * that builds the presenter; the delayed refresh and vibration tasks run on that thread.
     */
    private Handler mHandler;

    /**
     * Built directly in the constructor rather than injected; every network call in this class
     * goes through it.
     */
    SzNetworkDateSource szNetworkDateSource;


    private String openId;
    private int userId;
    private String mobile;
    /**
     * Read by each posted task only when it fires; while true, both the refetch and the vibration
     * are skipped. It starts true.
     */
    private boolean pauseRefresh = true;     //刷新二维码暂停标志位
    /**
     * Gate checked in handlerRefreshAndVibrator: while false, a successful fetch schedules no
     * refetch and no vibration.
     */
    private boolean needRefreshCode = false;  //是否需要刷新二维码标志位
    /**
     * In seconds; with 60 the refetch is posted 60000 ms out and the vibration 55000 ms out.
     */
    private int qrImgRefreshTime = 60;    //默认60秒刷新二维码
    /**
     * Assigned at the start of each getQrNumber call, so handlerVibrator depends on getQrNumber
     * having run at least once.
     */
    private Vibrator mVibrator;   //震动器 ，在指定的时间进行震动提示

    /**
     * Runs component injection, then creates the handler and data source that every request method
     * and the refresh timer use.
     */
    @Inject
    public IdentityCodePresenter() {
        getComponent().inject(this);
        mHandler = new Handler();
        szNetworkDateSource = new SzNetworkDateSource();
    }


    /**
     * 获取二维码图片
     */
    public void getQrNumber() {
        // Fetched before the network check, so it is set even when the method returns early and a
        // pending vibration task still has a vibrator.
        mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        //没有网络，不刷新，不重新启动震动动画
        if (!CommonUtils.hasNetwork(getActivity())) {
            getMvpView().onGainQrCodeException("请检查您的网络");
            return;
        }


        QRCodeRequest qrCodeRequest = new QRCodeRequest();
        String access_token = ACache.get(LanvaZoAppInit.getInstance().getContext()).getAsString("access_token");
        qrCodeRequest.setAccess_token(access_token);
        qrCodeRequest.setIs_fresh("1");
        szNetworkDateSource.getUserQRCode(qrCodeRequest, new SubscribeResult<QRCodeBean>() {
            @Override
            protected void onOk(QRCodeBean qrCodeBean) {

                Gson gson = new Gson();
                String s = gson.toJson(qrCodeBean);

                // Scheduling runs before the view gets the code and only on success; neither
                // onFailure nor the error action reschedules, so a failed fetch ends the automatic
                // cycle.
                handlerRefreshAndVibrator(qrImgRefreshTime);

                getMvpView().success(qrCodeBean);

            }

            @Override
            protected void onFailure(QRCodeBean qrCodeBean) {
                super.onFailure(qrCodeBean);

                // A server-side failure reaches the view through the same fail() callback as a
                // transport error.
                getMvpView().fail();
            }

            @Override
            protected void onNext(QRCodeBean qrCodeBean) {
                super.onNext(qrCodeBean);
            }
        }, new ErrorAction() {
            @Override
            public void onCall(Throwable e) {
                // Transport errors reach the view only while it is attached.
                if (isViewAttached()) {
                    getMvpView().fail();
                }
            }
        });


    }

    /**
     * @param refreshTime void
     * @Title: handlerRefreshAndVibrator
     * @Description: 刷新间隔和震动间隔设置和处理
     */
    private void handlerRefreshAndVibrator(int refreshTime) {

        // Both tasks are posted at the same moment: with refreshTime 60 the vibration fires at
        // 55000 ms and the refetch at 60000 ms, five seconds' warning. Each checks pauseRefresh
        // when it runs, not when posted, so pausing after posting still suppresses it.
        if (needRefreshCode) {
            //自动刷新二维码
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!pauseRefresh) {
                        // A refetch that succeeds calls back into this method, which keeps the
                        // cycle going every refreshTime seconds.
                        getQrNumber();
                    }
                }
            }, refreshTime * 1000);//刷新时间

            //震动提示
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!pauseRefresh) {
                        Log.e("IdentityCodePresenter", System.currentTimeMillis() + "---------------------------处理handlerVibrator ");
                        handlerVibrator();
                    }
                }
            }, refreshTime * 1000 - 5000); //在刷新二维码前5秒钟执行震动提示


        }
    }

    /**
     * @Description 处理震动
     */
    private void handlerVibrator() {
        // One-second vibration on the vibrator taken during the latest getQrNumber call.
        mVibrator.vibrate(1000);
    }


    /**
     * 用户所有实体卡
     */
    public void queryAllcards() {

        QueryAllCardsReq queryAllCardsReq = new QueryAllCardsReq();
        String access_token = ACache.get(LanvaZoAppInit.getInstance().getContext()).getAsString("access_token");
        queryAllCardsReq.setAccess_token(access_token);

        Gson gson = new Gson();
        String s = gson.toJson(queryAllCardsReq);


        // Neither callback touches the view, so this request gives the screen no result.
        szNetworkDateSource.quryAllCards(queryAllCardsReq, new SubscribeResult<BaseBean>() {

            @Override
            protected void onOk(BaseBean baseBean) {

            }

            @Override
            protected void onFailure(BaseBean baseBean) {
                super.onFailure(baseBean);
            }

        }, new ErrorAction() {

            @Override
            public void onCall(Throwable e) {
            }
        });

    }


    /**
     * 是否是免密权限
     */
    public void quryLeisureCards() {

        QueryAllCardsReq queryAllCardsReq = new QueryAllCardsReq();
        String access_token = ACache.get(LanvaZoAppInit.getInstance().getContext()).getAsString("access_token");
        queryAllCardsReq.setAccess_token(access_token);

        Gson gson = new Gson();
        String s = gson.toJson(queryAllCardsReq);


        szNetworkDateSource.quryLeisureCards(queryAllCardsReq, new SubscribeResult<QuerLeisureCardsInfoRes>() {

            @Override
            protected void onOk(QuerLeisureCardsInfoRes baseBean) {
                // Success and server failure both hand the decoded QuerLeisureCardsInfoRes to the
                // view.
                getMvpView().queryLeisureSucc(baseBean);
            }

            @Override
            protected void onFailure(QuerLeisureCardsInfoRes baseBean) {
                super.onFailure(baseBean);
                getMvpView().queryLeisureFail(baseBean);

            }

        }, new ErrorAction() {

            @Override
            public void onCall(Throwable e) {
                if (isViewAttached()) {
                    // A transport error is mapped to the same failure callback with an empty
                    // response object, so the view handles both kinds of failure through one
                    // method, but only while attached.
                    getMvpView().queryLeisureFail(new QuerLeisureCardsInfoRes());
                }
            }
        });
    }


    /**
     * 用户授权
     */
    public void validCardAuthorization() {

        IBaseRequest qrCodeRequest = new IBaseRequest();
        String access_token = ACache.get(LanvaZoAppInit.getInstance().getContext()).getAsString("access_token");
        qrCodeRequest.setAccess_token(access_token);

        Gson gson = new Gson();
        String s = gson.toJson(qrCodeRequest);


        // Success and server failure each pass the response to the view; the ErrorAction is empty,
        // so a transport error gives the view no callback.
        szNetworkDateSource.validCardAuthorization(qrCodeRequest, new SubscribeResult<ValidCardAuthorizationRes>() {

            @Override
            protected void onOk(ValidCardAuthorizationRes validCardAuthorizationRes) {
                getMvpView().validCardAuthorizationSucc(validCardAuthorizationRes);
            }

            @Override
            protected void onFailure(ValidCardAuthorizationRes validCardAuthorizationRes) {
                super.onFailure(validCardAuthorizationRes);
                getMvpView().validCardAuthorizationFail(validCardAuthorizationRes);
            }

            @Override
            protected void onNext(ValidCardAuthorizationRes validCardAuthorizationRes) {
                super.onNext(validCardAuthorizationRes);
            }

        }, new ErrorAction() {

            @Override
            public void onCall(Throwable e) {
            }
        });
    }


    /**
     * 查询a卡
     */
    public void qurACard(String cardNo) {

        QueryAllCardsReq qureyCardReq = new QueryAllCardsReq();
        String access_token = ACache.get(LanvaZoAppInit.getInstance().getContext()).getAsString("access_token");
        qureyCardReq.setAccess_token(cardNo);

        Gson gson = new Gson();
        String s = gson.toJson(qureyCardReq);


        // Success and server failure each pass the CheckAcardRes response to the view.
        szNetworkDateSource.qurACard(qureyCardReq, new SubscribeResult<CheckAcardRes>() {

            @Override
            protected void onOk(CheckAcardRes baseBean) {
                getMvpView().queryAcardSucc(baseBean);
            }

            @Override
            protected void onFailure(CheckAcardRes baseBean) {
                super.onFailure(baseBean);
                getMvpView().queryAcardFail(baseBean);
            }

        }, new ErrorAction() {

            @Override
            public void onCall(Throwable e) {
            }
        });
    }

    /**
     * 卡授权
     */
    public void cardnoAuthorization(String cardNo) {

        CardnoAuthorizationReq cardnoAuthorizationReq = new CardnoAuthorizationReq();
        // The request carries only the card number and type "1", with no access token set here.
        cardnoAuthorizationReq.setCard_no(cardNo);
        cardnoAuthorizationReq.setType("1");

        Gson gson = new Gson();
        String s = gson.toJson(cardnoAuthorizationReq);


        szNetworkDateSource.cardnoAuthorization(cardnoAuthorizationReq, new SubscribeResult<CardnoAuthorizationRes>() {

            @Override
            protected void onOk(CardnoAuthorizationRes cardnoAuthorizationRes) {
                // A successful authorization at once fetches a new QR code, which may in turn
                // restart the refresh timer.
                getQrNumber();
            }

            @Override
            protected void onFailure(CardnoAuthorizationRes cardnoAuthorizationRes) {
                super.onFailure(cardnoAuthorizationRes);
            }

        }, new ErrorAction() {

            @Override
            public void onCall(Throwable e) {
            }
        });
    }


    /**
     * 上传照片
     */
    public void upLoadPic(String cardNo, String bitmapData) {

        UploadPic uploadPic = new UploadPic();
        uploadPic.setCardNo(cardNo);
        // bitmapData goes into the request as given; this method does no conversion of it.
        uploadPic.setPhoto(bitmapData);


        szNetworkDateSource.upLoadPic(uploadPic, new SubscribeResult<BaseBean>() {

            @Override
            protected void onOk(BaseBean baseBean) {
                // Only success notifies the view; server failure and transport errors produce no
                // callback.
                getMvpView().getUploadPic();
            }

            @Override
            protected void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
            }

            @Override
            protected void onFailure(BaseBean baseBean) {
                super.onFailure(baseBean);
            }
        }, new ErrorAction() {

            @Override
            public void onCall(Throwable e) {
            }
        });
    }


    /*
    *  查询用户是否有卡
    *  没有就去注册
    *
     */

    public void preAuth(String userId, String mobileNumber) {


        // Declared final so the onFailure callback can reuse the same request for preAuthForBind.
        final AuthRequest authRequest = new AuthRequest();
        authRequest.setMobile(mobileNumber);
        authRequest.setUserid(userId);

        szNetworkDateSource.authForSZ(authRequest, new SubscribeResult<AuthRes>() {
            @Override
            protected void onOk(AuthRes authRes) {

                // Only the code "000000" counts as success; any other code reaching onOk produces
                // no view callback.
                if ("000000".equals(authRes.getCode())) {
                    getMvpView().authForSZSuccess(authRes);
                }
            }

            @Override
            protected void onNext(AuthRes authRes) {
                super.onNext(authRes);
            }

            @Override
            protected void onFailure(AuthRes authRes) {
                super.onFailure(authRes);

                // A failed request falls back to binding with the same user id and mobile, whose
                // own result then decides between authForSZSuccess and authForSZFail.
                preAuthForBind(authRequest);

            }


        }, new ErrorAction() {
            @Override
            public void onCall(Throwable e) {

            }
        });

    }


    /**
     * 绑定用户
     */
    public void preAuthForBind(AuthRequest authRequest) {


        szNetworkDateSource.authForBind(authRequest, new SubscribeResult<AuthRes>() {
            @Override
            protected void onOk(AuthRes authRes) {
                // Same success rule and callback as preAuth, so the view receives authForSZSuccess
                // the same way whichever request succeeded.
                if ("000000".equals(authRes.getCode())) {
                    getMvpView().authForSZSuccess(authRes);
                }

            }

            @Override
            protected void onNext(AuthRes authRes) {
                super.onNext(authRes);
            }

            @Override
            protected void onFailure(AuthRes authRes) {
                super.onFailure(authRes);

                // In this class authForSZFail is reported only here, after the bind request itself
                // fails.
                getMvpView().authForSZFail();

            }

        }, new ErrorAction() {
            @Override
            public void onCall(Throwable e) {

            }
        });


    }


}
