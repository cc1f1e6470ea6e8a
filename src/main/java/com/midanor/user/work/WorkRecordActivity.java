/*
 * Hosts a work-record screen with five tab labels above a pager. Each page is a WorkRecordFragment
 * created with a "status" argument from "0" to "4". findView binds the views that initView and
 * initListener then use, so it must run before them. initView builds the fragments and the page
 * adapter. initListener wires the back button and makes each label jump to its page and recolor
 * all five labels. On every onResume, the fragment on screen is asked to reload its records
 * through its own controller.
 */
package com.midanor.user.work;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtview.view.NoScrollViewPager;
import com.midanor.user.R;
import com.yx.dtbonus.adapter.BonusPrizePageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：办事记录
 */
public class WorkRecordActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    private ImageView mIvBack;
    private TextView mTvTitle;
    /**
     * Tab labels: label n (counting from 1) selects pager page n-1, whose fragment carries status
     * argument n-1. For example, mTv3 shows page 2 with status "2".
     */
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private TextView mTv4;
    private TextView mTv5;

    /**
     * Holds the five fragments; the tab listeners below switch it with setCurrentItem.
     */
    private NoScrollViewPager mPrizeViewPager;
    private BonusPrizePageAdapter mBonusPrizePageAdapter;

    private FragmentManager mFragmentManager;
    /**
     * The order here fixes which page index each tab selects and which fragment onResume
     * refreshes. It must stay in step with mTitleList and the indices used in the tab listeners.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.user_activity_work_record;
    }

    @Override
    protected void findView() {
        mTvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_left);
        mTv1 = findViewById(R.id.tv_1);
        mTv2 = findViewById(R.id.tv_2);
        mTv3 = findViewById(R.id.tv_3);
        mTv4 = findViewById(R.id.tv_4);
        mTv5 = findViewById(R.id.tv_5);
        mPrizeViewPager = findViewById(R.id.vp_prize);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        mTvTitle.setText("办事记录");

        mFragmentManager = getSupportFragmentManager();

        initViewPager();
    }

    @Override
    protected void initListener() {
        // The activity registers itself, but its three page-change callbacks are empty, so tab
        // colors change only through the click listeners below.
        mPrizeViewPager.addOnPageChangeListener(this);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false skips the scroll animation. Each tab listener highlights its own
                // label and greys the other four, so after any click exactly one label is
                // highlighted.
                mPrizeViewPager.setCurrentItem(0, false);
                enableText(mTv1);
                disableText(mTv2);
                disableText(mTv3);
                disableText(mTv4);
                disableText(mTv5);
            }
        });

        mTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrizeViewPager.setCurrentItem(1, false);
                enableText(mTv2);
                disableText(mTv1);
                disableText(mTv3);
                disableText(mTv4);
                disableText(mTv5);
            }
        });

        mTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrizeViewPager.setCurrentItem(2, false);
                enableText(mTv3);
                disableText(mTv1);
                disableText(mTv2);
                disableText(mTv4);
                disableText(mTv5);
            }
        });

        mTv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrizeViewPager.setCurrentItem(3, false);
                enableText(mTv4);
                disableText(mTv1);
                disableText(mTv2);
                disableText(mTv3);
                disableText(mTv5);
            }
        });

        mTv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrizeViewPager.setCurrentItem(4, false);
                enableText(mTv5);
                disableText(mTv1);
                disableText(mTv2);
                disableText(mTv3);
                disableText(mTv4);
            }
        });
    }

    private void initViewPager() {
        // 初始化Viewpager
        mTitleList.clear();
        // Titles go to the page adapter in the same order as the fragments added below. Clearing
        // first keeps five entries even if this runs again.
        mTitleList.add("全部");
        mTitleList.add("待收件");
        mTitleList.add("待受理");
        mTitleList.add("办理中");
        mTitleList.add("已办结");

        WorkRecordFragment fragment1 = new WorkRecordFragment();
        Bundle bundle1 = new Bundle();
        // The status travels as a string argument. WorkRecordFragment reads it in updateView and
        // passes it to WorkRecordController.getWorkList as the filter.
        bundle1.putString("status", "0");
        fragment1.setArguments(bundle1);

        WorkRecordFragment fragment2 = new WorkRecordFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("status", "1");
        fragment2.setArguments(bundle2);

        WorkRecordFragment fragment3 = new WorkRecordFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("status", "2");
        fragment3.setArguments(bundle3);

        WorkRecordFragment fragment4 = new WorkRecordFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("status", "3");
        fragment4.setArguments(bundle4);

        WorkRecordFragment fragment5 = new WorkRecordFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putString("status", "4");
        fragment5.setArguments(bundle5);

        mFragmentList.add(fragment1);
        mFragmentList.add(fragment2);
        mFragmentList.add(fragment3);
        mFragmentList.add(fragment4);
        mFragmentList.add(fragment5);

        mBonusPrizePageAdapter = new BonusPrizePageAdapter(mFragmentManager, mFragmentList, mTitleList);
        // With a limit of 2, the pager keeps up to two pages on each side of the current one
        // created. For example, on page 0, pages 1 and 2 stay alive, while page 4 may be
        // destroyed.
        mPrizeViewPager.setOffscreenPageLimit(2);
        mPrizeViewPager.setAdapter(mBonusPrizePageAdapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Sets the selected-label color; disableText below sets the color for the four unselected
     * labels.
     */
    private void enableText(TextView textView) {
        textView.setTextColor(Color.parseColor("#14B9F5"));
    }

    private void disableText(TextView textView) {
        textView.setTextColor(Color.parseColor("#A8AFB7"));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // getCurrentItem returns 0 to 4 and indexes mFragmentList directly, so list order must
        // match the pager pages. If that fragment has not run its initView yet, its controller is
        // null and updateView fetches nothing. Only the page on screen is refreshed here.
        mFragmentList.get(mPrizeViewPager.getCurrentItem()).updateView();
    }
}
