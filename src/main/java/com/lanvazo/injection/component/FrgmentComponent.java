/*
 * Declares the four fragment types that can receive injection, with ApplicationComponent as a
 * dependency and FragmentModule as a module; DaggerFrgmentComponent implements it, and it hands a
 * TestFragment the login presenter.
 */
package com.lanvazo.injection.component;

import com.lanvazo.injection.PerActivity;
import com.lanvazo.injection.module.FragmentModule;
import com.lanvazo.mvpview.fragment.BillFragment;
import com.lanvazo.mvpview.fragment.MainFragment;
import com.lanvazo.mvpview.fragment.MineFragment;
import com.lanvazo.mvpview.fragment.TestFragment;

import dagger.Component;

@PerActivity
@Component(
        dependencies = {ApplicationComponent.class},
        modules = {FragmentModule.class})
public interface FrgmentComponent {

    void inject(TestFragment testFragment);
    void inject(BillFragment billFragment);
    void inject(MineFragment mineFragment);
    void inject(MainFragment mainFragment);
}
