/*
 * Fills the injectable fields of a PersonInfoEditPresenter. The supertype injector for
 * PersonInfoQueryPresenter<PersonInfoEditMvpView> handles inherited members first, then the
 * NetworkDateSource provider supplies the value for the presenter's own field. A null instance is
 * refused with NullPointerException before either step.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.PersonInfoEditMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonInfoEditPresenter_MembersInjector
    implements MembersInjector<PersonInfoEditPresenter> {
  private final MembersInjector<PersonInfoQueryPresenter<PersonInfoEditMvpView>> supertypeInjector;
  private final Provider<NetworkDateSource> mNetworkDateSourceProvider;

  public PersonInfoEditPresenter_MembersInjector(
      MembersInjector<PersonInfoQueryPresenter<PersonInfoEditMvpView>>
          supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetworkDateSourceProvider = mNetworkDateSourceProvider;
  }

  @Override
  public void injectMembers(PersonInfoEditPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The target's static type is PersonInfoEditPresenter, so this assignment writes the subclass
    // field, not the same-named field declared in PersonInfoQueryPresenter.
    instance.mNetworkDateSource = mNetworkDateSourceProvider.get();
  }

  public static MembersInjector<PersonInfoEditPresenter> create(
      MembersInjector<PersonInfoQueryPresenter<PersonInfoEditMvpView>>
          supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    return new PersonInfoEditPresenter_MembersInjector(
        supertypeInjector, mNetworkDateSourceProvider);
  }
}
