/*
 * Shows a news screen with a banner RecyclerView above a TabLayout and a ViewPager that holds one
 * NewsItemFragment page per category. NewsController supplies the categories and the banner.
 * setData rebuilds the tabs and pages only when the category ids or names differ from the list it
 * last kept, and setBanner replaces the banner row. A tab selection moves the pager without
 * animation, and a reflection helper sets each tab view's default line count to one.
 */
package com.midanor.wjgovernment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.wjgovernment.R;
import com.midanor.wjgovernment.adapter.CustomFragmentPagerAdapter;
import com.midanor.wjgovernment.binder.ServiceBannerBinder;
import com.midanor.wjgovernment.controller.NewsController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class NewsFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {
    /**
     * At five or more categories the tabs scroll; below that they use fixed mode.
     */
    private static final int MAX_TAB_SIZE = 5;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private RecyclerView mRvBanner;
    private NewsController mNewsController;

    private MultiTypeAdapter mMultiTypeAdapter;
    private List<NewsInfo.DataBean.CategoryListBean> mCategoryListBeanList;
    /**
     * Used for every category request; nothing in this class changes it.
     */
    private String mCityCode = GlobalConstant.DEFAULT_CITY_CODE;

    @Override
    public int initLayout() {
        return R.layout.fragment_news;
    }

    @Override
    public void findView(View rootView) {
        mRvBanner = rootView.findViewById(R.id.rv_banner);
        mTabLayout = rootView.findViewById(R.id.tab_classify);
        mViewPager = rootView.findViewById(R.id.vp_news_pager);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mNewsController = new NewsController(this);
        mNewsController.getNewsCategory(mCityCode);

        // Starts empty, so the first setData call always builds tabs, because either the sizes
        // differ or both lists are empty and the comparison loop never runs.
        mCategoryListBeanList = new ArrayList<>();

        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(ServiceBannerBinder.BannerExhibitionInfo.class, new ServiceBannerBinder());
        mRvBanner.setAdapter(mMultiTypeAdapter);
    }

    @Override
    public void initListener() {
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void updateView() {
        // Skips refreshing until initView has created the controller.
        if (mNewsController != null) {
            mNewsController.getNewsCategory(mCityCode);
            mNewsController.getBanner();
        }
    }

    /**
     * Each call swaps in a new one-element list, so the banner row is replaced and never
     * duplicated.
     */
    public void setBanner(ArrayList<ExhibitionInfo.Exhibition> data){
        ServiceBannerBinder.BannerExhibitionInfo bannerExhibitionInfo = new ServiceBannerBinder.BannerExhibitionInfo();
        bannerExhibitionInfo.setData(data);
        Items items = new Items();
        items.add(bannerExhibitionInfo);
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 获取所有列表数据后，构建tablayout，然后通过FragmentPagerAdapter构建ViewPager
     *
     * @param newsInfo 新闻分类数据
     */
    public void setData(NewsInfo newsInfo) {
        // A response that arrives after the fragment is detached, or a null one, is ignored; a
        // response without categories hides the tabs and the pager.
        if (!isAdded() || newsInfo == null) return;
        if (newsInfo.getData() == null || newsInfo.getData().getCategoryList() == null) {
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            return;
        }

        mTabLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);

        List<BaseFragment> fragments;
        List<String> titleList;

        List<NewsInfo.DataBean.CategoryListBean> listBeans = newsInfo.getData().getCategoryList();

        // needUpdate becomes false only when the sizes match and every new category has an old one
        // with the same id and name. Example: old [1 Local, 2 Policy] and new [2 Policy, 1 Local]
        // cause no rebuild; new [1 Local, 3 Culture] breaks out at 3 and rebuilds.
        boolean needUpdate = true;

        if (listBeans.size() == mCategoryListBeanList.size()) {
            for (NewsInfo.DataBean.CategoryListBean categoryListBean : listBeans) {
                boolean disChange = false;
                if (mCategoryListBeanList.size() > 0) {
                    for (NewsInfo.DataBean.CategoryListBean listBean : mCategoryListBeanList) {
                        if (categoryListBean.getId().equals(listBean.getId()) && categoryListBean.getName().equals(listBean.getName())) {
                            disChange = true;
                        }
                    }
                }
                if (disChange) {
                    needUpdate = false;
                } else {
                    needUpdate = true;
                    break;
                }
            }
        }

        if (!needUpdate) return;

        // Kept as a copy, so later responses are compared with this list even if the caller's list
        // changes.
        mCategoryListBeanList = new ArrayList<>(listBeans);
        fragments = new ArrayList<>();
        titleList = new ArrayList<>();

        //设置TabLayout显示模式
        if (mCategoryListBeanList.size() >= MAX_TAB_SIZE) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        // Each page gets its category id and name before the adapter receives it, because
        // NewsItemFragment requests its list by that id.
        for (int i = 0; i < mCategoryListBeanList.size(); i++) {//构造Tab数据
            mTabLayout.addTab(mTabLayout.newTab().setText(mCategoryListBeanList.get(i).getName()));
            titleList.add(mCategoryListBeanList.get(i).getName());
            NewsItemFragment newsItemFragment = new NewsItemFragment();
            newsItemFragment.setId(mCategoryListBeanList.get(i).getId(), titleList.get(i));
            fragments.add(newsItemFragment);
        }

        mTabLayout.addOnTabSelectedListener(this);

        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getChildFragmentManager(), fragments, titleList);

        // ViewPager raises a limit below 1 to 1, so the pages next to the current one are still
        // created.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0, false);

        // Deferred to the tab layout's message queue; setupWithViewPager then repopulates the tabs
        // from the pager adapter.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                reflex(mTabLayout);
                mTabLayout.setupWithViewPager(mViewPager);//当ViewPager的适配器发生改变时，自动更新Tab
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
        mViewPager.setCurrentItem(tab.getPosition(), false);//Does not scroll, so use false
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /************************************
     * Some tricks to make tabs' title do not omit
     ***********************************/
    public static void reflex(TabLayout tabLayout) {
        // Tab views are the children of the TabLayout's first child. For each one, the private
        // mDefaultMaxLines field is looked up on its runtime class and set to 1; if the field is
        // missing or cannot be accessed, the stack trace is printed and that tab is left
        // unchanged.
        LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);

            try {
                Field mDefaultMaxLines = tabView.getClass().getDeclaredField("mDefaultMaxLines");
                mDefaultMaxLines.setAccessible(true);
                mDefaultMaxLines.set(tabView, 1);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
