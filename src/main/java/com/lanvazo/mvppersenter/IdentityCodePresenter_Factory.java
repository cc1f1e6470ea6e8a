/*
 * Supplies IdentityCodePresenter instances: each get() builds a new presenter, whose constructor
 * injects itself through its component, and then applies the stored members injector to that same
 * instance.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class IdentityCodePresenter_Factory implements Factory<IdentityCodePresenter> {
    private final MembersInjector<IdentityCodePresenter> membersInjector;

    public IdentityCodePresenter_Factory(MembersInjector<IdentityCodePresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public IdentityCodePresenter get() {
        IdentityCodePresenter instance = new IdentityCodePresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<IdentityCodePresenter> create(
            MembersInjector<IdentityCodePresenter> membersInjector) {
        return new IdentityCodePresenter_Factory(membersInjector);
    }
}
