/*
 * Hosts a ServiceFragment declared in its layout and passes it the "id" string extra from the
 * launching intent.
 */
package com.midanor.wjgovernment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.wjgovernment.R;
import com.midanor.wjgovernment.fragment.ServiceFragment;

@Router("ServiceActivity")
@Deprecated
public class ServiceActivity extends BaseActivity {
    private ServiceFragment mServiceFragment;

    @Override
    protected int initLayout() {
        return R.layout.activity_service;
    }

    @Override
    protected void findView() {
        mServiceFragment = (ServiceFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_service);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        String id = getIntent().getStringExtra("id");
        // mServiceFragment is looked up in findView, and a missing extra passes null to setId.
        mServiceFragment.setId(id);
    }

    @Override
    protected void initListener() {
    }
}
