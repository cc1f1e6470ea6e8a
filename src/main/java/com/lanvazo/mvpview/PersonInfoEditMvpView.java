/*
 * Adds an update-success callback to the inherited person-info query callback.
 */
package com.lanvazo.mvpview;

public interface PersonInfoEditMvpView extends PersonInfoQueryMvpView {

    void onUpdatePersonInfoSuccess();
}
