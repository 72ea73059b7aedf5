package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Row taps of the list screens. On the home tab a news row opens the article
 * (InformationInfoActivity by its newsId); the list's headers come before the rows. The article,
 * map and cheap-search screens' parts go with those screens.
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {
	private MainFragment fragment;
	private InformationInfoActivity infoActivity;
	private MapActivity mapActivity;
	private SearchCheapActivity cheapActivity;

	ListItemClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	ListItemClickListener(InformationInfoActivity infoActivity) {
		this.infoActivity = infoActivity;
	}

	ListItemClickListener(MapActivity mapActivity) {
		this.mapActivity = mapActivity;
	}

	ListItemClickListener(SearchCheapActivity cheapActivity) {
		this.cheapActivity = cheapActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragment != null) {
			int index = position - fragment.listView.getHeaderViewsCount();
			if (index < 0 || index >= fragment.newsItems.size()) {
				return;
			}
			Map<String, Object> news = fragment.newsItems.get(index);
			Intent intent = new Intent(fragment.context, InformationInfoActivity.class);
			intent.putExtra("informationId", String.valueOf(news.get("newsId")));
			intent.putExtra("oneLevelWord", String.valueOf(news.get("oneLevel")));
			fragment.startActivity(intent);
		}
	}
}
