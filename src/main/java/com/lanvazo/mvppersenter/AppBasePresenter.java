package com.lanvazo.mvppersenter;

import com.lanvazo.LanvaZoAppInit;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.basemvp.MvpView;
import com.lanvazo.injection.component.DaggerPresenterComponent;
import com.lanvazo.injection.component.PresenterComponent;
import com.lanvazo.injection.module.PresenterModule;

public class AppBasePresenter<V extends MvpView> extends BasePresenter<V> {

    /**
     * Builds a new component on each call. It binds this presenter and the application-wide
     * component from LanvaZoAppInit, so that component must already exist.
     */
    public PresenterComponent getComponent() {
        PresenterComponent result = DaggerPresenterComponent.builder()
                .presenterModule(new PresenterModule(this))
                .applicationComponent(LanvaZoAppInit.getInstance().getComponent())
                .build();
        return result;
    }
}
