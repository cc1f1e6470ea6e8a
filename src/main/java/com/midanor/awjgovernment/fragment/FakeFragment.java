/*
 * Inflates fragment_fake and leaves every BaseFragment hook empty, so it shows that layout alone,
 * loads no data and reacts to nothing.
 */
package com.midanor.awjgovernment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.midanor.awjgovernment.R;
import com.midanor.dtbase.base.BaseFragment;

/**
 * @Description: 空的占位Fragment
 */
public class FakeFragment extends BaseFragment {
    @Override
    public int initLayout() {
        return R.layout.fragment_fake;
    }

    @Override
    public void findView(View rootView) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void updateView() {

    }
}
