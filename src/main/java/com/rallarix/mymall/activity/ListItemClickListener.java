package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rallarix.mymall.adapter.SearchResultAdapter;

import java.util.Map;

/**
 * Row taps of the list screens. On the home tab a news row opens the article
 * (InformationInfoActivity by its newsId); the list's headers come before the rows. On an article
 * page a related article opens the same way; on the map a shop row selects that shop. A
 * cheap-search product opens on the product's web page.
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
	@SuppressWarnings("unchecked")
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
		} else if (infoActivity != null && position < infoActivity.relatedNewsList.size()) {
			// a related article opens in a new article page
			Intent intent = new Intent(infoActivity, InformationInfoActivity.class);
			intent.putExtra("informationId", infoActivity.relatedNewsList.get(position).get("newsId"));
			intent.putExtra("oneLevelWord", infoActivity.oneLevelWord);
			infoActivity.startActivity(intent);
		} else if (mapActivity != null) {
			// 地图下方的门店列表：选中所点的门店
			if (position < mapActivity.shops.size()) {
				mapActivity.index = position;
				mapActivity.selectShop(position);
			}
		} else if (cheapActivity != null && position < cheapActivity.productResults.size()) {
			SearchResultAdapter.openProduct(cheapActivity, (Map<String, ?>) cheapActivity.productResults.get(position));
		}
	}
}
