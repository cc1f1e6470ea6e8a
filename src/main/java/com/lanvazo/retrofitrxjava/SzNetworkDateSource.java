/*
 * Builds a Retrofit service bound to Constant.SZ_BASEURL and wraps its calls so each request runs
 * on an IO thread and results or errors arrive on the Android main thread. It has the same
 * wrappers as NetworkDateSource plus authUser and getOrderOpenid. Creator gives each instance its
 * own OkHttp client with 60-second timeouts, a persisted cookie jar, body logging and Chinese
 * language headers. getInstance returns one shared instance built lazily by the holder class. Each
 * wrapper forwards its request to mHttpApi and passes the Observable and callbacks to
 * doSubscription, returning a Subscription the caller can cancel.
 */
package com.lanvazo.retrofitrxjava;

import com.lanvazo.LanvaZoAppInit;
import com.lanvazo.bean.AuthRes;
import com.lanvazo.bean.BaseBean;
import com.lanvazo.bean.CardnoAuthorizationRes;
import com.lanvazo.bean.CheckAcardRes;
import com.lanvazo.bean.CheckIsChargeRes;
import com.lanvazo.bean.CheckIsRealNameRes;
import com.lanvazo.bean.CheckUserEcityRes;
import com.lanvazo.bean.GetOpenIdRes;
import com.lanvazo.bean.GetOrderOpenidRes;
import com.lanvazo.bean.IBaseRequest;
import com.lanvazo.bean.PreAuthThirdRes;
import com.lanvazo.bean.QRCodeBean;
import com.lanvazo.bean.QRCodeRequest;
import com.lanvazo.bean.QuerLeisureCardsInfoRes;
import com.lanvazo.bean.QueryAllCardsReq;
import com.lanvazo.bean.QueryLanvazoAgreeMentRes;
import com.lanvazo.bean.SeleciUserAuthRes;
import com.lanvazo.bean.ValidCardAuthorizationRes;
import com.lanvazo.bean.requestvo.AccessTokenRequest;
import com.lanvazo.bean.requestvo.AuthRequest;
import com.lanvazo.bean.requestvo.AuthUserReq;
import com.lanvazo.bean.requestvo.CardnoAuthorizationReq;
import com.lanvazo.bean.requestvo.CommonRequest;
import com.lanvazo.bean.requestvo.GetOpenIdReq;
import com.lanvazo.bean.requestvo.GetOrderOpenid;
import com.lanvazo.bean.requestvo.PreAuthThiedReq;
import com.lanvazo.bean.requestvo.QueryLanvazoAgreementReq;
import com.lanvazo.bean.requestvo.UploadPic;
import com.lanvazo.constants.Constant;
import com.lanvazo.net.persistentcookiejar.PersistentCookieJar;
import com.lanvazo.net.persistentcookiejar.cache.SetCookieCache;
import com.lanvazo.net.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.lanvazo.utils.L;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SzNetworkDateSource {

    /**
     * Retrofit proxy for HttpApi that every wrapper below calls; it is built against the alternate
     * base URL.
     */
    private final HttpApi mHttpApi;

    /**
     * This field is separate from the one in NetworkDateSource; it is null until the first
     * instance of this class has been constructed.
     */
    private static PersistentCookieJar persistentCookieJar;

    /**
     * Public, so code can build instances besides the one from getInstance. Each new instance
     * creates its own client and service and overwrites the static persistentCookieJar, so
     * getPersistentCookieJar then returns the jar of the most recently built instance.
     */
    public SzNetworkDateSource() {
        this.mHttpApi = Creator.newHttpApi();
    }


    /**
     * The holder class's static initializer runs the constructor on the first call; JVM class
     * initialization runs it once even when several threads call together.
     */
    public static SzNetworkDateSource getInstance() {
        return NetworkDateSourceInstance.sNetworkDateSource;
    }

    /**
     * Exposes the raw service for calls without a wrapper here; such Observables get no
     * schedulers, so the caller decides the threads.
     */
    public HttpApi getHttpApi() {
        return mHttpApi;
    }

    /**
     * Returns the jar the most recently built client uses, or null if no instance exists yet.
     */
    public static PersistentCookieJar getPersistentCookieJar(){
        return persistentCookieJar;
    }




    /**
     * subscribeOn(io) moves the request onto an IO thread regardless of its position, and
     * observeOn(mainThread) delivers results where views may be updated.
     */
    private <T> Subscription doSubscription(Observable<T> observable, Action1<T> action1, Action1<Throwable> onError) {
        if (onError != null) {
            return observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(action1, onError);
        } else {
            // Without onError, RxJava 1 reports a failure such as a timeout or a bad response by
            // raising OnErrorNotImplementedException rather than calling back.
            return observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(action1);
        }
    }


    /**
     * As in every wrapper here, the request object goes unchanged to HttpApi, whose annotations
     * set the endpoint and encoding.
     */
    public Subscription getUserQRCode(QRCodeRequest qrCodeRequest, Action1<QRCodeBean> action1, Action1<Throwable> onError) {
        return doSubscription(mHttpApi.getUserQRCode(qrCodeRequest), action1, onError);
    }

    //卡片详情
    public Subscription quryAllCards( QueryAllCardsReq req, Action1<BaseBean> action1, Action1<Throwable> onError){
        return  doSubscription(mHttpApi.quryAllCards(req),action1,onError);
    }

    //卡片详情
    public Subscription quryLeisureCards( QueryAllCardsReq req, Action1<QuerLeisureCardsInfoRes> action1, Action1<Throwable> onError){
        return  doSubscription(mHttpApi.quryLeisureCards(req),action1,onError);
    }


    public Subscription validCardAuthorization(IBaseRequest iBaseRequest, Action1<ValidCardAuthorizationRes> action1, Action1<Throwable> onError) {
        return doSubscription(mHttpApi.validCardAuthorization(iBaseRequest), action1, onError);
    }

//查询数字生活卡状态
    public Subscription checkUserEcity( AccessTokenRequest iBaseRequest, Action1<CheckUserEcityRes> action1, Action1<Throwable> onError) {
        return doSubscription(mHttpApi.checkUserEcity(iBaseRequest), action1, onError);
    }

    // 查询是否有普通卡
    public Subscription qurACard( QueryAllCardsReq iBaseRequest, Action1<CheckAcardRes> action1, Action1<Throwable> onError) {
        return doSubscription(mHttpApi.qurACard(iBaseRequest), action1, onError);
    }



    public Subscription cardnoAuthorization(CardnoAuthorizationReq cardnoAuthorizationReq, Action1<CardnoAuthorizationRes> action1, Action1<Throwable> onError) {
        return doSubscription(mHttpApi.cardnoAuthorization(cardnoAuthorizationReq), action1, onError);
    }


//    返回用户授权信息
    public Subscription selectUserAuth(AccessTokenRequest selectUserAuthReq, Action1<SeleciUserAuthRes> action1, Action1<Throwable> onError) {
        return doSubscription(mHttpApi.selectUserAuth(selectUserAuthReq), action1, onError);
    }


    //获取openId
    public Subscription getOpenId(GetOpenIdReq getOpenIdRes, Action1<GetOpenIdRes> action1, Action1<Throwable> onError) {
        return doSubscription(mHttpApi.getOpenId(getOpenIdRes), action1, onError);
    }


    //查询电子实名协议
    public Subscription queryLanvazoAgreement(QueryLanvazoAgreementReq queryLanvazoAgreement, Action1<QueryLanvazoAgreeMentRes> action1, Action1<Throwable> onError) {
        return doSubscription(mHttpApi.queryLanvazoAgreement(queryLanvazoAgreement), action1, onError);
    }





    //查询实名认证信息
    public Subscription checkIsRealName(CommonRequest commonRequest, Action1<CheckIsRealNameRes> action1, Action1<Throwable> onError) {
        return doSubscription(mHttpApi.checkIsRealName(commonRequest), action1, onError);
    }


    //查询是否已经进行扣费授权
    public Subscription checkIsCharge(CommonRequest commonRequest, Action1<CheckIsChargeRes> action1, Action1<Throwable> onError) {
        return doSubscription(mHttpApi.checkIsCharge(commonRequest), action1, onError);
    }




    //购票预授权接口
    public Subscription preAuthThird(PreAuthThiedReq preAuthThiedRes, Action1<PreAuthThirdRes> action1, Action1<Throwable> onError) {
        return doSubscription(mHttpApi.preAuthThird(preAuthThiedRes), action1, onError);
    }


    public Subscription  upLoadPic(UploadPic uploadPic, Action1<BaseBean> action1, Action1<Throwable> onError){
        return  doSubscription(mHttpApi.upLoadPic(uploadPic),action1,onError);
    }

    /************************** 深圳通 ****************************/
    //深圳通 app授权扣费关系
    public Subscription authForSZ(AuthRequest authRequest, Action1<AuthRes> action1, Action1<Throwable> onError){
        return  doSubscription(mHttpApi.authForSZ(authRequest),action1,onError);
    }

    //深圳通--绑定
    public Subscription authForBind(AuthRequest authRequest, Action1<AuthRes> action1, Action1<Throwable> onError){
        return doSubscription(mHttpApi.authForBind(authRequest),action1,onError);
    }

    /**
     * Unlike most wrappers, the result is typed only as BaseBean, so callers read just the common
     * fields such as the code.
     */
    public Subscription authUser(AuthUserReq authUserReq, Action1<BaseBean> action1, Action1<Throwable> onError){
        return doSubscription(mHttpApi.authUser(authUserReq),action1,onError);
    }
    // 根据订单查询openId
    public Subscription getOrderOpenid(GetOrderOpenid getOrderOpenid, Action1<GetOrderOpenidRes> action1, Action1<Throwable> onError){
        return doSubscription(mHttpApi.getOrderOpenid(getOrderOpenid),action1,onError);
    }

    /**
     * Initialized only when getInstance first reads its field, so building the client and reading
     * the app context wait until then.
     */
    private static final class NetworkDateSourceInstance {
        private static final SzNetworkDateSource sNetworkDateSource = new SzNetworkDateSource();
    }

    static class Creator {

        /**
         * Builds a new client and service on each call and, as a side effect, replaces the outer
         * class's static cookie jar.
         */
        public static HttpApi newHttpApi() {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String str) {
                    L.e("-->message:" + str);
                }

            });

            // BODY level logs request and response lines, headers and complete bodies through L.e.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            okHttpBuilder.connectTimeout(60, TimeUnit.SECONDS);
            okHttpBuilder.readTimeout(60, TimeUnit.SECONDS);
            // Cookies are cached in memory by SetCookieCache and written through
            // SharedPrefsCookiePersistor, so they outlive restarts; the app context must already
            // be available.
            persistentCookieJar =  new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(LanvaZoAppInit.getInstance().getContext()));
            okHttpBuilder.cookieJar(persistentCookieJar);

            // The logger is added before the header interceptor and runs first, so the logged
            // requests lack the two language headers.
            okHttpBuilder.addInterceptor(interceptor);

            okHttpBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // addHeader appends, so a value already set on the request stays alongside the
                    // added one.
                    Request realRequest = request.newBuilder()
                            .addHeader("Content-Language", "zh-CN")
                            .addHeader("Accept-Language", "zh-CN")
                            .build();
                    Response response = chain.proceed(realRequest);
                    return response;
                }
            });

            Gson gson = new Gson();

            // Retrofit checks converter factories in the order they are added, Gson first here.
            // The RxJava adapter lets HttpApi methods return Observables, and Retrofit rejects a
            // base URL without a trailing slash.
            return new Retrofit.Builder()
                    .baseUrl(Constant.SZ_BASEURL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpBuilder.build())
                    .build().create(HttpApi.class);
        }
    }
}
