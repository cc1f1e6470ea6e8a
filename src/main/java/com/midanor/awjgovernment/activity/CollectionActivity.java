/*
 * A placeholder screen: initLayout returns 0, and view lookup, view setup and listener setup are
 * all empty.
 */
package com.midanor.awjgovernment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.midanor.dtbase.base.BaseActivity;

public class CollectionActivity extends BaseActivity{
    @Override
    protected int initLayout() {
        return 0;
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {

    }
}
