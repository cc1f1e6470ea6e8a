/*
 * Receives the CCPayResult that the UnionPay and WeChat activities report.
 */
package com.zalreria.wjrcb.ccpaymentlib;

/**
 * Pay Callback
 **/
public interface CCPayCallback {
    public void done(CCPayResult result);
}
