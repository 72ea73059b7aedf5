/*
 * Shows scan history in three swipeable pages, each a ScanHistoryListFragment, with a back button
 * and a select-all toggle. PagerAdapter creates the fragments and records each one in the
 * activity's fragments array under its page position. The activity reads that array when a page is
 * selected and when select-all is toggled, copying the shared allChosen flag into each fragment's
 * isChoose and asking it to refresh. The adapter is built in onCreate, and its constructor creates
 * the fragments array.
 */
package com.rallarix.mymall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.other.ScrollTabHolder;
import com.rallarix.mymall.fragmeng.ScanHistoryListFragment;
import com.rallarix.mymall.myview.PagerSlidingTabStrip;

public class ScanHistoryActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager ;
	private PagerAdapter pagerAdapter;
	private int currentPage;
	/**
	 * Keyed by page position and filled as pages are instantiated by PagerAdapter.
	 */
	SparseArrayCompat<ScrollTabHolder> fragments ;
	private ImageView backButton, selectAllButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_history);
		backButton = (ImageView) findViewById(R.id.login_rel_back_image);
		backButton.setOnClickListener(this);
		selectAllButton = (ImageView) findViewById(R.id.choise_all_image_btn);
		selectAllButton.setOnClickListener(this);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabs);
		tabStrip.setOnPageChangeListener(this);
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		
		// A limit of 4 exceeds the three pages, so no page is ever destroyed and each keeps its
		// fragment.
		viewPager.setOffscreenPageLimit(4);
		pagerAdapter = new PagerAdapter(this,getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}


	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		// The newly selected page takes on the current select-all state, so it matches the toggle
		// icon.
		if(fragments != null){
			ScanHistoryListFragment fragment = (ScanHistoryListFragment)fragments.get(currentPage);
			if(fragment != null){
				fragment.isChoose = allChosen;
				fragment.notifyData();
			}
		}
		
		viewPager.setCurrentItem(currentPage);
		tabStrip.setCurrentTab(currentPage);
	}
	/**
	 * Select-all state shared by all pages; starts false.
	 */
	private boolean allChosen;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_rel_back_image:

			finish();
			break;
		case R.id.choise_all_image_btn:
			allChosen = !allChosen;
			if(allChosen){
				selectAllButton.setImageResource(R.drawable.understand_icon_selectedall);
				// get(i) looks up by key, which here is the page position, so each page from 0 to
				// size-1 is updated.
				int size = fragments.size();
				for(int i = 0; i < size; i ++){
					ScanHistoryListFragment fragment = (ScanHistoryListFragment)fragments.get(i);
					fragment.isChoose = true;
					fragment.notifyData();
				}
				
			}else{
				selectAllButton.setImageResource(R.drawable.understand_icon_unselectedall);
				int size = fragments.size();
				for(int i = 0; i < size; i ++){
					ScanHistoryListFragment fragment = (ScanHistoryListFragment)fragments.get(i);
					fragment.isChoose = false;
					fragment.notifyData();
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 适配器：滑动切换 Fragment
	 * 
	 */
	static class PagerAdapter extends FragmentPagerAdapter {
		/**
		 * The array's length sets the page count at three.
		 */
		private final String[] titles = { "", "", "" };
		private ScanHistoryActivity owner;

		public PagerAdapter(ScanHistoryActivity activity,
				FragmentManager fm) {
			super(fm);
			owner = activity;
			int[] types = { 0, 1, 2 };
			// Creates the activity's fragment array, so this constructor must run before anything
			// reads fragments.
			owner.fragments = new SparseArrayCompat<ScrollTabHolder>();
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Each page gets a new fragment built from its position, registered under that
			// position and linked to the tab strip.
			ScanHistoryListFragment fragment = (ScanHistoryListFragment) ScanHistoryListFragment
					.newInstance(position,
							0, position);
			owner.fragments.put(position, fragment);
			fragment.setPagerTab(owner.tabStrip);
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Registers here as well, because FragmentPagerAdapter reuses a fragment the
			// FragmentManager already holds without calling getItem, for example after the
			// activity is recreated.
			Object item = super.instantiateItem(container, position);
			owner.fragments.put(position, (ScanHistoryListFragment) item);
			return item;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}
}
