/*
 * Dagger module that keeps the presenter given at construction and returns that same instance
 * whenever a component asks for an AppBasePresenter.
 */
package com.lanvazo.injection.module;

import com.lanvazo.mvppersenter.AppBasePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class PresenterModule {


    private AppBasePresenter mBasePresenter;


    public PresenterModule(AppBasePresenter baseBasePresenter) {
        mBasePresenter = baseBasePresenter;
    }

    @Provides
    AppBasePresenter provideBasePresenter() {
        return mBasePresenter;
    }


}
