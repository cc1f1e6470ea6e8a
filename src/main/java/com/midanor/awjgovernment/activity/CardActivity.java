/*
 * Hosts the credentials screen by placing a CardFragment into the frame_content container, with no
 * views or listeners of its own.
 */
package com.midanor.awjgovernment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.fragment.CardFragment;
import com.midanor.dtbase.base.BaseActivity;

/**
 * 证照
 */
@Route(path = "/app/CardActivity")
public class CardActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_card;
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // On recreation the fragment manager restores the CardFragment it already holds. Adding a
        // new one here would stack a second copy on top of it.
        if (savedInstanceState != null) {
            return;
        }
        CardFragment fragment = new CardFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame_content, fragment)
                .commit();
    }

    @Override
    protected void initListener() {

    }
}
