/*
 * A WebView that shares vertical drags with its scrolling parent. onInterceptTouchEvent returns
 * interceptEnabled, and onTouchEvent sets that flag and tells the parent through
 * requestDisallowInterceptTouchEvent whether it may intercept. The web view keeps a gesture only
 * after armIntercept. Once a drag pulls down while the page is at its top, the view disarms itself
 * and lets the parent intercept until armIntercept is called again.
 */
package com.rallarix.mymall.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ProductInfoWebView extends WebView {
  /**
   * Set only by armIntercept, and cleared when a drag at the top gives the gesture up; while it is
   * false, every press and move releases the parent.
   */
  private boolean interceptArmed;
  private boolean interceptEnabled = true;
  private PointF touchDownPoint;
  
  public ProductInfoWebView(Context paramContext) {
    this(paramContext, null);
  }
  
  public ProductInfoWebView(Context paramContext, AttributeSet paramAttributeSet) {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public ProductInfoWebView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
    new PointF();
    this.touchDownPoint = new PointF();
    this.interceptArmed = false;
  }
  
  private boolean isAtTop() {
      return !(getScrollY() != 0);
  }
  
  /**
   * Any call arms the view, whatever flag is passed.
   */
  public final void armIntercept(boolean paramBoolean) {
      this.interceptArmed = true;
  }
  
  /**
   * The flag decided in onTouchEvent is the whole answer here.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
    return this.interceptEnabled;
  }
  
  @Override
  @SuppressLint({ "ClickableViewAccessibility" })
  public boolean onTouchEvent(MotionEvent paramMotionEvent) {
    switch (paramMotionEvent.getAction()) {
    case MotionEvent.ACTION_DOWN:
      if (this.interceptArmed) {
        this.interceptEnabled = true;
        this.touchDownPoint.x = paramMotionEvent.getX();
        this.touchDownPoint.y = paramMotionEvent.getY();
        // The parent is asked not to intercept this gesture, so the web view keeps the moves.
        getParent().requestDisallowInterceptTouchEvent(true);
        break;
      }
      this.interceptEnabled = false;
      break;
    case MotionEvent.ACTION_UP:
      this.interceptEnabled = false;
      getParent().requestDisallowInterceptTouchEvent(false);
      break;
    case MotionEvent.ACTION_MOVE:
      if (this.interceptArmed) {
        // Y is read from the last pointer index.
        float y = paramMotionEvent.getY(paramMotionEvent.getPointerCount() - 1);
        if (isAtTop()) {
          this.interceptEnabled = true;
        }
        // Pulling down while already at the top hands the gesture back to the parent
        if (isAtTop() && this.touchDownPoint.y - y < 0.0F) {
          this.interceptEnabled = false;
        }
        if (!this.interceptEnabled) {
          this.interceptArmed = false;
        }
      } else {
        this.interceptEnabled = false;
      }
      // Each move re-sends the decision, so the parent may intercept as soon as the flag turns
      // false.
      getParent().requestDisallowInterceptTouchEvent(this.interceptEnabled);
      break;
    default:
      break;
    } 
    return super.onTouchEvent(paramMotionEvent);
  }
}
