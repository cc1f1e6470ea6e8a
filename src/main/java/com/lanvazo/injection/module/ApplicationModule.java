/*
 * Supplies the four app-level bindings from one stored Context. The two @Singleton ones return the
 * shared instances from EventBus.getDefault and NetworkDateSource.getInstance.
 */
package com.lanvazo.injection.module;

import android.app.Application;
import android.content.Context;

import com.lanvazo.injection.ApplicationContext;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import de.greenrobot.event.EventBus;

/**
 * 全局依赖：应用 Context、Application、默认 EventBus 和钱包接口的 NetworkDateSource
 */
@Module
public class ApplicationModule {

    private final Context mContext;

    /**
     * The Application binding is derived from this context, so the context's getApplicationContext
     * must return an Application.
     */
    public ApplicationModule(Context context) {
        mContext = context;
    }

    @Provides
    @ApplicationContext
    Context provideContext() {
        // Qualified with @ApplicationContext so that it does not clash with other Context
        // bindings.
        return mContext;
    }

    @Provides
    Application provideApplication() {
        return (Application) mContext.getApplicationContext();
    }

    /**
     * 与页面基类注册用的是同一个默认 EventBus
     */
    @Provides
    @Singleton
    EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    @Provides
    @Singleton
    NetworkDateSource provideNetworkDateSource() {
        return NetworkDateSource.getInstance();
    }
}
