/*
 * Pre-authorization callbacks: bare success and failure signals, plus onPreAuthWjSucc, which
 * carries the PreAuthResult.
 */
package com.lanvazo.mvpview;

import com.lanvazo.basemvp.MvpView;
import com.lanvazo.bean.PreAuthResult;

public interface MainActMvpView extends MvpView {

    /**
     * 预授权成功
     */
    void onPreAuthSuccess();

    /**
     * 预授权失败
     */
    void onPreAuthFailure();

    /**
     * 预授权返回成功
     */
    void onPreAuthWjSucc(PreAuthResult preAuthResult);
}
