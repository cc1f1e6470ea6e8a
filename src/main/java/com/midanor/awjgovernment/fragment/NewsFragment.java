/*
 * Builds the news screen, with a banner row above a tab bar and a ViewPager holding one
 * NewsItemFragment per category. initView sets up the controller and the banner adapter and asks
 * for the categories. updateView asks again for the categories and also for the banner. setData
 * compares the new category list with the last one it applied and rebuilds tabs, pages and adapter
 * only when ids or names differ. Tab selection drives the pager, and after a rebuild a posted task
 * shortens the tab labels and links the TabLayout to the pager.
 */
package com.midanor.awjgovernment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.adapter.CustomFragmentPagerAdapter;
import com.midanor.awjgovernment.binder.ServiceBannerBinder;
import com.midanor.awjgovernment.controller.NewsController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.NewsInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 新闻模块最外层Fragment
 */
public class NewsFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {

    private RecyclerView mRvBanner;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Last category list applied by setData, kept for the comparison that skips identical
     * rebuilds.
     */
    private List<NewsInfo.DataBean.CategoryListBean> mCategoryListBeanList;
    private NewsController mNewsController;
    /**
     * Five or more categories make the tab bar scrollable; fewer keep it fixed.
     */
    private static final int MAX_TAB_SIZE = 5;
    /**
     * Starts at the global default code, and no code in this class changes it.
     */
    private String mCityCode = GlobalConstant.DEFAULT_CITY_CODE;
    private MultiTypeAdapter mMultiTypeAdapter;

    @Override
    public int initLayout() {
        return R.layout.fragment_news;
    }

    @Override
    public void findView(View view) {
        mRvBanner = (RecyclerView) view.findViewById(R.id.rv_banner);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_classify);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_news_pager);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mNewsController = new NewsController(this);
        mNewsController.getNewsCategory(mCityCode);
        mCategoryListBeanList = new ArrayList<>();
        mMultiTypeAdapter = new MultiTypeAdapter();
        // The banner adapter knows only one item type, which wraps the whole exhibition list.
        mMultiTypeAdapter.register(ServiceBannerBinder.BannerExhibitionInfo.class, new ServiceBannerBinder());
        mRvBanner.setAdapter(mMultiTypeAdapter);
    }

    @Override
    public void initListener() {
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void updateView() {
        if (mNewsController != null) {
            mNewsController.getNewsCategory(mCityCode);
            mNewsController.getBanner();
        }
    }

    public void setBanner(ArrayList<ExhibitionInfo.Exhibition> exhibitionInfos) {
        // The whole list is wrapped into a single item, so the banner shows as one row. setItems
        // replaces whatever banner was there before.
        ServiceBannerBinder.BannerExhibitionInfo bannerExhibitionInfo = new ServiceBannerBinder.BannerExhibitionInfo();
        bannerExhibitionInfo.setData(exhibitionInfos);
        Items item = new Items();
        item.add(bannerExhibitionInfo);
        mMultiTypeAdapter.setItems(item);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    public void setData(NewsInfo newsInfo) {
        // The rest of the method uses views and getChildFragmentManager, which require the
        // fragment to be attached.
        if (!isAdded()) {
            return;
        }
        if (newsInfo == null) {
            return;
        }
        if (newsInfo.getData() == null
                || newsInfo.getData().getCategoryList() == null
                || newsInfo.getData().getCategoryList().size() == 0) {
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            return;
        }
        mTabLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        List<NewsInfo.DataBean.CategoryListBean> categoryList = newsInfo.getData().getCategoryList();
        // Lists count as the same only if they have equal size and equal id and name at each
        // position, so order matters: [A, B] versus [B, A] triggers a rebuild.
        boolean same = true;

        if (categoryList.size() != mCategoryListBeanList.size()) {
            same = false;
        } else {
            for (int i = 0; i < categoryList.size(); i++) {
                if (!categoryList.get(i).getId().equals(mCategoryListBeanList.get(i).getId())) {
                    same = false;
                    break;
                } else if (!categoryList.get(i).getName().equals(mCategoryListBeanList.get(i).getName())) {
                    same = false;
                    break;
                }
            }
        }

        if (same) {
            return;
        }

        // Stores a copy, so later changes to the response list cannot affect the next comparison.
        mCategoryListBeanList = new ArrayList<>(categoryList);
        List<BaseFragment> companyFragmentList = new ArrayList<>();
        List<String> tag = new ArrayList<>();

        // For example, 5 categories give MODE_SCROLLABLE and 4 give MODE_FIXED.
        if (mCategoryListBeanList.size() >= MAX_TAB_SIZE) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        for (int i = 0; i < mCategoryListBeanList.size(); i++) {
            // Tab text and page title come from the same name, so tab i and page i refer to the
            // same category.
            mTabLayout.addTab(mTabLayout.newTab().setText(mCategoryListBeanList.get(i).getName()));
            tag.add(mCategoryListBeanList.get(i).getName());

            NewsItemFragment fragment = new NewsItemFragment();
            // Each page gets its category id and name before it reaches the adapter, because the
            // page's list requests use that id.
            fragment.setId(mCategoryListBeanList.get(i).getId(), tag.get(i));
            companyFragmentList.add(fragment);

        }
        // Registers this fragment so onTabSelected moves the pager when a tab is picked.
        mTabLayout.addOnTabSelectedListener(NewsFragment.this);

        CustomFragmentPagerAdapter fragmentPagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager(), companyFragmentList, tag);

        // ViewPager raises limits below 1 to 1, so the neighbouring page on each side is still
        // created.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(fragmentPagerAdapter);
        mViewPager.setCurrentItem(0, false);

        // Posted so it runs on a later UI-thread pass, after the tabs added above exist as child
        // views of the strip.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                reflex(mTabLayout);
                mTabLayout.setupWithViewPager(mViewPager);
            }
        });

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

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Passing false jumps straight to the page without the sliding animation.
        mViewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The first child of TabLayout is the strip holding one view per tab. For each tab view, the
     * private mDefaultMaxLines field is set to 1. If the field is missing, the exception is
     * printed and that tab is left unchanged.
     */
    public static void reflex(TabLayout tabLayout) {
        //通过反射将每个tab的文字最大行数设为1
        LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);
            try {
                Field mTextView = tabView.getClass().getDeclaredField("mDefaultMaxLines");
                mTextView.setAccessible(true);
                mTextView.set(tabView, 1);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
