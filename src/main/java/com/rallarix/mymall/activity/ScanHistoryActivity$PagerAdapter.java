package com.rallarix.mymall.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.rallarix.mymall.common.other.ScrollTabHolder;
import com.rallarix.mymall.fragmeng.ScanHistoryListFragment;

/**
 * 适配器：滑动切换 Fragment
 * 
 */
public class ScanHistoryActivity$PagerAdapter extends FragmentPagerAdapter {
	private final String[] titles = { "", "", "" };
	private ScanHistoryActivity owner;

	public ScanHistoryActivity$PagerAdapter(ScanHistoryActivity activity,
			FragmentManager fm) {
		super(fm);
		owner = activity;
		int[] types = { 0, 1, 2 };
		owner.fragments = new SparseArrayCompat<ScrollTabHolder>();
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		ScanHistoryListFragment fragment = (ScanHistoryListFragment) ScanHistoryListFragment
				.newInstance(position,
						0, position);
		owner.fragments.put(position, fragment);
		fragment.setPagerTab(owner.tabStrip);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
