/*
 * Supplies pages to a banner ViewPager that seems endless: getCount reports Integer.MAX_VALUE, and
 * each requested index wraps onto a fixed list of inflated banner views, one per ad map. Views are
 * built once in the constructor and then reused. instantiateItem moves a view into the container,
 * attaches an AdClickListener and loads the map's albumImageUrl into the view's album_image.
 * destroyItem does nothing, so views stay built for reuse.
 */
package com.rallarix.mymall.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.rallarix.mymall.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BannerPagerAdapter extends PagerAdapter
{
    /** The screen whose ads these are: MainActivity, or the activity of a home tab fragment. */
    Activity activity;
    private List<Map<String, Object>> dataList;
    private BitmapUtils imageLoader;
    private LayoutInflater inflater;
    private ArrayList<View> pageViews = new ArrayList<View>();
    
    public BannerPagerAdapter(Activity activity, Context context, List dataList)
    {
        this.activity = activity;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
        imageLoader = new BitmapUtils(context);
        // Each ad map becomes one page, and the map is stored as the view's tag so instantiateItem
        // can read the image URL from it later.
        for(Map<String, Object> advertisement : this.dataList)
        {
        	View localView = inflater.inflate(R.layout.activity_main_banner, null);
        	localView.setTag(advertisement);
        	pageViews.add(localView);
        }
        // The shown page and its two neighbours must be different views, so with fewer than three
        // pages the set of ads is inflated again.
        int adCount = pageViews.size();
        // With 1 ad the loop runs twice (1 to 2 to 3 views) and with 2 ads once (2 to 4). With no
        // ads adCount is 0, so the loop is skipped instead of spinning forever.
        while (adCount > 0 && pageViews.size() < 3)
        {
        	for (int i = 0; i < adCount; i++)
        	{
        		View copyView = inflater.inflate(R.layout.activity_main_banner, null);
        		copyView.setTag(pageViews.get(i).getTag());
        		pageViews.add(copyView);
        	}
        }
    }

    /**
     * Views are never removed here; instantiateItem detaches a reused view from its current parent
     * before adding it again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
    }

    @Override
    public int getCount()
    {
        // An effectively unbounded count lets the pager keep advancing, and instantiateItem picks
        // the real content by modulo.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int index)
    {
		View localView = null;
		if(pageViews.size()>0)
		{
	    	// Index 7 over 3 views gives page 1. Java's % keeps the sign of the dividend, so the
	    	// next step lifts a negative remainder into range.
	    	int position = index % pageViews.size();
			if (position < 0)
			{
				position = position + pageViews.size();
			}
			
			localView = pageViews.get(position);
			
			// 如果View已经在之前添加到了一个父组件，则必须先remove，否则会抛出IllegalStateException
			ViewParent vp = localView.getParent();
            if (vp != null)
            {
            	ViewGroup parent = (ViewGroup) vp;
            	parent.removeView(localView);
            }
			container.addView(localView);
			// A new listener is attached each time the view is shown, replacing the one set
			// before.
			localView.setOnClickListener(new AdClickListener(BannerPagerAdapter.this));
			ImageView imageView = (ImageView) localView.findViewById(R.id.album_image);
			Map<String, Object> advertisement = (Map<String, Object>) localView.getTag();
			imageLoader.display(imageView, (String)advertisement.get("albumImageUrl"));
		}
		// With no pages, null is returned.
		return localView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        // Pages are the view objects themselves, so an identity check matches what instantiateItem
        // returns.
        return (arg0 == arg1);
    }
}
