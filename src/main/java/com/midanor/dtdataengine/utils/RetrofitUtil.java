/*
 * Builds and caches one Retrofit instance per backend and hands out service proxies created from
 * them. Each instance's base URL is DataRepository.sDefaultIP plus a port held in a static field.
 * A port setter must run before the first getter that uses that port, because each instance is
 * built lazily on first use and keeps its base URL from then on. The debug flag is likewise read
 * only when a client is built. Every instance gets its own OkHttpClient from getHttpClient, with
 * the same interceptor chain, long timeouts and a TLS factory that delegates to the platform's
 * default trust, and all callbacks are posted to the main thread.
 */
package com.midanor.dtdataengine.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.inter.BusinessService;
import com.midanor.dtdataengine.inter.CardService;
import com.midanor.dtdataengine.inter.CommentService;
import com.midanor.dtdataengine.inter.CreditService;
import com.midanor.dtdataengine.inter.GateService;
import com.midanor.dtdataengine.inter.LegalService;
import com.midanor.dtdataengine.inter.LiveService;
import com.midanor.dtdataengine.inter.LotteryService;
import com.midanor.dtdataengine.inter.NewsService;
import com.midanor.dtdataengine.inter.PointService;
import com.midanor.dtdataengine.inter.SearchService;
import com.midanor.dtdataengine.inter.SubscribeService;
import com.midanor.dtdataengine.inter.UserService;
import com.midanor.dtdataengine.inter.WJBusinessService;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    /**
     * Each port string is appended after a colon to the shared host, so a value of 8080 gives
     * sDefaultIP followed by ":8080"; changing it after the matching instance exists has no
     * effect.
     */
    private static String sUser = "";
    private static String sBasePort = "";
    private static String sUpdatePort = "";
    private static String sCreditPort = "";
    private static String sSearchPort = "";
    /**
     * Read each time getHttpClient builds a client, so clients built earlier keep the logging
     * level chosen when they were created.
     */
    private static boolean sIsDebug = true;
    private static String sWJPort="";
    private static String sWJPort2 = "";
    private static String sCardPort = "";
    private static String sGatePort = "";
    private static String sSecretaryPort = "";
    private static String sDataPort = "";
    private static String sBusinessPort = "";
    private static String sLotteryPort = "";

    /**
     * Each cache stays null until its builder method first runs and is then reused, so getters
     * that share one builder also share one Retrofit and one OkHttpClient.
     */
    private static Retrofit sRetrofitBase;
    private static Retrofit sRetrofitNative;
    private static Retrofit sRetrofitLottery;
    private static Retrofit sRetrofitWeather;
    private static Retrofit sRetrofitUser;
    private static Retrofit sRetrofitBusiness;
    private static Retrofit sRetrofitUpdate;
    private static Retrofit sCreditRetrofit;
    private static Retrofit sSearchRetrofit;
    private static Retrofit sWJRetrofit;
    private static Retrofit sWJRetrofit2;
    private static Retrofit sCardRetrofit;
    private static Retrofit sWJRetrofitLive;
    private static Retrofit sWJRetrofitGate;
    private static Retrofit sWJRetrofitSecretary;
    private static Retrofit sDataRetrofit;

    /**
     * Answers are handed to the callbacks on the main thread, as Retrofit does on a device.
     */
    private static final Executor MAIN_THREAD = new Executor() {
        // Bound to the main looper when the class initializes; post queues each callback so it
        // runs on the main thread after work posted earlier.
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mHandler.post(command);
        }
    };

    /**
     * The private constructor keeps the class static-only, since all state and access are static.
     */
    private RetrofitUtil() {
    }


    /**
     * Serves BusinessService and SubscribeService and is built with whatever sBasePort holds at
     * the first call, so a later setBasePort does not change it.
     */
    private static Retrofit sInstance() {
        if (sRetrofitBase == null) {
            sRetrofitBase = new Retrofit.Builder()
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl(DataRepository.sDefaultIP+":"+sBasePort)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitBase;
    }


    /**
     * Uses a fixed address that ignores sDefaultIP and every port field, so getNativeService
     * reaches a different server than getUserService even though both create UserService.
     */
    private static Retrofit sNativeInstance() {
        if (sRetrofitNative == null) {
            sRetrofitNative = new Retrofit.Builder()
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl("http://203.0.113.10:30674")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitNative;
    }

    //////抽奖
    private static Retrofit sLotteryInstance() {
        // Built from sLotteryPort on the first getLotteryService call.
        if (sRetrofitLottery == null) {
            sRetrofitLottery = new Retrofit.Builder()
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl(DataRepository.sDefaultIP+":"+sLotteryPort)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitLottery;
    }


    /**
     * Fixed external host independent of sDefaultIP; getWeatherService creates BusinessService
     * against it, the same interface the base, update and business instances also serve.
     */
    private static Retrofit sWeatherInstance() {
        if (sRetrofitWeather == null) {
            sRetrofitWeather = new Retrofit.Builder()
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl("http://wthrcdn.etouch.cn")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitWeather;
    }

    private static Retrofit sRetrofitInstanceUser() {
        // Shared by UserService, LegalService and CommentService, so sUser sets the port for all
        // three.
        if (sRetrofitUser == null) {
            sRetrofitUser = new Retrofit.Builder()
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl(DataRepository.sDefaultIP+":"+sUser)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitUser;
    }


    private static Retrofit sRetrofitInstanceBusiness() {
        // Shared by getWJKeeperService, getMessageBusinessService and getNewsService, all on
        // sBusinessPort.
        if (sRetrofitBusiness == null) {
            sRetrofitBusiness = new Retrofit.Builder()
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl(DataRepository.sDefaultIP+":"+sBusinessPort)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitBusiness;
    }

    private static Retrofit sRetrofitInstanceUpdate() {
        // Serves BusinessService through getUpdateService and PointService through
        // getPointService, both on sUpdatePort.
        if (sRetrofitUpdate == null) {
            sRetrofitUpdate = new Retrofit.Builder()
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl(DataRepository.sDefaultIP+":"+sUpdatePort)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitUpdate;
    }

    private static Retrofit sRetrofitInstanceCredit() {
        if (sCreditRetrofit == null) {
            sCreditRetrofit = new Retrofit.Builder()
            .callbackExecutor(MAIN_THREAD)
            .baseUrl(DataRepository.sDefaultIP+":"+sCreditPort)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sCreditRetrofit;
    }

    private static Retrofit sRetrofitInstanceData() {
        // Built on sDataPort but exposed through getDataRetrofit as a CardService, so the same
        // interface reaches the card port or the data port depending on which getter is used.
        if (sDataRetrofit == null) {
            sDataRetrofit = new Retrofit.Builder()
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl(DataRepository.sDefaultIP+":"+sDataPort)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sDataRetrofit;
    }

    private static Retrofit sRetrofitInstanceCard() {
        if (sCardRetrofit == null) {
            sCardRetrofit = new Retrofit.Builder()
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl(DataRepository.sDefaultIP+":"+sCardPort)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sCardRetrofit;
    }

    private static Retrofit sRetrofitInstanceSearch() {
        if (sSearchRetrofit == null) {
            sSearchRetrofit = new Retrofit.Builder()
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl(DataRepository.sDefaultIP+":"+sSearchPort)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sSearchRetrofit;
    }

    private static Retrofit sRetrofitInstanceWJ() {
        // This instance and the WJ2 one build the same WJBusinessService interface on two
        // different ports, sWJPort and sWJPort2.
        if (sWJRetrofit == null) {
            sWJRetrofit = new Retrofit.Builder()
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl(DataRepository.sDefaultIP+":"+sWJPort)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sWJRetrofit;
    }

    private static Retrofit sRetrofitInstanceWJ2() {
        if (sWJRetrofit2 == null) {
            sWJRetrofit2 = new Retrofit.Builder()
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl(DataRepository.sDefaultIP+":"+sWJPort2)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sWJRetrofit2;
    }

    private static Retrofit sRetrofitInstanceLive() {
        // Fixed HTTPS address, so its certificate chain is checked by DefaultTrustManager and its
        // host name by DefaultHostnameVerifier from getHttpClient.
        if (sWJRetrofitLive == null) {
            sWJRetrofitLive = new Retrofit.Builder()
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl("https://203.0.113.11:9999")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sWJRetrofitLive;
    }

    private static Retrofit sRetrofitInstanceGate() {
        // Built from sGatePort for getGateService.
        if (sWJRetrofitGate == null) {
            sWJRetrofitGate = new Retrofit.Builder()
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl(DataRepository.sDefaultIP+":"+sGatePort)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sWJRetrofitGate;
    }

    private static Retrofit sRetrofitSecretary() {
        if (sWJRetrofitSecretary == null) {
            sWJRetrofitSecretary = new Retrofit.Builder()
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl(DataRepository.sDefaultIP+":"+sSecretaryPort)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sWJRetrofitSecretary;
    }



    //--------------------------------对外暴露方法----------------------------------

    public static void setUser(String sUser) {
        // Like every setter below, this affects only instances not yet built.
        RetrofitUtil.sUser = sUser;
    }

    public static void setBasePort(String port) {
        RetrofitUtil.sBasePort = port;
    }

    public static void setUpdatePort(String sUpdatePort) {
        RetrofitUtil.sUpdatePort = sUpdatePort;
    }

    public static void setCreditPort(String sCreditPort) {
        RetrofitUtil.sCreditPort = sCreditPort;
    }

    public static void setSearchPort(String sSearchPort) {
        RetrofitUtil.sSearchPort = sSearchPort;
    }

    public static void setDebug(boolean sDebug) {
        RetrofitUtil.sIsDebug = sDebug;
    }

    public static void setWJPort(String sWJPort) {
        RetrofitUtil.sWJPort = sWJPort;
    }

    public static void setCardPort(String sCardPort) {
        RetrofitUtil.sCardPort = sCardPort;
    }

    public static void setDataPort(String sDataPort) {
        RetrofitUtil.sDataPort = sDataPort;
    }

    public static void setWJPort2(String sWJPort2) {
        RetrofitUtil.sWJPort2 = sWJPort2;
    }

    public static void setGatePort(String port) {
        RetrofitUtil.sGatePort = port;
    }

    public static void setSecretaryPort(String port) {
        RetrofitUtil.sSecretaryPort = port;
    }

    public static void setBusinessPort(String port) {
        RetrofitUtil.sBusinessPort = port;
    }

    public static void setLotteryPort(String port) {
        RetrofitUtil.sLotteryPort = port;
    }

    /**
     * Each getter builds or reuses its instance and then calls create, which makes a fresh proxy
     * on every call; only the instance and its client persist.
     */
    public static WJBusinessService getWJBusinessService(){
        return sRetrofitInstanceWJ().create(WJBusinessService.class);
    }

    public static UserService getNativeService() {
        return sNativeInstance().create(UserService.class);
    }

    public static LotteryService getLotteryService() {
        return sLotteryInstance().create(LotteryService.class);
    }

    public static WJBusinessService getWJBusinessService2(){
        return sRetrofitInstanceWJ2().create(WJBusinessService.class);
    }

    public static WJBusinessService getWJKeeperService() {
        return sRetrofitInstanceBusiness().create(WJBusinessService.class);
    }

    public static UserService getUserService() {
        //构建Apiservice实例
        return sRetrofitInstanceUser().create(UserService.class);
    }

    public static LegalService getLegalUserService() {
        //构建Apiservice实例
        return sRetrofitInstanceUser().create(LegalService.class);
    }

    public static BusinessService getUpdateService() {
        //构建Apiservice实例
        return sRetrofitInstanceUpdate().create(BusinessService.class);
    }

    public static PointService getPointService() {
        //构建Apiservice实例
        return sRetrofitInstanceUpdate().create(PointService.class);
    }

    public static BusinessService getMessageBusinessService() {
        //构建Apiservice实例
        return sRetrofitInstanceBusiness().create(BusinessService.class);
    }

    public static NewsService getNewsService() {
        //构建Apiservice实例
        return sRetrofitInstanceBusiness().create(NewsService.class);
    }

    public static CardService getCardService() {
        //构建Apiservice实例
        return sRetrofitInstanceCard().create(CardService.class);
    }

    /**
     * Returns a CardService proxy bound to the data port rather than to the card port.
     */
    public static CardService getDataRetrofit() {
        //构建Apiservice实例
        return sRetrofitInstanceData().create(CardService.class);
    }


    public static BusinessService getBusinessService() {
        //构建Apiservice实例
        return sInstance().create(BusinessService.class);
    }

    public static SubscribeService getSubscribeService() {
        //构建Apiservice实例
        return sInstance().create(SubscribeService.class);
    }



    public static BusinessService getWeatherService() {
        //构建Apiservice实例
        return sWeatherInstance().create(BusinessService.class);
    }

    public static CreditService getCreditService() {
        //构建Apiservice实例
        return sRetrofitInstanceCredit().create(CreditService.class);
    }

    public static SearchService getSearchService() {
        //构建Apiservice实例
        return sRetrofitInstanceSearch().create(SearchService.class);
    }

    public static LiveService getLiveService() {
        return sRetrofitInstanceLive().create(LiveService.class);
    }

    public static GateService getGateService() {
        //构建Apiservice实例
        return sRetrofitInstanceGate().create(GateService.class);
    }

    public static CommentService getCommentService() {
        //构建Apiservice实例
        return sRetrofitInstanceUser().create(CommentService.class);
    }

    /**
     * Creates a new client with new interceptor objects on every call, so each cached Retrofit
     * owns its own connection pool and interceptors.
     */
    private static OkHttpClient getHttpClient() {
        NetInterceptor netInterceptor = new NetInterceptor();
        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        HttpStatusInterceptor statusInterceptor = new HttpStatusInterceptor();
        // BODY logs the headers and full bodies of requests and responses, and NONE turns logging
        // off.
        if (sIsDebug) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        // Application interceptors run in the order added. Logging is outermost, so it prints a
        // request before TokenInterceptor and NetInterceptor act on it. It prints a response only
        // after HttpStatusInterceptor, added last, has turned any non-2xx reply into a 200.
        // Connect, read and write may each wait up to ten minutes.
        return new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(tokenInterceptor)
                .addInterceptor(netInterceptor)
                .addInterceptor(statusInterceptor)
                .readTimeout(10, TimeUnit.MINUTES)
                .writeTimeout(10, TimeUnit.MINUTES)
                .connectTimeout(10, TimeUnit.MINUTES)
                .sslSocketFactory(createSSLSocketFactory())
                .hostnameVerifier(new DefaultHostnameVerifier())
                .build();
    }


    /**
     * Fetches the JVM-wide default verifier at each check, so a later
     * HttpsURLConnection.setDefaultHostnameVerifier call changes what this returns.
     */
    private static class DefaultHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * Forwards all three trust calls to the platform default X509TrustManager captured at
     * construction; a CertificateException from it propagates and aborts the handshake.
     */
    private static class DefaultTrustManager implements X509TrustManager {
        private final X509TrustManager mDefault = defaultTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
            mDefault.checkClientTrusted(certificates, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
            mDefault.checkServerTrusted(certificates, authType);
        }
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return mDefault.getAcceptedIssuers();
        }
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            // Initializing with a null KeyStore loads the system default trusted certificates; the
            // first X509TrustManager found is returned, and an IllegalStateException is thrown if
            // the factory fails or holds none.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No default X509TrustManager");
    }

    @SuppressLint("TrulyRandom")
    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory sSLSocketFactory = null;
        try {
            // The context gets no key managers, so no client certificate is offered; server checks
            // go through DefaultTrustManager, seeded by a new SecureRandom.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new DefaultTrustManager()},new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return sSLSocketFactory;
    }
}
