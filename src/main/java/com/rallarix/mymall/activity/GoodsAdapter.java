/*
 * Backs the favourites list with its own list of OrderDetail items and binds each row through a
 * GoodsViewHolder kept in the row's tag. Each checkbox gets a CheckClickListener that flips the
 * item's selected flag in the package-visible items list. Every count query also messages the
 * collect activity's handler, 6 when the list is empty and 7 otherwise.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ImageLoader;
import com.rallarix.mymall.model.OrderDetail;

import java.util.ArrayList;

/**
 * 收藏商品Adapter
 */
public final class GoodsAdapter extends BaseAdapter
{
  private MyCollectActivity action;
  
  private LayoutInflater inflater;
  
  private ImageLoader imageLoader;
  
  /**
   * Filled by copying entries from the caller's list in the constructor and replaceItems, so later
   * changes to that list show only after replaceItems.
   */
  ArrayList<OrderDetail> items = new ArrayList<OrderDetail>();
  
  private Context context;
  
  private String type = "";
  
  /**
   * 构造函数
   * 
   * @param context
   */
  public GoodsAdapter(MyCollectActivity activity,Context context, ArrayList arrayList, String string)
  {
    this.action = activity;
    inflater = LayoutInflater.from(context);
    this.context = context;
    imageLoader = new ImageLoader(context);
    
    // Each element is cast to OrderDetail, so a raw list holding other types fails here with
    // ClassCastException.
    for (int i = 0; i < arrayList.size(); i++)
    {
      items.add((OrderDetail)arrayList.get(i));
    }
    type = string;
  }
  
  /**
   * 更新产品列表
   * 
   * @param goodList
   */
  public void replaceItems(ArrayList<OrderDetail> goodList)
  {
    items.clear();
    for (int i = 0; i < goodList.size(); i++)
    {
      items.add(goodList.get(i));
    }
    // Notifying after the refill makes the list view rebind its rows from the new data.
    this.notifyDataSetChanged();
  }
  
  /**
   * 获取个数
   */
  @Override
  public int getCount()
  {
  
  	// The list view may call this several times per layout, so message 6 or 7 can be sent
  	// repeatedly.
  	if(items.size()==0){
  		action.handler.sendEmptyMessage(6);
  	}else {
  		action.handler.sendEmptyMessage(7);
  	}
    return items.size();
  }
  
  /**
   * 获取节点
   */
  @Override
  public Object getItem(int position)
  {
    return items.get(position);
  }
  
  /**
   * 获取当前节点
   */
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  /**
   * 获取view
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    GoodsViewHolder holder;
    // Inflate and look up child views only for a new row; a recycled row reuses the holder stored
    // in its tag.
    if (convertView == null)
    {
      holder = new GoodsViewHolder(action);
      convertView = inflater.inflate(R.layout.activity_collect_list_item, null);
      holder.imageView = (ImageView)convertView.findViewById(R.id.activity_collect_list_item_image);
      holder.checkBox = (ImageView)convertView.findViewById(R.id.activity_collect_list_item_check);
      
      holder.titleView = (TextView)convertView.findViewById(R.id.activity_collect_list_item_name);
      holder.priceView = (TextView)convertView.findViewById(R.id.activity_collect_list_item_price);
      holder.originalPriceView = (TextView)convertView.findViewById(R.id.activity_collect_list_item_orgprice);
      convertView.setTag(holder);
    }
    else
    {
      holder = (GoodsViewHolder)convertView.getTag();
    }
    holder.titleView.setText(Html.fromHtml(items.get(position).getPrice()));
    holder.priceView.setText(items.get(position).getStatus() + "");
    // In the insiprationPro mode the original price is hidden; in any other mode it is drawn with
    // a strike-through.
    if (type.equals("insiprationPro"))
    {
      holder.originalPriceView.setVisibility(View.GONE);
      holder.titleView.setText(Html.fromHtml(items.get(position).getPrice()));
    }
    else
    {
      holder.originalPriceView.setText(items.get(position).getPayType() + "");
      holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
    imageLoader.displayImage(items.get(position).getSize(), holder.imageView,
      com.baidu.android.pushservice.a.b.c.dpToPx(context, 0.0F), holder.imageView.getWidth(),
      holder.imageView.getHeight());
    
    // The background is set on every bind so a recycled row doesn't keep the previous item's check
    // state.
    if (items.get(position).isSelected())
    {
      holder.checkBox.setBackgroundResource(R.drawable.activity_collect_selected);
    }
    else
    {
      holder.checkBox.setBackgroundResource(R.drawable.activity_collect_noselect);
    }
    holder.checkBox.setOnClickListener(new CheckClickListener(this, position));
    return convertView;
  }
  
}
