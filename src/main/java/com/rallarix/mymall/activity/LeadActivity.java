/*
 * Shows a three-page guide in a ViewPager with a row of dot indicators under it. onCreate inflates
 * the three guide layouts, builds the three indicators with page 0 marked, and registers the
 * activity as page-change listener. onPageSelected moves the marked drawable to the new page and
 * hides the row on the last page. onPause and onResume pass the context to com.b.a.b.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;

import com.rallarix.mymall.R;

import java.util.ArrayList;

public class LeadActivity extends MyBaseActivity implements OnPageChangeListener {

    /**
     * The pager built over the pages list.
     */
    private ViewPager pager;
    /**
     * Views for the guide pages, in display order.
     */
    ArrayList<View> pages;
    private ViewGroup indicatorLayout;
    private ImageView[] indicators;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead);
        this.context = this;
        pager = (ViewPager) this.findViewById(R.id.lead_viewPage);
        LayoutInflater inflater = getLayoutInflater();
        View one = inflater.inflate(R.layout.view_guide_one, null);
        View two = inflater.inflate(R.layout.view_guide_two, null);
        View three = inflater.inflate(R.layout.view_guide_three, null);

        this.indicatorLayout = (ViewGroup) this
                .findViewById(R.id.lead_viewGroup);
        // The indicator count is 3, matching the three pages added below, and onPageSelected takes
        // its last index, 2, as the last page.
        this.indicators = new ImageView[3];
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // A 20-pixel right margin spaces the dots apart.
        params.setMargins(0, 0, 20, 0);
        for (int i = 0; i < indicators.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            indicators[i] = imageView;
            // Page 0 starts with ic_no_select_item and the others with ic_select_item, the same
            // pairing onPageSelected uses.
            if (i == 0) {
                indicators[i]
                        .setBackgroundResource(R.drawable.ic_no_select_item);
            } else {
                indicators[i].setBackgroundResource(R.drawable.ic_select_item);
            }

            indicatorLayout.addView(imageView);
        }

        pages = new ArrayList<View>();
        pages.add(one);
        pages.add(two);
        pages.add(three);

        // The adapter takes this activity, and pages is filled before it is created.
        GuidePagerAdapter adapter = new GuidePagerAdapter(this);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // On the last page (index 2) every indicator is set to GONE. Other pages set
        // them visible again.
        for (int i = 0; i < indicators.length; i++) {
            // Example: selecting page 1 gives dot 1 ic_no_select_item and dots 0 and 2
            // ic_select_item.
            if (i == position) {
                indicators[i]
                        .setBackgroundResource(R.drawable.ic_no_select_item);
            } else {
                indicators[i].setBackgroundResource(R.drawable.ic_select_item);
            }
            // hide the indicators on the last page
            if (position == indicators.length - 1) {
                indicators[i].setVisibility(View.GONE);
            } else {
                indicators[i].setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.b.a.b.a(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.b.a.b.b(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
