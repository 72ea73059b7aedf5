/*
 * One listener class serves three screens, and the constructor used decides which fields are set.
 * The first constructor fills only the BrandAttentionActivity fields, which onClick uses. The
 * other two fill only infoActivity or brandActivity, which onItemClick uses. A listener must be
 * attached only in the role its constructor prepared, because each branch dereferences its own
 * activity field without a check.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.analytics.HistoryStore;

import java.util.HashMap;
import java.util.Map;

/**
 * BrandAttentionActivity 的品牌分类标签：选中该分类，先显示缓存的该分类品牌（302），再从服务器加载。
 * MyBrandInfoActivity 的品牌宫格：打开该品牌的品牌页。
 * MyMainBrandActivity 的商品列表：淘宝、天猫商品打开百川商品详情（并浮出比价窗），其它打开商品网页。
 */
final class BrandItemClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
	private BrandAttentionActivity attentionActivity;
	private String typeId;
	private ImageView mark;
	private TextView name;
	private MyBrandInfoActivity infoActivity;
	private MyMainBrandActivity brandActivity;

	BrandItemClickListener(BrandAttentionActivity activity, String typeId, ImageView mark, TextView name) {
		this.attentionActivity = activity;
		this.typeId = typeId;
		this.mark = mark;
		this.name = name;
	}

	BrandItemClickListener(MyBrandInfoActivity activity) {
		this.infoActivity = activity;
	}

	BrandItemClickListener(MyMainBrandActivity activity) {
		this.brandActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Resets every type tab to unselected, with the mark hidden and the default text colour,
		// before highlighting the clicked one. typeMarks and typeViews are parallel lists indexed
		// together.
		for (int i = 0; i < attentionActivity.typeMarks.size(); i++) {
			attentionActivity.typeMarks.get(i).setVisibility(View.GONE);
			attentionActivity.typeViews.get(i).setTextColor(attentionActivity.textColors);
		}
		mark.setVisibility(View.VISIBLE);
		name.setTextColor(attentionActivity.resources.getColorStateList(R.color.loading_text_color));
		// The selected type id is stored on the activity before the list task starts.
		attentionActivity.currentTypeId = typeId;
		HistoryStore.startListTask(attentionActivity.context, "brand_list", attentionActivity.handler,
				attentionActivity.brandResult, 302);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A non-null infoActivity means this is the MyBrandInfoActivity listener, where
		// brandActivity is null. The branch must therefore return before the product code below.
		if (infoActivity != null) {
			HashMap<String, Object> brand = infoActivity.brands.get(position);
			Intent intent = new Intent(infoActivity, FamousBrandImageActivity.class);
			intent.putExtra("brandId", String.valueOf(brand.get("")));
			intent.putExtra("shopId", String.valueOf(brand.get("shopId")));
			infoActivity.startActivity(intent);
			return;
		}
		// 列表头之后才是 productList 的行；占位行没有链接，不响应
		int index = position - brandActivity.listView.getHeaderViewsCount();
		// Example: with one header, position 0 gives index -1 and is ignored, and position 3 maps
		// to productList element 2.
		if (index < 0 || index >= brandActivity.productList.size()) {
			return;
		}
		Map<String, Object> product = brandActivity.productList.get(index);
		if (String.valueOf(product.get("url")).isEmpty()) {
			return;
		}
		String source = String.valueOf(product.get("source"));
		if (source.equals("taobao") || source.equals("tmall")) {
			try {
				// The oid carries the source as a prefix that replaceFirst strips, so "taobao123"
				// with source "taobao" gives 123. Tmall items pass type 2 and Taobao items type 1.
				brandActivity.showTaokeItemDetail(Long.parseLong(String.valueOf(product.get("oid")).replaceFirst("^" + source, "")), index,
						source.equals("tmall") ? 2 : 1);
				// 淘宝详情页上浮出比价窗（与收藏列表相同）
				brandActivity.openSuspensionService(index);
				return;
			} catch (NumberFormatException e) {
			}
		}
		// Reached by sources other than Taobao and Tmall, and by Taobao or Tmall items whose
		// stripped oid is not a valid long.
		brandActivity.openProductPage(index);
	}
}
