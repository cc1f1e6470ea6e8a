/*
 * Pager adapter that serves a fixed list of fragments, with optional tab titles, and makes the
 * pager show the list's own fragment instances. After a state restore, the FragmentManager can
 * return an older fragment under a page's tag; instantiateItem swaps it for the list entry and
 * keeps the same tag.
 */
package com.midanor.dtcard.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

public class MainAdapter extends FragmentPagerAdapter {

    private List<Fragment> mBaseFragments;
    private List<String> mPageTitleList;
    private FragmentManager mFm;

    MainAdapter(FragmentManager fm, List<Fragment> mBaseFragments) {
        super(fm);
        this.mFm = fm;
        this.mBaseFragments = mBaseFragments;
    }

    public MainAdapter(FragmentManager fm, List<Fragment> mBaseFragments, List<String> list) {
        super(fm);
        this.mBaseFragments = mBaseFragments;
        mPageTitleList = list;
        mFm = fm;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (mPageTitleList != null) {
            return mPageTitleList.get(position);
        }
        // Without a title list, the base adapter's default title is used.
        return super.getPageTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mBaseFragments.get(position);
    }

    @Override
    public int getCount() {
        return mBaseFragments.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String fragmentTag = fragment.getTag();
        if (fragment != getItem(position)) {
            // replace the restored fragment with the one held in the list
            FragmentTransaction ft = mFm.beginTransaction();
            ft.remove(fragment);
            fragment = getItem(position);
            ft.add(container.getId(), fragment, fragmentTag);
            ft.attach(fragment);
            // Allowing state loss keeps the swap from throwing when it runs after the host's state
            // has been saved.
            ft.commitAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so changes to
        // the fragment list show up.
        return POSITION_NONE;
    }
}
