/*
 * Pages through a fixed list of fragments, with optional page titles. It makes sure the fragment
 * shown at each position is the exact instance held in the list, because instantiateItem swaps out
 * any other fragment the FragmentManager supplies for that slot.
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

public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {
	private FragmentManager mFragmentManager;
	private List<BaseFragment> mBaseFragments;
	private List<String> mData;

	public CustomFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> baseFragments) {
		super(fm);
		mFragmentManager = fm;
		mBaseFragments = baseFragments;
	}

	public CustomFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> baseFragments, List<String> data) {
		super(fm);
		mFragmentManager = fm;
		mBaseFragments = baseFragments;
		mData = data;
		Log.d("TAG", "CustomFragmentPagerAdapter: "+baseFragments);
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
		// Titles are optional. With a null or empty title list, every page title is the empty
		// string; otherwise the title list needs an entry at every fragment index.
		if (mData != null && mData.size() > 0) {
			return mData.get(position);
		} else {
			return "";
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// FragmentPagerAdapter can return a fragment it finds in the FragmentManager by its slot
		// tag, such as one restored after the activity is recreated, instead of the list's
		// instance. When that happens, the found fragment is removed and the list's fragment is
		// added under the same tag in one transaction, committed with state loss allowed.
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		String fragmentTag = fragment.getTag();
		if (fragment != getItem(position)) {
			FragmentTransaction trans = mFragmentManager.beginTransaction();
			trans.remove(fragment);

			fragment = getItem(position);
			trans.add(container.getId(), fragment, fragmentTag);
			trans.attach(fragment);
			trans.commitAllowingStateLoss();
		}
		return fragment;
	}
}
