/*
 * Holds a payment outcome string, a numeric code and a message, all fixed when it is built.
 */
package com.zalreria.wjrcb.ccpaymentlib;

/**
 * Pay Result
 * 支付结果  errCode ：0：支付成功；1：支付取消；其他为错误码
 **/
public class CCPayResult {
    private String result;
    private Integer errCode;
    /**
     * On success this holds SDK data (UnionPay result_data or WeChat errStr); otherwise it holds a
     * constant or the SDK's message.
     */
    private String errMsg;

    public CCPayResult(String result, Integer errCode, String errMsg) {
        this.result = result;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getResult() {
        return result;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

}
