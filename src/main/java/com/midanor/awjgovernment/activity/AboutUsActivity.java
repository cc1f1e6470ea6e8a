/*
 * Shows a static "About us" screen with a page title, the app's version text and a back arrow that
 * closes the activity. The views are looked up in findView and then used by initView and
 * initListener, so findView has to run before either of them.
 */
package com.midanor.awjgovernment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midanor.awjgovernment.R;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;

@Route(path = "/app/AboutUsActivity")
public class AboutUsActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvVersionCode;

    @Override
    protected int initLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mTvVersionCode = findViewById(R.id.tv_versionCode);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("关于我们");
        // The version name comes from Tools.getVersionName at run time, and the second argument is
        // a fixed literal. The pattern "%s02" places that literal directly before the characters
        // 02 inside the brackets.
        mTvVersionCode.setText(String.format("版本号 (%s %s02)", Tools.getVersionName(this), "20250722"));
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
