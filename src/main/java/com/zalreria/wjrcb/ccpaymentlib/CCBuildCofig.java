/*
 * Shared static settings for the payment library: the service URL heads, the debug flag that
 * LogUtils checks, the UnionPay mode and the order-data path.
 */
package com.zalreria.wjrcb.ccpaymentlib;

public class CCBuildCofig {
    //服务接入地址url头
    public final static String TEST_SVC_URL_HEAD = "http://upaycs.payment.example/";
    public final static String PROD_SVC_URL_HEAD = "https://epay.payment.example/";
    //调试模式
    public static boolean isDebugMode = false;
    //银联客户端交易环境
    public static String unpayServerMode = "01";
    //获取订单数据
    public static String getOrderDataUrl = "proxy/at/proxy/Proxy/Process.json";
    //服务接入地址url
    public static String SVC_URL;
    /**
     * Read by CCWXPaymentActivity; if it is null or empty, WeChat registration is skipped.
     */
    public static String wxAppId;
}
