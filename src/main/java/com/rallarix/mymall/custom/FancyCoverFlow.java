package com.rallarix.mymall.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

import com.rallarix.mymall.R;

import org.xutils.common.util.DensityUtil;

/**
 * Gallery that rotates, scales, fades and desaturates each child by its distance from the center.
 * Children must be FancyCoverFlowItemWrapper, and setAdapter accepts only a CoverFlowAdapter.
 */
public class FancyCoverFlow extends Gallery 
{
	private float reflectionGap = 0.3f;

	// The camera is used to compute the rotation of the coverflow items
	
	private Camera camera;

	private int maxChildren = 4;

	private boolean flipped = false;

	private float scale;
	private float unselectedAlpha;
	private float unselectedSaturation;

	// Sets the maximum rotation angle for the items
	private int maxRotation = 0;

	// Vertical pivot of the scaling, as a fraction of the child's height
	private float reflectionHeight = 1f;
	private int maxDistance = Integer.MAX_VALUE;

	private boolean touchEnabled = true;

	public FancyCoverFlow(Context context) 
	{
		super(context);
		initCamera();
	}

	/**
	 * Unlike the three-argument constructor, this one leaves the layer type unchanged.
	 */
	public FancyCoverFlow(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initCamera();
		readAttributes(attrs);
	}

	@SuppressLint("NewApi")
	public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) 
		{
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		initCamera();
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) 
	{
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FancyCoverFlow);

		// Attribute indices follow R.styleable.FancyCoverFlow. With maxDistance at MAX_VALUE, the
		// distance is derived from the widths. A maxRotation of 0 disables rotation.
		maxDistance = a.getInteger(5, Integer.MAX_VALUE);
		reflectionHeight = a.getFloat(4, 1f);
		maxRotation = a.getInteger(3, 0);
		unselectedAlpha = a.getFloat(0, 0.5f);
		unselectedSaturation = a.getFloat(1, 0.0f);
		scale = a.getFloat(2, 0.75f);
		a.recycle();
	}

	private void initCamera() 
	{
		camera = new Camera();
	}

	/**
	 * Gets the reflection gap.
	 * 
	 * @return
	 */
	public final float getReflectionGap() 
	{
		return this.reflectionGap;
	}

	/**
	 * Gets the maximum count of children.
	 * 
	 * @return
	 */
	public final int getMaxChildren() 
	{
		return this.maxChildren;
	}

	public final boolean isReversed() 
	{
		return this.flipped;
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) 
	{
		// This is the selected child's index among the visible children. Children from it onward
		// are drawn in reverse, so the selected one comes last and sits on top. With 5 children
		// and index 2, the order is 0,1,4,3,2.
		int firstVisible = this.getSelectedItemPosition()
				- this.getFirstVisiblePosition();

		if (i >= firstVisible) 
			if (i >= firstVisible) 
				i = (childCount - 1) - i + firstVisible; // Items right of the selected item
		return i;
		// are drawn from the outside in, so the
		// selected item is drawn last (in front).
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) 
	{
		final FancyCoverFlowItemWrapper item = (FancyCoverFlowItemWrapper) child;

		final Transformation transformImage = t;
		this.getChildAt(0).getLeft();
		Matrix imageMatrix;
		int rotationAngle = 0;

		transformImage.clear();
		transformImage.setTransformationType(Transformation.TYPE_BOTH);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) 
		{
			item.postInvalidate();
		}
		final int coverFlowWidth = this.getWidth();
		final int coverFlowCenter = coverFlowWidth / 2;
		final int childWidth = item.getWidth();
		final int childHeight = item.getHeight();
		// With maxDistance unset, dif = (childCenter - center) / ((width + childWidth) / 2),
		// clamped to -1..1. For width 1000, childWidth 200 and a child center at 800, that is
		// 300/600 = 0.5.
		final int childCenter = item.getLeft() + childWidth / 2;

		// dif is the child's offset from the center, normalized to -1..1;
		// it drives rotation, alpha, saturation and scale
		
		float dif = Math.min(
		 1.0f,
		 Math.max(-1 ,1.0f
				/ (maxDistance == Integer.MAX_VALUE ? (int) ((coverFlowWidth + childWidth) / 2.0f)
						: maxDistance) * (childCenter - coverFlowCenter)));

		// Alpha and saturation
		if (this.unselectedAlpha != 1) 
		{
			// Alpha falls linearly from 1 at the center to unselectedAlpha at |dif| = 1. With 0.5
			// and dif 0.5, this gives 0.75.
			final float factorAlpha = (unselectedAlpha - 1) * Math.abs(dif) + 1;
			transformImage.setAlpha(factorAlpha);
		}

		if (this.unselectedSaturation != 1) 
		{
			// Pass a value between 0 (total desaturation) and 1 (saturation
			// unchanged) to saturate or desaturate manually
			final float satFactor = (unselectedSaturation - 1) * Math.abs(dif) + 1;
			item.setSaturation(satFactor);
		}

		imageMatrix = transformImage.getMatrix();

		if (maxRotation != 0) 
		{
			// Apply rotation around y axis
			final float rotationFactor = -dif;
			// camera.getMatrix overwrites imageMatrix, so the rotation must come before the scale
			// and move steps.
			rotationAngle = (int) (rotationFactor * this.maxRotation);
			camera.save();

			camera.rotateY(rotationAngle);
			camera.getMatrix(imageMatrix);

			camera.restore();

		}

		// The scale field only switches this branch on. The factor below does not use its value.
		if (this.scale != 1.0F) 
		{
			final float scaleFactor = 0.5F * (1F- Math.abs(dif)) * (1F- Math.abs(dif)) * (1F- Math.abs(dif)) + 0.5F;// cubic falloff from 1.0 at the center to 0.5 at the edges
			final float heightPadding = childHeight * this.reflectionHeight;
			final float widthPadding = childWidth / 2f;
			// Scaling pivots at the horizontal center and at reflectionHeight times the height,
			// where 1 is the bottom edge.
			imageMatrix.preTranslate(-widthPadding, -heightPadding);
			imageMatrix.postScale(scaleFactor, scaleFactor);
			imageMatrix.postTranslate(widthPadding, heightPadding);

			// Move the image
			
			if (dif != 0f)// shift items that are not in the center horizontally
			{						
				final float pastOnGap  = 25;
				// Equals 1 - 6.25(|dif| - 0.4)². It is 0 at |dif| 0 and 0.8, peaks at 1 for 0.4,
				// and reaches -1.25 at 1. So items shift outward by up to 25dp, then back inward
				// near the edges.
				final double moveForStart = -6.249999999999999 * (Math.abs(dif) - 0.4) * (Math.abs(dif) - 0.4) + 1.0;
				
				imageMatrix.postTranslate((float) (moveForStart * (dif>0?1:-1)*DensityUtil.dip2px(pastOnGap)), 0f);

			}
			
		}

		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) 
	{
		if (this.touchEnabled) 
		{
			return super.onInterceptTouchEvent(event);
		}
		// With touch disabled, every event is intercepted, and onTouchEvent then returns false.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Invalidating the children marks them dirty, so each wrapper re-renders its cached bitmap
		// while scrolling.
		for (int i = 0; i < this.getChildCount(); ++i) 
		{
			this.getChildAt(i).invalidate();
		}
		
		if (this.touchEnabled) 
		{
			return super.onTouchEvent(event);
		}
		return false;
	}

	@Override
	public void setAdapter(SpinnerAdapter adapter) 
	{
		if (!(adapter instanceof CoverFlowAdapter)) 
		{
			throw new ClassCastException(FancyCoverFlow.class.getSimpleName()
					+ " only works in conjunction with a "
					+ CoverFlowAdapter.class.getSimpleName());
		}

		super.setAdapter(adapter);
	}

	@Override
	public void setUnselectedAlpha(float unselectedAlpha) 
	{
		super.setUnselectedAlpha(unselectedAlpha);
		// Kept here as well, because getChildStaticTransformation reads this copy.
		this.unselectedAlpha = unselectedAlpha;
	}
}
