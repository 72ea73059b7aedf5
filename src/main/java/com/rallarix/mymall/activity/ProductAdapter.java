/*
 * List adapter that shows one row per OrderDetail on the product info screen. Each row displays a
 * price line and an item count line, and loads an image, looked up by the entry's order id,
 * through the activity's image loader.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.OrderDetail;

import java.util.ArrayList;

final class ProductAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<OrderDetail> items;
	private ImageView pic;
	private TextView priceView;
	private TextView numView;
	private ProductInfoActivity activity;
	
    /**
     * The raw list is stored as is and not copied. Its elements must be OrderDetail, or getView
     * fails with a ClassCastException.
     */
    public ProductAdapter(ProductInfoActivity activity, Context context, ArrayList data) { 
    	this.activity = activity;
        this.items = data;
        this.inflater = LayoutInflater.from(context);        
    }
    
    public final int getCount() { 
        return this.items.size();
    }

    /**
     * getItem returns the position itself, not the OrderDetail at that position.
     */
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }
    
    public final View getView(int position, View convertView, ViewGroup parent) {
    	
    	// convertView is not reused; a new row is inflated on every call. The pic, priceView and
    	// numView fields are overwritten per row, so they hold the views of the row bound last.
    	convertView = this.inflater.inflate(R.layout.orderlist_item, null);  
    	
        pic = (ImageView)convertView.findViewById(R.id.imageView);
        priceView = (TextView)convertView.findViewById(R.id.goods_id);
        numView = (TextView)convertView.findViewById(R.id.order_state);
        
        String coeId = this.items.get(position).getOrderId();
        // The price line shows getOrderNo() after a ¥ sign. The count line wraps getQuantity();
        // for example, quantity 3 gives 共有3件商品.
        String price = this.items.get(position).getOrderNo();
        int commodityNum = this.items.get(position).getQuantity();
        
        this.priceView.setText("¥" + price);
        this.numView.setText("共有" + commodityNum + "件商品");
        
        // The image URL comes from the session, keyed by the entry's getOrderId value.
        String url = UserSession.getInstance().getAdImage(coeId);

        this.activity.imageLoader.displayImage(url, this.pic);
  
        return convertView;
    }
}
