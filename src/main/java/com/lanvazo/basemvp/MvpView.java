/*
 * Base contract for MVP views; every view must handle the invalid or not-logged-in state.
 */
package com.lanvazo.basemvp;

public interface MvpView {

    /**
     * 非法或者未登录状态
     */
    void onUnLogin();

}
