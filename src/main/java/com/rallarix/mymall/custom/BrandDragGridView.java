/*
 * A GridView whose items can be long-pressed and dragged to new slots, with the column count taken
 * from the layout or chosen from screen orientation. On a touch-down over an item with dragging
 * enabled, it schedules a delayed long-press task and records the item, a bitmap snapshot of it,
 * and the offsets from the finger to the item's corner and to the screen. While dragging, each
 * move repositions a translucent floating ImageView held by the WindowManager. When the finger
 * crosses another item, it asks the adapter to reorder and registers a pre-draw listener for the
 * slide animation. Lifting or cancelling removes the floating image and unhides the item; the
 * delete click removes an item through the same adapter.
 */
package com.rallarix.mymall.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 拖动的GridView，并且可以自己调节列数
 * 
 */
public class BrandDragGridView extends GridView implements View.OnClickListener {
	/**
	 * 删除按钮引用
	 */
	ImageButton mRemoveButton;
	/**
	 * 拖动项引用
	 */
	private View mDragItemView = null;
	/**
	 * 屏幕上最后一个Item的View对象
	 */
	private View mLastItemView = null;
	/**
	 * window对象引用
	 */
	WindowManager mWindowManager;

	/**
	 * 手指按下时的xy坐标
	 */
	int mDownX;
	int mDownY;

	private int mMoveX;

	// 手指触碰屏幕准实时坐标
	int mMoveY;

	/**
	 * 拖动列
	 */
	int mDragPosition;
	/**
	 * 触屏点到拖动项各种边界的偏移
	 */
	int mDragOffsetX;
	int mDragOffsetY;

	/**
	 * 触屏点相对于屏幕的坐标偏移
	 */
	int mOffsetX2;

	int mOffsetY2;

	/**
	 * 状态栏的高度
	 */
	int mStatusHeight;

	/**
	 * DragGridView自动向下滚动的边界值
	 */
	int mDownScrollBorder;
	/**
	 * DragGridView自动向上滚动的边界值
	 */
	int mUpScrollBorder;
	/**
	 * 长按的毫秒数
	 */
	private long mDragResponseMS = 1000;
	/**
	 * 是否是拖动
	 */
	boolean mIsDrag = false;

	/**
	 * 是否可以拖动
	 */
	private boolean mCanDrag = false;

	/**
	 * 是否处于动画状态
	 */
	private boolean mIsAnimate = false;

	/**
	 * 是否对其他地方释放
	 */
	boolean mIsDrop = false;
	/**
	 * 是否允许拖动换位置
	 */
	boolean mAllowDragSwap = true;

	/**
	 * x轴方向的代表列数，默认为-1
	 */
	int mHorizontalNum;

	/**
	 * 旋转的次数
	 */
	int mRotateNum = 0;

	/**
	 * Snapshot of the pressed item, copied from its drawing cache with Bitmap.createBitmap so it
	 * outlives destroyDrawingCache.
	 */
	Bitmap mDragBitmap;

	/**
	 * Assigned only by setAdapter; updateDragPosition and removeDragView dereference it without a
	 * null check, so an adapter must be set before any drag.
	 */
	DragGridAdapter mDragAdapter;

	/**
	 * 拖动时显示的图像
	 */
	ImageView mDragImageView;

	/**
	 * 标记变量是否设置了列数
	 */
	private boolean mIsHorizontalNumSet;

	/**
	 * 默认列数
	 */
	private int mDeAultHorizontalNum = 4;

	/**
	 * 拖动时镜像的布局参数
	 */

	WindowManager.LayoutParams mWindowParams;

	/**
	 * Created on the constructing thread; the long-press and auto-scroll runnables are posted to
	 * it and removed from it.
	 */
	Handler mHandler = new Handler();

	private Runnable mLongClickRunnable = new DragLongPressTask(this);

	Runnable mDragScrollRunnable = new DragScrollTask(this);

	private Runnable mAnimationRunnable = new DragAnimationTask(this);

	/**
	 * 
	 * @param context
	 */
	public BrandDragGridView(Context context) {
		this(context, null);
	}

	/**
	 * 
	 * @param context
	 * @param attrs
	 */
	public BrandDragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public BrandDragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		new DragGridObserver(this);

		context.getSystemService(Context.VIBRATOR_SERVICE);

		mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		// getStatusHeight casts the context to Activity, so this constructor throws
		// ClassCastException for any other context.
		mStatusHeight = getStatusHeight(context);

		TypedArray a = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.numColumns }, defStyle, 0);
		// hasValue tells whether the layout gave numColumns explicitly, as opposed to taking the
		// default.
		mIsHorizontalNumSet = a.hasValue(0);
		a.recycle();

		if (!mIsHorizontalNumSet) {
			// -1 marks "no explicit count"; onMeasure replaces it with 6 in landscape or
			// mDeAultHorizontalNum otherwise.
			mHorizontalNum = -1;
		}
	}

	/**
	 * 
	 * @param context
	 * @return 返回状态栏的高度
	 */
	private static int getStatusHeight(Context context) {
		Rect frame = new Rect();
		((Activity) context).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);

		// The top of the visible display frame equals the status bar height only once the window
		// is laid out; it can still be 0 during construction.
		int result = frame.top;

		if (result == 0) {
			try {
				// Fallback reads the platform's status_bar_height dimension id by reflection; any
				// exception leaves result at 0.
				Class<?> c = Class.forName("com.android.internal.R$dimen");

				Object o = c.newInstance();

				Field field = c.getField("status_bar_height");

				// The field holds a resource id, which getDimensionPixelSize then converts to
				// pixels.
				int x = Integer.parseInt(field.get(o).toString());

				result = context.getResources().getDimensionPixelSize(x);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Each axis animates from its start offset (x0, y0) to 0, so the view appears displaced and
	 * then slides into its laid-out place.
	 */
	static AnimatorSet createTranslateAnimator(View view, float x0, float x1,
			float y0, float y1) {
		ObjectAnimator translateX = ObjectAnimator.ofFloat(view, "translationX",
				new float[] { x0, 0.0F });

		ObjectAnimator translateY = ObjectAnimator.ofFloat(view, "translationY",
				new float[] { y0, 0.0F });

		AnimatorSet animSet = new AnimatorSet();

		animSet.playTogether(translateX, translateY);

		return animSet;
	}

	/**
	 * 
	 * @param x
	 * @param y
	 *            表示当前滑到的位置
	 */
	private void updateDragPosition(int x, int y) {
		// Keeps the dragged slot invisible while the floating image stands in for it.
		mDragAdapter.setHiddenPosition(mDragPosition);

		// Converts grid coordinates to window coordinates, the same formula as createDragImage.
		// Example: touch (150,300), drag offset (30,40), screen offset (0,200), status bar 60
		// gives x=120, y=400.
		mWindowParams.x = x - mDragOffsetX + mOffsetX2;
		mWindowParams.y = y - mDragOffsetY + mOffsetY2 - mStatusHeight;

		// 更新镜像位置，其实是更新镜像的LayoutParams
		if (mDragImageView != null) {
			mWindowManager.updateViewLayout(mDragImageView, mWindowParams);
		}

		// Returns INVALID_POSITION over gaps or outside any item.
		int tempPos = pointToPosition(x, y);

		/**
		 * 假设用户移动到了另一个Item上，我们要把这两个Item对调的话，我们就执行动画。
		 * 具体逻辑可结合DragGridAdapter的reorderItems()方法来看。 注意这里假如没有tempPos != -1
		 * 这个判断的话，我们将可能对一个Id为-1的Item执行动画。
		 */
		if (tempPos != mDragPosition && tempPos != AdapterView.INVALID_POSITION
				&& mAllowDragSwap) {
			mDragAdapter.reorderItems(mDragPosition, tempPos);

			// After reorderItems the dragged item's data sits at tempPos, so that slot is the one
			// hidden now.
			mDragAdapter.setHiddenPosition(tempPos);

			ViewTreeObserver observer = getViewTreeObserver();
			// The listener runs on the next pre-draw, after the adapter change has relaid out the
			// grid.
			observer.addOnPreDrawListener(new DragPreDrawListener(this,
					observer, tempPos));
		}

		// The auto-scroll task is posted again on every drag update.
		mHandler.post(mDragScrollRunnable);
	}

	/**
	 * 对调位置时，把from到to之间的Item平移到新位置
	 */
	static void animateReorder(BrandDragGridView view, int from, int to) {
		// Every item between from and to shifts one slot, so each starts offset at its previous
		// slot and slides to its new one.
		boolean forward = to > from;

		List<Animator> animators = new LinkedList<>();

		if (forward) {
			for (int pos = from; pos < to; pos++) {
				// Assumes every position in the range is on screen; otherwise getChildAt returns
				// null.
				View child = view.getChildAt(pos - view.getFirstVisiblePosition());
				System.out.println(pos);
				// 行末的Item移到下一行行首
				if ((pos + 1) % view.mHorizontalNum == 0) {
					animators.add(createTranslateAnimator(child,
							-child.getWidth() * (view.mHorizontalNum - 1), 0.0F,
							child.getHeight(), 0.0F));
				} else {
					animators.add(createTranslateAnimator(child,
							child.getWidth(), 0.0F, 0.0F, 0.0F));
				}
			}
		} else {
			for (int pos = from; pos > to; pos--) {
				View child = view.getChildAt(pos - view.getFirstVisiblePosition());
				// 行首的Item移到上一行行末
				if ((view.mHorizontalNum + pos) % view.mHorizontalNum == 0) {
					animators.add(createTranslateAnimator(child,
							child.getWidth() * (view.mHorizontalNum - 1), 0.0F,
							-child.getHeight(), 0.0F));
				} else {
					animators.add(createTranslateAnimator(child,
							-child.getWidth(), 0.0F, 0.0F, 0.0F));
				}
			}
		}

		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(animators);
		animSet.setDuration(300L);
		animSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animSet.addListener(new ReorderAnimatorListener(view));
		animSet.start();
	}

	/**
	 * 创建拖动的镜像并添加到窗口
	 */
	static void createDragImage(BrandDragGridView view, Bitmap bitmap, int x,
			int y) {
		// Same position formula as updateDragPosition; alpha 0.55 makes it translucent.
		view.mWindowParams = new WindowManager.LayoutParams();
		view.mWindowParams.format = PixelFormat.TRANSLUCENT;
		view.mWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
		view.mWindowParams.x = x - view.mDragOffsetX + view.mOffsetX2;
		view.mWindowParams.y = y - view.mDragOffsetY + view.mOffsetY2
				- view.mStatusHeight;
		view.mWindowParams.alpha = 0.55F;
		view.mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		view.mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The image window can't take focus or touches, so gestures keep reaching the grid
		// underneath.
		view.mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		view.mDragImageView = new ImageView(view.getContext());
		view.mDragImageView.setImageBitmap(bitmap);
		// Adds a separate window-level view; removeDragView must remove it.
		view.mWindowManager.addView(view.mDragImageView, view.mWindowParams);
	}

	/**
	 * 让Item来回晃动
	 */
	static void shakeView(BrandDragGridView view, View child) {
		// The counter advances on every call and cycles through 15 slots. Slots 0 to 3 pick fixed
		// angles, and slots 4 to 14 all use 1.5 degrees.
		int index = view.mRotateNum++ % 15;
		float degree;
		if (index == 0) {
			degree = 1.8F;
		} else if (index == 1) {
			degree = -2.0F;
		} else if (index == 2) {
			degree = 2.0F;
		} else if (index == 3) {
			degree = -1.5F;
		} else {
			degree = 1.5F;
		}
		// Pivot (0,0) with the default absolute pivot type rotates about the child's top-left
		// corner, each half for 50 ms.
		RotateAnimation rotate = new RotateAnimation(degree, -degree, 0.0F, 0.0F);
		RotateAnimation rotateBack = new RotateAnimation(-degree, degree, 0.0F, 0.0F);
		rotate.setDuration(50L);
		rotateBack.setDuration(50L);
		rotate.setAnimationListener(new ShakeAnimationListener(view, rotate,
				child, rotateBack));
		rotateBack.setAnimationListener(new ShakeBackAnimationListener(view,
				rotateBack, child, rotate));
		child.startAnimation(rotate);
	}

	static void setDragging(BrandDragGridView view, boolean dragging) {
		view.mIsDrag = true;
	}

	static void setDropped(BrandDragGridView view, boolean dropped) {
		view.mIsDrop = true;
	}

	final void checkState() {

		if (mHandler == null || mAnimationRunnable == null) {
		}
	}

	private void removeDragView() {
		// The child is null when the position has scrolled off screen, so only a visible child is
		// made visible again.
		View view = getChildAt(mDragPosition - getFirstVisiblePosition());

		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}

		// -1 clears the adapter's hidden slot.
		mDragAdapter.setHiddenPosition(-1);

		// The null check means repeated calls remove the window view only once.
		if (mDragImageView != null) {

			mWindowManager.removeView(mDragImageView);

			mDragImageView = null;
		}
	}

	// 隐藏拖动的Item
	final void hideDragItem() {
		if (mDragAdapter != null) {
			// mDragItemView is the item found by the last ACTION_DOWN that landed on one.
			mDragItemView.setVisibility(View.INVISIBLE);
		}
	}

	static boolean isSwapAnimating(BrandDragGridView view) {
		return false;
	}

	public final void enableDrag() {
		mCanDrag = true;
	}

	public final void disableDrag() {
		mCanDrag = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Runs before child and onTouchEvent handling, so the down point and position are recorded
		// for every gesture.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = (int) event.getX();
			mDownY = (int) event.getY();

			// mDragPosition is overwritten on each touch-down.
			mDragPosition = pointToPosition(mDownX, mDownY);

			// 手指按下若没到要拖动的Item则不拦截手势
			if (mDragPosition == AdapterView.INVALID_POSITION) {
				return super.dispatchTouchEvent(event);
			}

			mDragItemView = getChildAt(mDragPosition - getFirstVisiblePosition());

			if (mCanDrag) { // 手指按下一段时间后认为是要拖动Item。
				// The default delay is 1000 ms; a move past the touch slop, an up or a cancel
				// removes the pending task.
				mHandler.postDelayed(mLongClickRunnable, mDragResponseMS);
				// 获取触屏点到item边界的偏移
				mDragOffsetY = mDownY - mDragItemView.getTop();
				mDragOffsetX = mDownX - mDragItemView.getLeft();
				// 计算触屏点相对于屏幕的坐标偏移，即RawY - y
				mOffsetY2 = (int) (event.getRawY() - mDownY); // 间距
				mOffsetX2 = (int) (event.getRawX() - mDownX);

				// With a height of 1000 px, the borders are 200 and 800.
				mDownScrollBorder = getHeight() / 5;

				mUpScrollBorder = getHeight() * 4 / 5;

				// 开启mDragItemView绘图缓存
				mDragItemView.setDrawingCacheEnabled(true);
				// 获取mDragItemView在缓存中的Bitmap对象
				mDragBitmap = Bitmap.createBitmap(mDragItemView
						.getDrawingCache());
				// 这一步很关键，释放绘图缓存，避免出现重复的镜像
				mDragItemView.destroyDrawingCache();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs((int) event.getX() - mDownX) > slop
					|| Math.abs((int) event.getY() - mDownY) > slop) {
				mHandler.removeCallbacks(mLongClickRunnable);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Lifting the finger or a cancelled gesture cancels a pending long-press and auto-scroll.
			mHandler.removeCallbacks(mLongClickRunnable);
			mHandler.removeCallbacks(mDragScrollRunnable);
			break;
		}

		// Every event still reaches the normal GridView handling, so clicks and scrolling keep
		// working.
		return super.dispatchTouchEvent(event);
	}

	// 点击删除按钮后的处理
	@Override
	public void onClick(View v) {

		if (mDragAdapter == null) {
			return;
		}

		// Edit mode is inferred from whether the remove button is currently shown.
		boolean isEdit = mRemoveButton != null && mRemoveButton.isShown();

		if (isEdit) {
			checkState();

			/**
			 * 判断位置是否有效并去除需要删除的item
			 */
			if (mDragPosition == AdapterView.INVALID_POSITION)
				return;

			String dragtips = "mDragPosition:" + mDragPosition + ", last:"
					+ getLastVisiblePosition();

			// Moving the pressed item to the last visible item's left/top makes updateDragPosition
			// reorder its data into the last visible slot, when swapping is allowed, so removing
			// that slot deletes it.
			if (mDragPosition != getLastVisiblePosition()) {

				hideDragItem();

				mLastItemView = getChildAt(getLastVisiblePosition()
						- getFirstVisiblePosition());

				int[] mLocations = new int[2];

				mLastItemView.getLocationOnScreen(mLocations);

				updateDragPosition(mLastItemView.getLeft(), mLastItemView.getTop());

			}

			removeDragView();

			mDragAdapter.removeItem(getLastVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// setNumColumns overwrites mHorizontalNum, so the orientation is checked only on the first
		// measure after construction without an XML count.
		if (mHorizontalNum == -1) {

			boolean Ori = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

			if (Ori) { // 横屏
				setNumColumns(6);
			} else { // 竖屏
				setNumColumns(mDeAultHorizontalNum);
			}
		}

		// Padding is cleared on every measure, overriding any padding set in the layout.
		setPadding(0, 0, 0, 0);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// onTouchEvent：在手指抬起的时候需要去除mDragAdapter里面的隐藏项，在手指移动的时候需要判断是否需要对调Item
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Events are consumed only when drag is enabled, a drag has started and the floating image
		// exists; otherwise default handling applies.
		if (mCanDrag && mIsDrag && mDragImageView != null) {
			switch (ev.getAction()) {

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:

				removeDragView();
				// 释放对Item的拖动
				mIsDrag = false;

				checkState();
				break;

			case MotionEvent.ACTION_MOVE:
				mMoveX = (int) ev.getX();
				mMoveY = (int) ev.getY();

				updateDragPosition(mMoveX, mMoveY);

				checkState();
				break;

			}

			// Returning true during a drag keeps the grid from scrolling or clicking under the
			// finger.
			return true;

		}

		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// An adapter not implementing DragGridAdapter is rejected with IllegalStateException.
		if (adapter instanceof DragGridAdapter) {
			mDragAdapter = (DragGridAdapter) adapter;
		} else {
			throw new IllegalStateException(
					"the adapter must be implements DragGridAdapter");
		}
	}

	@Override
	public void setColumnWidth(int columnWidth) {
		super.setColumnWidth(columnWidth);
	}

	@Override
	public void setHorizontalSpacing(int horizontalSpacing) {
		super.setHorizontalSpacing(horizontalSpacing);
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		mIsHorizontalNumSet = true;
		// Keeps mHorizontalNum in sync, since animateReorder uses it to detect row ends.
		mHorizontalNum = numColumns;
	}

	@Override
	public void setVerticalSpacing(int verticalSpacing) {
		// Vertical spacing is always 0, whatever is passed; reorder offsets move items by exactly
		// one child height.
		super.setVerticalSpacing(0);
	}

}
