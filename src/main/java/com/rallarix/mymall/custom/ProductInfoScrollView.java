/*
 * A ScrollView that calls scrollEndListener.onAction when a scroll reaches the very bottom, and
 * never scrolls on its own to bring a focused or requested child rectangle into view.
 */
package com.rallarix.mymall.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ProductInfoScrollView extends ScrollView {
  /**
   * Time of the last notification; starting at 0 lets the first bottom hit through.
   */
  private long lastScrollEventTime;
  private OnActionListener scrollEndListener;
  
  public ProductInfoScrollView(Context paramContext) {
    this(paramContext, null);
  }
  
  public ProductInfoScrollView(Context paramContext, AttributeSet paramAttributeSet) {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public ProductInfoScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  public final void setScrollEndListener(OnActionListener paramScrollEndListener) {
    this.scrollEndListener = paramScrollEndListener;
  }
  
  /**
   * Returning 0 stops the ScrollView from scrolling itself when a child gains focus or asks for a
   * rectangle to be shown.
   */
  @Override
  protected int computeScrollDeltaToGetChildRectOnScreen(Rect paramRect) {
    return 0;
  }
  
  @Override
  protected void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
    super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    if (this.scrollEndListener != null) {
      // Bottom means height plus scroll offset equals the scroll range, e.g. height 800 and range
      // 2000 at offset 1200; it fires only on the change that arrives there from an offset that
      // was not already the bottom.
      long l1 = System.currentTimeMillis();
      OnActionListener localScrollEndListener1 = this.scrollEndListener;
      // Notify at most once a second when the bottom has just been reached
      if ((l1 - this.lastScrollEventTime > 1000L) && (getHeight() + paramInt4 != computeVerticalScrollRange()) && (getHeight() + paramInt2 == computeVerticalScrollRange())) {
        this.scrollEndListener.onAction();
        this.lastScrollEventTime = l1;
      } 
      if ((paramInt4 != 0) && (paramInt2 == 0)) {
        OnActionListener localScrollEndListener2 = this.scrollEndListener;
      } 
    } 
  }
}
