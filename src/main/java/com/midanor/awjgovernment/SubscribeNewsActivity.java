/*
 * Shows news as one page per category. initView asks SubscribeNewsController for the categories of
 * the default city. When given the result, setData builds one NewsItemFragment per category with a
 * matching tab title, or hides the tabs and pager when there is nothing to show.
 */
package com.midanor.awjgovernment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midanor.awjgovernment.adapter.CustomFragmentPagerAdapter;
import com.midanor.awjgovernment.controller.SubscribeNewsController;
import com.midanor.awjgovernment.fragment.NewsFragment;
import com.midanor.awjgovernment.fragment.NewsItemFragment;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtdataengine.bean.NewsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻订阅详情：按新闻分类分页展示（关怀模式新闻块的“更多”进入）
 */
@Route(path = "/news/SubscribeNewsActivity")
public class SubscribeNewsActivity extends BaseActivity {
    /**
     * With 5 or more categories the tabs scroll; with fewer they share the width.
     */
    private static final int MAX_TAB_SIZE = 5;

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected int initLayout() {
        return R.layout.activity_subscribe_news;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTabLayout = (TabLayout) findViewById(R.id.tab_classify);
        mViewPager = (ViewPager) findViewById(R.id.vp_news_pager);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText(R.string.awj_news);
        new SubscribeNewsController(this).getNewsCategory(GlobalConstant.DEFAULT_CITY_CODE);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * One page per category; tabs and pages share the category order.
     */
    public void setData(NewsInfo newsInfo) {
        // A finishing activity is treated like empty data, so no adapter or fragments are created
        // for a screen that is going away.
        if (isFinishing() || newsInfo == null || newsInfo.getData() == null
                || newsInfo.getData().getCategoryList() == null
                || newsInfo.getData().getCategoryList().isEmpty()) {
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            return;
        }
        // Made visible again here because an earlier empty result may have hidden them.
        mTabLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        List<NewsInfo.DataBean.CategoryListBean> categoryList = newsInfo.getData().getCategoryList();
        List<BaseFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Titles and fragments are appended in the same loop, so index i of both lists is the same
        // category.
        for (NewsInfo.DataBean.CategoryListBean category : categoryList) {
            titles.add(category.getName());
            NewsItemFragment fragment = new NewsItemFragment();
            // Each page gets its category id and name through setId before it is attached to the
            // pager.
            fragment.setId(category.getId(), category.getName());
            fragments.add(fragment);
        }
        mTabLayout.setTabMode(categoryList.size() >= MAX_TAB_SIZE ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        mViewPager.setAdapter(new CustomFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Jumps to the first page without animation, so a reload starts on the first category.
        mViewPager.setCurrentItem(0, false);
        // Must follow setAdapter, because setupWithViewPager builds its tabs from the adapter
        // present at that moment.
        mTabLayout.setupWithViewPager(mViewPager);
        // Runs last, after the tabs exist.
        NewsFragment.reflex(mTabLayout);
    }
}
