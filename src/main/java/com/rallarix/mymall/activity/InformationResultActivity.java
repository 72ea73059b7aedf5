/*
 * Fills in KeywordResultActivity's hooks for news search. The keyword comes from the searchW
 * extra, rows show title and subTitle, load asks InformationLoader for a page, and open starts
 * InformationInfoActivity with the row's newsId.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;

import com.rallarix.mymall.session.InformationLoader;

import java.util.Map;

/**
 * 资讯搜索结果：按搜索词（searchW）找到的资讯（/search/newsSearch），每条标题和副标题，点开资讯文章页。
 */
public class InformationResultActivity extends KeywordResultActivity {
	private final InformationLoader loader = new InformationLoader();

	@Override
	String keywordExtra() {
		return "searchW";
	}

	@Override
	BaseAdapter createAdapter() {
		return new SimpleAdapter(this, items, android.R.layout.simple_list_item_2, new String[] { "title", "subTitle" },
				new int[] { android.R.id.text1, android.R.id.text2 });
	}

	// 第一页之后按上一页最后一条的 collectTime 续取
	@Override
	void load(int page) {
		// Page 1, or an empty list, sends an empty collectTime. On page 3 the collectTime of the
		// last row already shown is sent as the cursor.
		String collectTime = page == 1 || items.isEmpty() ? "" : items.get(items.size() - 1).get("collectTime");
		loader.requestInformation(handler, keyword, page, collectTime);
	}

	@Override
	void open(Map<String, String> item) {
		Intent intent = new Intent(this, InformationInfoActivity.class);
		intent.putExtra("informationId", item.get("newsId"));
		startActivity(intent);
	}
}
