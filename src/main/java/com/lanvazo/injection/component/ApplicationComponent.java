/*
 * Singleton root graph from ApplicationModule; dependent components such as ActivityComponent can
 * reach only these four provision methods.
 */
package com.lanvazo.injection.component;

import android.app.Application;
import android.content.Context;

import com.lanvazo.injection.ApplicationContext;
import com.lanvazo.injection.module.ApplicationModule;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.Component;

import de.greenrobot.event.EventBus;

import javax.inject.Singleton;

/**
 *  一个全局共享的Component，作用域为Singleton
 */
@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {
    // Only a Context binding also tagged @ApplicationContext satisfies this method.
    @ApplicationContext
    Context context();

    Application application();

    EventBus eventBus();

    NetworkDateSource networkDateSource();
}
