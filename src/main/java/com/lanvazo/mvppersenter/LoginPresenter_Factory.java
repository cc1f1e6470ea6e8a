/*
 * Factory for LoginPresenter: each get() builds a new presenter, whose constructor injects itself
 * through its component, then runs the supplied members injector, which assigns mNetworkDateSource
 * again from its provider.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
    private final MembersInjector<LoginPresenter> membersInjector;

    public LoginPresenter_Factory(MembersInjector<LoginPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public LoginPresenter get() {
        LoginPresenter instance = new LoginPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<LoginPresenter> create(
            MembersInjector<LoginPresenter> membersInjector) {
        return new LoginPresenter_Factory(membersInjector);
    }
}
