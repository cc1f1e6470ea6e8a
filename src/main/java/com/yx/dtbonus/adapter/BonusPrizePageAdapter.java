/*
 * Feeds a ViewPager a list of fragments and a parallel list of tab titles that are matched by
 * index.
 */
package com.yx.dtbonus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.midanor.dtbase.base.BaseFragment;

import java.util.List;

public class BonusPrizePageAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragmentList;
    private List<String> mTitleList;

    public BonusPrizePageAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<String> titleList) {
        super(fm);
        mTitleList = titleList;
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read at the same position as fragments, so a non-null title list must be at
        // least as long as the fragment list.
        return mTitleList == null ? "" : mTitleList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages, so getItem is never called for it.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
