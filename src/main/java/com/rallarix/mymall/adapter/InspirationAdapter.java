/*
 * List adapter for the inspiration street screen; each row is built from one map of item fields.
 * getView builds a row only once per position, keeps it in viewCache and ignores convertView, so
 * later calls return the same view object. Each row attaches four listener types
 * (FavoriteClickListener2, ImageClickListener, KeywordClickListener, ProductClickListener), each
 * holding this adapter and the row position. Those listeners read the package-visible items,
 * context, handler and inspirationId fields directly. openTaokeItem is the route into the Alibaba
 * trade SDK, and TradeCallback receives its result.
 */
package com.rallarix.mymall.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.rallarix.mymall.R;
import com.rallarix.mymall.custom.AlignTextView;
import com.lidroid.xutils.BitmapUtils;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 灵感街Adapter
 *
 */
public final class InspirationAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private BitmapUtils imageLoader;
    /**
     * Passed by the listeners to ActionHelper when they submit feedback.
     */
    Handler handler;
    Context context;
    /**
     * Shared with the listeners, which read fields from these maps and write "isFavorite" back
     * into them.
     */
    List<Map<String, Object>> items;
    /**
     * Pixel width given to each product image; its height is derived from the image's "bili"
     * value.
     */
    private int imageWidth;
    String inspirationId;

    /**
     * Built views keyed by position. Nothing here clears it, so a position keeps its first-built
     * view even if items changes later.
     */
    private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

    /**
     * The id argument becomes inspirationId, which the listeners and TradeCallback attach to
     * feedback, intents and order records.
     */
    public InspirationAdapter(Context context, List<Map<String, Object>> items, Handler handler, String id, int imageWidth) {
        this.context = context;
        this.handler = handler;
        this.imageWidth = imageWidth;
        imageLoader = new BitmapUtils(context);
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.inspirationId = id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View retView = viewCache.get(position);

        InspirationViewHolder holder;
        if (retView == null) {
            convertView = inflater.inflate(R.layout.inspiration_item_content_layout, null);

            holder = new InspirationViewHolder(this);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.inspiration_item);
            holder.searchButton = (TextView) convertView.findViewById(R.id.search_button);
            holder.indexView = (TextView) convertView.findViewById(R.id.inspiration_index);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_text);
            holder.favoriteIcon = (ImageView) convertView.findViewById(R.id.favorite_icon);
            holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.image_container);
            holder.detailButton = (TextView) convertView.findViewById(R.id.detail_button);
            holder.productNameView = (TextView) convertView.findViewById(R.id.pro_name_text);
            convertView.setTag(holder);

            // Index label: at position 2 with total "10" the text is "3/10". indexOf("/")+1 is 2,
            // so "3/" is drawn at 22dp and "10" at 15dp.
            String text = String.valueOf((position + 1)) + "/" + items.get(position).get("total").toString();

            Spannable span = new SpannableString(text);
            span.setSpan(new AbsoluteSizeSpan(com.baidu.android.pushservice.a.b.c.dpToPx(context, 22.0F)), 0,
                    text.indexOf("/") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            span.setSpan(new AbsoluteSizeSpan(com.baidu.android.pushservice.a.b.c.dpToPx(context, 15.0F)),
                    text.indexOf("/") + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.indexView.setText(span);

            String productName = items.get(position).get("productName").toString();
            // A value that arrives as the text "null" is treated the same as an empty name, and
            // the view is hidden.
            if (productName.equals("null") || productName.equals("")) {
                holder.productNameView.setVisibility(View.GONE);
            } else {
                holder.productNameView.setVisibility(View.VISIBLE);
                holder.productNameView.setText(Html.fromHtml(productName));
            }

            holder.nameView.setText(items.get(position).get("").toString());

            Boolean isFavorite = (Boolean) items.get(position).get("isFavorite");
            if (isFavorite == null) {
                isFavorite = false;
            }

            // This tag keeps only the initial state; FavoriteClickListener2 reads the current
            // state from the item map instead.
            holder.favoriteIcon.setTag(isFavorite);

            // 设置favorite
            setFavoriteIcon(holder.favoriteIcon, isFavorite);

            holder.imageContainer.removeAllViews();
            // images
            List<Object> images = (List<Object>) items.get(position).get("imageText");
            for (int i = 0; i < images.size(); i++) {

                // "bili" is used as the height-to-width factor. With imageWidth 600 and bili 1.5
                // the image becomes 600 by 900. A value of 0 keeps the layout's own size, and text
                // that is not a number throws NumberFormatException.
                float biLi = Float.parseFloat(((Map<String, String>) images.get(i)).get("bili").toString());
                View itemProduct = inflater.inflate(R.layout.item_inspiration_product, null);
                AlignTextView tv = (AlignTextView) itemProduct.findViewById(R.id.productSubtitle);

                if (((Map<String, String>) images.get(i)).get("attributeText").toString().equals("null")
                        || ((Map<String, String>) images.get(i)).get("attributeText").toString().equals("")) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(((Map<String, String>) images.get(i)).get("attributeText").toString());
                }

                TextView tvProPrice = (TextView) itemProduct.findViewById(R.id.pro_price);

                ImageView iv = (ImageView) itemProduct.findViewById(R.id.product_image);

                // 价格只在最后一张图片下显示
                tvProPrice.setText("" + items.get(position).get("productPrice").toString());
                tvProPrice.setVisibility(View.GONE);
                if (i == (images.size() - 1)) {
                    tvProPrice.setVisibility(View.VISIBLE);
                }

                if (biLi != 0) {
                    iv.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, (int) (biLi * imageWidth)));
                }

                // A missing image URL hides the image, but its click listener is still attached.
                if (((Map<String, String>) images.get(i)).get("attributeImageUrl").toString().equals("null")
                        || ((Map<String, String>) images.get(i)).get("attributeImageUrl").toString().equals("")) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                    imageLoader.display(iv, ((Map<String, String>) images.get(i)).get("attributeImageUrl").toString());
                }

                iv.setOnClickListener(new ImageClickListener(this, position));
                holder.imageContainer.addView(itemProduct);
            }

            // FavoriteClickListener2 reads these tags: nameView serves as the favorite count, so
            // its text must parse as an integer, and favoriteIcon is the icon it swaps.
            holder.rootLayout.setTag(R.id.tag_first, holder.nameView);
            holder.rootLayout.setTag(R.id.tag_second, holder.favoriteIcon);
            holder.rootLayout.setOnClickListener(new FavoriteClickListener2(this, position));

            // INVISIBLE keeps the button's space in the layout, and the click listener below is
            // attached either way.
            if (items.get(position).get("productkeyword").toString().equals("null")) {
                holder.searchButton.setVisibility(View.INVISIBLE);
            } else {
                holder.searchButton.setVisibility(View.VISIBLE);
            }

            holder.searchButton.setOnClickListener(new KeywordClickListener(this, position));
            holder.detailButton.setOnClickListener(new ProductClickListener(this, position));

            viewCache.put(position, convertView);
            retView = convertView;
        }
        return retView;
    }

    /**
     * 设置favoriteIcon
     */
    static void setFavoriteIcon(ImageView thumbnail, boolean isFavorite) {
        // This method is shared with FavoriteClickListener2, so the initial render and each toggle
        // use the same two drawables.
        if (isFavorite) {
            thumbnail.setBackgroundResource(R.drawable.icon_favorite_selected_inspiration);
        } else {
            thumbnail.setBackgroundResource(R.drawable.icon_favorite_unselected_inspiration);

        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, which is stable only while items is not reordered.
        return position;
    }

    /**
     * 跳转到淘宝客详情页
     */
    public void openTaokeItem(final int platformType, final long id, int position) {

        // platformType arrives from the listeners as 1 or 2. context is cast to Activity, so a
        // non-Activity context throws ClassCastException, which the calling listeners catch and
        // answer by opening the web view. The TradeCallback keeps position so it can find this
        // item's fields when the result arrives.
        TaeWebViewUiSettings taeUIsetting = new TaeWebViewUiSettings();
        TaokeParams taokeParams = new TaokeParams();
        taokeParams.pid = "";
        taokeParams.unionId = "null";

        ItemService itemService = AlibabaSDK.getService(ItemService.class);

        itemService.showTaokeItemDetailByItemId((Activity) context, new TradeCallback(this, position), taeUIsetting,
                id, platformType, null, taokeParams);

    }
}
