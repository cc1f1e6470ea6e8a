/*
 * Pages through a fixed list of fragments, with optional page titles. instantiateItem makes sure
 * each position shows the list's own fragment instance. It replaces any other fragment the
 * FragmentManager returns for that slot.
 */
package com.midanor.awjgovernment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ViewGroup;

import com.midanor.dtbase.base.BaseFragment;

import java.util.List;

public class CaringFragmentPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager mFragmentManager;
    private List<BaseFragment> mBaseFragments;
    private List<String> mData;

    public CaringFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.mFragmentManager = fm;
        mBaseFragments = fragments;
    }

    public CaringFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> data){
        super(fm);
        this.mFragmentManager = fm;
        mBaseFragments = fragments;
        mData = data;
        Log.d("TAG", "CustomFragmentPagerAdapter: "+fragments);
    }

    @Override
    public Fragment getItem(int position) {
        return mBaseFragments.get(position);
    }




    @Override
    public int getCount() {
        return mBaseFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when a non-empty title list was passed, and position must then be a
        // valid index into it; otherwise the title is empty.
        if (mData!=null&&mData.size()>0) {
            return mData.get(position);
        }
        return "";
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment found in the FragmentManager under this slot's tag,
        // for example one recreated after a state restore. That object differs from the list
        // entry.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String fragmentTag = fragment.getTag();
        if(fragment != getItem(position)){
            // The stale fragment is removed and the list's instance added under the same tag, so
            // later tag lookups find it. commitAllowingStateLoss lets this run even after state
            // has been saved.
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragment = (Fragment) getItem(position);
            fragmentTransaction.add(container.getId(),fragment,fragmentTag);
            fragmentTransaction.attach(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        Log.d("TAG", "instantiateItem: hi");
        return fragment;
    }
}
