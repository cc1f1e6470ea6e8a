/*
 * Factory for MainActPresenter: each get() builds a new presenter, whose constructor injects
 * itself through its component, then runs the supplied members injector, which assigns
 * mNetworkDateSource again from its provider.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MainActPresenter_Factory implements Factory<MainActPresenter> {
    private final MembersInjector<MainActPresenter> membersInjector;

    public MainActPresenter_Factory(MembersInjector<MainActPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public MainActPresenter get() {
        MainActPresenter instance = new MainActPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<MainActPresenter> create(
            MembersInjector<MainActPresenter> membersInjector) {
        return new MainActPresenter_Factory(membersInjector);
    }
}
