/*
 * Shows the housing provident fund detail screen: a title bar with a back button, a fixed tip
 * text, and a GongJiJinDetailFragment declared in the layout. The account string arrives as a
 * router extra. It is injected in initView and passed straight to the fragment, so the fragment
 * lookup in findView must have succeeded before initView runs.
 */
package com.midanor.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.user.R;
import com.midanor.user.fragment.GongJiJinDetailFragment;

@Route(path = "/user/GongJiJinDetailActivity")
public class GongJiJinDetailActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvTip;

    public GongJiJinDetailFragment mGongJiJinDetailFragment;

    @Autowired(name = "account")
    String account;

    @Override
    protected int initLayout() {
        return R.layout.user_activity_gong_ji_jin_detail;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTip = findViewById(R.id.tv_tip);
        // The fragment is declared in the layout XML, so it is looked up by id rather than added
        // in code; if the id is absent, this yields null and the setAccount call in initView
        // fails.
        mGongJiJinDetailFragment = (GongJiJinDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_gong_ji_jin_detail);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("公积金信息");
        mTvTip.setText("温馨提示：\n    仅提供2年的账户明细信息查询，更多历史信息请到吴江公积金中心柜面查询。");
        // Injection must come before setAccount; otherwise the fragment would receive the field's
        // default null instead of the routed account.
        ARouter.getInstance().inject(this);
        mGongJiJinDetailFragment.setAccount(account);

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


}
