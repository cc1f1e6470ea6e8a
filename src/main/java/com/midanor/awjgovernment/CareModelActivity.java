/*
 * Hosts the care-mode screen: a title bar whose back button takes the same back path as the system
 * key, and a single CareModelFragment added on first creation.
 */
package com.midanor.awjgovernment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.awjgovernment.fragment.CareModelFragment;
import com.midanor.dtbase.base.BaseActivity;

/**
 * 关怀模式（长辈版）：承载 CareModelFragment，从右侧滑入，返回时向右滑出
 */
public class CareModelActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;

    @Override
    protected int initLayout() {
        return R.layout.activity_care_model;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The title is set before the restore check so it is shown on recreation too.
        mTvTitle.setText(R.string.awj_care_mode);
        // 重建时由 FragmentManager 恢复原来的页面
        if (savedInstanceState != null) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame_content, new CareModelFragment())
                .commit();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the slide-out animation replaces the default one for
        // the finishing screen; the back button and the system key both take this path.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }
}
