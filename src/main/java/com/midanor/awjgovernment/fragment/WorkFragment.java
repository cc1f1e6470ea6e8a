/*
 * Holds three pages behind a TabLayout and a pager that cannot be swiped: a ServiceMarketFragment,
 * then a PersonWorkFragment and a LegalPersonWorkFragment, each with a fixed title. Tab taps
 * switch pages without animation, and updateView is passed on only to the page currently shown.
 * setServiceMarketPosition lets callers switch to the first page and select a group inside it. The
 * search text opens SearchActivity.
 */
package com.midanor.awjgovernment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.midanor.awjgovernment.R;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtsearch.activity.SearchActivity;
import com.midanor.dtview.view.NoScrollViewPager;
import com.yx.dtbonus.adapter.BonusPrizePageAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    private TextView mTvSearch;
    private TabLayout mTabLayout;
    private NoScrollViewPager mWorkViewPager;
    private BonusPrizePageAdapter mBonusPrizePageAdapter;
    private FragmentManager mFragmentManager;
    private ServiceMarketFragment mServiceMarketFragment;
    /**
     * Paired by index with mTitleList; the order here sets the tab order and the indices used by
     * updateView and setServiceMarketPosition.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    @Override
    public void findView(View view) {
        mTvSearch = view.findViewById(R.id.tv_search);
        mTabLayout = view.findViewById(R.id.tab_work);
        mWorkViewPager = view.findViewById(R.id.vp_work);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_work;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The pages are added through the fragment manager this fragment itself belongs to.
        mFragmentManager = getFragmentManager();
        initViewPager();
    }


    @Override
    public void initListener(){
        mTvSearch.setOnClickListener(view-> {
            Intent intent = new Intent(mActivity, SearchActivity.class);
            startActivity(intent);
        });
    }
    @Override
    public void updateView() {
       // Uses the pager's current index to pick the page from mFragmentList, so the list must
       // already be filled by initView.
       mFragmentList.get(mWorkViewPager.getCurrentItem()).updateView();
    }

    private void initViewPager() {
        // Clearing first keeps a repeated initView from adding duplicate pages and titles.
        mTitleList.clear();
        mFragmentList.clear();
        mTitleList.add("服务超市");
        mTitleList.add("个人办事");
        mTitleList.add("法人办事");
        mServiceMarketFragment = new ServiceMarketFragment();
        mFragmentList.add(mServiceMarketFragment);
        mFragmentList.add(new PersonWorkFragment());
        mFragmentList.add(new LegalPersonWorkFragment());

        mBonusPrizePageAdapter = new BonusPrizePageAdapter(mFragmentManager,
                mFragmentList, mTitleList);
        // A limit of 2 keeps all three pages alive whichever one is shown, so updateView and
        // setServiceMarketPosition can reach pages that are not on screen.
        mWorkViewPager.setOffscreenPageLimit(2);
        mWorkViewPager.setAdapter(mBonusPrizePageAdapter);
        mTabLayout.setupWithViewPager(mWorkViewPager);
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int currentItem = tab.getPosition();
        // Passing false switches pages without the slide animation.
        mWorkViewPager.setCurrentItem(currentItem, false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Does nothing until initViewPager has created the market page. Page 0 is shown first, then
     * the group index is handed to it.
     */
    public void setServiceMarketPosition(int cityPosition){
        if (mServiceMarketFragment!=null){
            mWorkViewPager.setCurrentItem(0, false);
            mServiceMarketFragment.setSelectPosition(cityPosition);
        }

    }

}
