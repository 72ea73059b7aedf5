/*
 * Builds the community tab as a ViewPager with one page per followed channel, after a fixed 全部
 * page whose value is "0". Channel data is a JSON object whose atten array lists the followed
 * channels. onResume reads it from the news_get_all_channel cache, else from
 * MyBaseActivity.oldTestPeger, else fetches the list in the background, and InformationHandler
 * then passes it to setDefaultChannels. showChannels rebuilds the pages only when the JSON text
 * has changed, then restores the saved tab. Pages register in pages when created, so
 * onPageSelected can start loading one that has no data yet.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallarix.mymall.R;
import com.rallarix.mymall.fragmeng.InformationSampleListFragment;
import com.rallarix.mymall.myview.PagerSlidingTabStrip;
import com.rallarix.mymall.session.AppUtils;
import com.rallarix.mymall.session.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区：每个关注的频道一页资讯(第一页固定为“全部”)，右上角进入频道编辑。
 * 频道取自频道编辑保存的缓存 news_get_all_channel；没有缓存时取服务器的频道列表，作为默认频道数据
 * (全部关注)放进 MyBaseActivity.oldTestPeger，频道编辑也从那里读默认数据。
 */
public class InformationFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
	PagerSlidingTabStrip tabStrip;
	ViewPager pager;
	final Handler handler = new InformationHandler(this);
	/** 当前显示的频道数据 */
	String shownChannels = "";
	/**
	 * This list is shared with the adapter and handed to each page, and showChannels always puts
	 * 全部 at index 0.
	 */
	final List<Map<String, String>> channels = new ArrayList<Map<String, String>>();
	/**
	 * Pages are stored by position as getItem creates them, and the store is cleared on each
	 * rebuild so old fragments are not looked up.
	 */
	final SparseArray<InformationSampleListFragment> pages = new SparseArray<InformationSampleListFragment>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_information, container, false);
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.information_tabs);
		tabStrip.setOnPageChangeListener(this);
		pager = (ViewPager) view.findViewById(R.id.information_pager);
		view.findViewById(R.id.information_channel).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cache written by channel editing is read first, ahead of the default data in
		// oldTestPeger.
		String cache = AppUtils.getCache(getActivity().getApplicationContext(), "news_get_all_channel");
		if (!cache.isEmpty()) {
			showChannels(cache);
		} else if (!MyBaseActivity.oldTestPeger.isEmpty()) {
			// Only the first entry's userdata is read, and setDefaultChannels leaves exactly one
			// entry there.
			showChannels(MyBaseActivity.oldTestPeger.get(0).get("userdata"));
		} else {
			// With no channel data at all, the list is fetched on a worker thread, with CHANNELS
			// given to RequestTask as the message code for InformationHandler.
			new Thread(new RequestTask(handler, InformationHandler.CHANNELS, 0, false, "/search/newsChannelList", 2)).start();
		}
	}

	// 服务器的频道列表成为默认频道数据：全部关注
	void setDefaultChannels(String channelList) throws JSONException {
		// For example, the list [{"name":"A","value":"5"}] becomes {"atten":[that list],"un":[]},
		// with every channel followed and none unfollowed.
		JSONObject data = new JSONObject();
		data.put("atten", new JSONArray(channelList));
		data.put("un", new JSONArray());
		HashMap<String, String> entry = new HashMap<String, String>();
		entry.put("userdata", data.toString());
		// Clearing before adding keeps a single entry, which onResume reads at index 0.
		MyBaseActivity.oldTestPeger.clear();
		MyBaseActivity.oldTestPeger.add(entry);
		showChannels(data.toString());
	}

	/**
	 * 按频道数据重建各页(数据没变时只选中上次选的频道)：“全部”(值 "0")加上关注的频道。
	 */
	void showChannels(String json) {
		// The check compares the whole JSON text, and shownChannels starts empty, so the first
		// call always rebuilds. Identical data keeps the existing pages, and only the tab
		// selection below runs every time.
		if (!json.equals(shownChannels)) {
			channels.clear();
			Map<String, String> all = new HashMap<String, String>();
			all.put("name", "全部");
			all.put("value", "0");
			channels.add(all);
			try {
				JSONArray atten = new JSONObject(json).getJSONArray("atten");
				for (int i = 0; i < atten.length(); i++) {
					Map<String, String> channel = new HashMap<String, String>();
					channel.put("name", atten.getJSONObject(i).getString("name"));
					channel.put("value", atten.getJSONObject(i).getString("value"));
					channels.add(channel);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			shownChannels = json;
			// Old fragments are dropped before the new adapter is set, and the new adapter refills
			// pages through getItem.
			pages.clear();
			pager.setAdapter(new ChannelPagerAdapter(getChildFragmentManager()));
			tabStrip.setViewPager(pager);
		}
		// A saved index that no longer exists falls back to 0, for example 5 saved with 3
		// channels. onPageSelected is called directly so that the tab highlight and the first load
		// also run when the page does not change.
		int position = getActivity().getSharedPreferences("channelPostion", Context.MODE_PRIVATE).getInt("channelPostion", 0);
		pager.setCurrentItem(position < channels.size() ? position : 0);
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onClick(View v) {
		// 频道编辑读默认频道数据，取到之前不打开
		if (!MyBaseActivity.oldTestPeger.isEmpty()
				|| !AppUtils.getCache(getActivity().getApplicationContext(), "news_get_all_channel").isEmpty()) {
			startActivity(new Intent(getActivity(), ChannelActivity.class));
		}
	}

	@Override
	public void onPageSelected(int position) {
		tabStrip.setSelectedPosition(position);
		InformationSampleListFragment page = pages.get(position);
		// Loading starts only for a page that exists, has no results yet and is not already
		// fetching, so going back to a loaded tab sends no request.
		if (page != null && page.listQuery.isEmpty() && !page.isGeting) {
			page.notifyData();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 每个频道一页；页面第一次建立时从第一页取资讯
	 */
	class ChannelPagerAdapter extends FragmentStatePagerAdapter {
		ChannelPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return channels.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Each new page gets its position, its channel value as the filter and the shared
			// channels list. Registering it in pages lets onPageSelected find it, and notifyData
			// starts its first fetch at once.
			InformationSampleListFragment page = (InformationSampleListFragment) InformationSampleListFragment.newInstance(
					position, getActivity(), 2, 0, channels.get(position).get("value"), channels);
			pages.put(position, page);
			page.notifyData();
			return page;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return channels.get(position).get("name");
		}
	}
}
