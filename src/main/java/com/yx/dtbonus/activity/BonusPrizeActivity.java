/*
 * Hosts three prize lists in a ViewPager tied to a TabLayout. mTitleList and mFragmentList are
 * filled in the same order, so a tab, a page position and a fragment index all name the same list.
 * Each fragment reloads through updateView whenever its page is selected or the screen resumes.
 */
package com.yx.dtbonus.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseFragment;
import com.yx.dtbonus.R;
import com.yx.dtbonus.adapter.BonusPrizePageAdapter;
import com.yx.dtbonus.fragment.ClaimedFragment;
import com.yx.dtbonus.fragment.OutdatedPrizeFragment;
import com.yx.dtbonus.fragment.UnclaimedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的奖品：未领取、已领取、已过期三个页签，每页各自向服务器取对应状态的奖品。
 */
public class BonusPrizeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Page order follows the prize status each page asks for: 0 unclaimed, 1 claimed, 2 outdated.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * Kept the same size and order as mFragmentList, since both go to the adapter and the
     * TabLayout takes its page titles from it.
     */
    private List<String> mTitleList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.dtbonus_activity_prize;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mTabLayout = findViewById(R.id.tab_prize);
        mViewPager = findViewById(R.id.vp_prize);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("我的奖品");
        mTitleList.add("未领取");
        mTitleList.add("已领取");
        mTitleList.add("已过期");
        mFragmentList.add(new UnclaimedFragment());
        mFragmentList.add(new ClaimedFragment());
        mFragmentList.add(new OutdatedPrizeFragment());
        BonusPrizePageAdapter adapter = new BonusPrizePageAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        // 三页都保留，切换时不重建
        mViewPager.setOffscreenPageLimit(2);
        // The limit is set before the adapter, so the first layout already creates all three
        // pages.
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从奖品详情回来时刷新当前页；页面还没建好时 updateView 自己会跳过
        mFragmentList.get(mViewPager.getCurrentItem()).updateView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position indexes mFragmentList directly, which relies on the page order set in initView.
        mFragmentList.get(position).updateView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
