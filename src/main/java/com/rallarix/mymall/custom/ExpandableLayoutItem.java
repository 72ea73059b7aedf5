/*
 * Builds a collapsible row: it inflates a fixed wrapper layout into itself, then fills the
 * wrapper's header and content containers with the two layouts named by its ExpandableLayout XML
 * attributes. The content container is left hidden, so only the header shows until its visibility
 * is changed elsewhere.
 */
package com.rallarix.mymall.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rallarix.mymall.R;

public class ExpandableLayoutItem extends RelativeLayout 
{
	private RelativeLayout headerLayout;
	private RelativeLayout contentLayout;
	
	public ExpandableLayoutItem(Context context) 
	{
		// Only the constructors that take attributes call initLayout, so a view made this way has
		// null headerLayout and contentLayout and no inflated children.
		super(context);
	}

	public ExpandableLayoutItem(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initLayout(context, attrs);
	}

	public ExpandableLayoutItem(Context context, AttributeSet attrs,
			int defStyle) 
	{
		super(context, attrs, defStyle);	
		initLayout(context, attrs);
	}

	private void initLayout(Context context, AttributeSet attrs)
	{
		int headerResourceId = -1;
		int contentResourceId = -1;
		  
	    View view = LayoutInflater.from(context).inflate(R.layout.expdandablelayout_item, this);  
	    headerLayout = (RelativeLayout) view.findViewById(R.id.header_layout);
	    TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
	    // Index 0 holds the header layout and index 1 the content layout; -1 marks an attribute
	    // that is not set.
	    headerResourceId = arr.getResourceId(0, -1);
	    contentResourceId = arr.getResourceId(1, -1);
	    arr.recycle();
	    
	    contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);

	    // The check runs after the wrapper is already inflated and attached. A missing attribute
	    // still aborts construction with an exception.
	    if (headerResourceId == -1 || contentResourceId == -1) 
	    {
	    	throw new IllegalArgumentException("HeaderLayout and ContentLayout cannot be null!");
		}
	    
	    // inflate header layout
	    View header = LayoutInflater.from(context).inflate(headerResourceId, null);
	    // The header takes the full width, while the content below only wraps its own size.
	    header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
	    		ViewGroup.LayoutParams.WRAP_CONTENT));
	    headerLayout.addView(header);
	    setTag(ExpandableLayoutItem.class.getName());
	    
	    // add content to content layout
	    View content = LayoutInflater.from(context).inflate(contentResourceId, null);
	    content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
	    	ViewGroup.LayoutParams.WRAP_CONTENT));
	    contentLayout.addView(content);
	    
	    contentLayout.setVisibility(GONE);
	}
		
}
