/*
 * Keeps a banner ViewPager's indicator dots and banner handler in step with paging, for either a
 * MainActivity or a MainFragment. The constructor used decides whose fields are read and written.
 * On each scroll the page index is stored and the dot at that index modulo the ad count is
 * highlighted. Drag and idle states send handler messages 2 and 3, and a selected page sends
 * message 4 carrying the page index.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.rallarix.mymall.R;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener
{
	private MainActivity activity;
	/** The home tab's banner: its dots, bannerCurrent and bannerHandler take the part of the activity's. */
	private MainFragment fragment;
	
	BannerPageChangeListener(MainActivity activity)
	{
		this.activity = activity;
	}

	BannerPageChangeListener(MainFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * With the activity constructor, fragment stays null and the activity's handler is used; with
	 * the fragment constructor, the fragment's handler is used.
	 */
	private Handler bannerHandler()
	{
		return fragment != null ? fragment.bannerHandler : activity.bannerHandler;
	}

	private void onFragmentPageScrolled(int position)
	{
		// With no dots or a single dot there is nothing to switch, so even bannerCurrent is left
		// unchanged.
		if (fragment.bannerDots == null || fragment.bannerDots.size() < 2)
			return;
		fragment.bannerCurrent = position;
		for (int i = 0; i < fragment.bannerDots.size(); i++)
		{
			// The pager reports unbounded positions, so the position is reduced by the item count:
			// with 3 items, position 7 highlights dot 1.
			fragment.bannerDots.get(i).setBackgroundResource(i == position % fragment.bannerItems.size()
					? R.drawable.shape_yellow_oval_banner_indicator : R.drawable.shape_banner_indicator_selector);
		}
	}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    	// A fragment owner takes precedence, and activity is null in that case, so the activity
    	// branch below must not run.
    	if (fragment != null)
    	{
    		onFragmentPageScrolled(arg0);
    		return;
    	}
    	if(activity.indicatorDots == null || activity.indicatorDots.size() < 2)
    		return;
    	
        activity.currentBannerIndex = arg0;
        for (int i = 0; i < activity.indicatorDots.size(); i++)
        {
            ImageView localImageView = (ImageView)activity.indicatorDots.get(i);
            // Same modulo mapping as the fragment path: the highlighted dot gets the red drawable
            // and every other dot gets the plain one.
            if (i == activity.currentBannerIndex % activity.adItems.size())
            {
                localImageView.setBackgroundResource(R.drawable.firstandendpage_dot_shuxu_red);
            }
            else
            {
                localImageView.setBackgroundResource(R.drawable.firstandendpage_dot_shuxu);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // In ViewPager, state 0 is idle and 1 is dragging; state 2, settling, sends nothing.
        switch (state)
        {
            case 0:
                bannerHandler().sendEmptyMessage(3);
                break;
            case 1:
                bannerHandler().sendEmptyMessage(2);
        }
    }

    // 当新的页面被选中时调用
    @Override
    public void onPageSelected(int arg0)
    {
        // Message 4 carries the newly selected page index in arg1; Message.obtain takes a message
        // from the shared pool instead of allocating one.
        bannerHandler().sendMessage(Message.obtain(bannerHandler(), 4, arg0, 0));
    }
}
