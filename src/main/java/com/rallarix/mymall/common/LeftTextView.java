/*
 * A TextView that reads four integer attributes, paddingLeft, paddingRight, marginLeft and
 * marginRight, from a custom XML namespace into float fields during construction. It also centres
 * its text horizontally. Drawing is left to TextView.
 */
package com.rallarix.mymall.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class LeftTextView extends TextView
{
    
    // 间隔  
    private float paddingLeft;
    // 间隔
    private float paddingRight;
    // 边间距  
    private float marginLeft;  
    // 右间距  
    private float marginRight; 

  
  public LeftTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    readAttributes(attrs);
  }

  public LeftTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    readAttributes(attrs);
  }

  private void readAttributes(AttributeSet attrs)
  {
      String str = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");

      // Each attribute defaults to 0 when absent; the integer is read directly from the XML value.
      int i = attrs.getAttributeIntValue("http://www.angellecho.com/", "paddingLeft", 0); 
      this.paddingLeft = i; 
      
      i = attrs.getAttributeIntValue("http://www.angellecho.com/", "paddingRight", 0); 
      this.paddingRight = i;
      
      i = attrs.getAttributeIntValue("http://www.angellecho.com/", "marginLeft", 0); 
      this.marginLeft = i;
      
      i = attrs.getAttributeIntValue("http://www.angellecho.com/", "marginRight", 0); 
      this.marginRight = i;
      
      int j = getWidth();
      float f1 = this.paddingLeft; 
      float f2 = this.paddingRight;
      float f3 = this.marginLeft; 
      float f4 = this.marginRight;
      // Gravity value 1 is Gravity.CENTER_HORIZONTAL.
      setGravity(1);
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
  }
}
