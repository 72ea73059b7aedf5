/*
 * Opens the article for a tapped news row, passing its newsId and the fragment's channel.
 */
package com.rallarix.mymall.fragmeng;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rallarix.mymall.activity.InformationInfoActivity;

/**
 * 点资讯打开文章页(页脚不响应)
 */
final class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {
	private final InformationSampleListFragment fragment;

	OnItemClickListenerImpl(InformationSampleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the list size belong to the footer row, which opens nothing.
		if (position >= fragment.listQuery.size()) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), InformationInfoActivity.class);
		intent.putExtra("informationId", fragment.listQuery.get(position).get("newsId"));
		intent.putExtra("oneLevelWord", fragment.channel);
		fragment.startActivity(intent);
	}
}
