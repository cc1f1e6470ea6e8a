/*
 * Presenter lifecycle contract tied to one MvpView type: attach, detach, resume and pause.
 */
package com.lanvazo.basemvp;

public interface Presenter<V extends MvpView> {

    void attachView(V mvpView);

    void detachView();

    void onResumeView();

    void onPauseView();

}
