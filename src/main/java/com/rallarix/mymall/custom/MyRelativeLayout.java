/*
 * Draws the image with its corners painted white so it looks rounded with a 5dp radius. onDraw
 * renders the normal ImageView content into a saved layer, then draws over it an overlay made by
 * XOR-ing a white rounded rectangle onto a white full-size rectangle, which leaves white only
 * outside the rounded shape. The overlay is held through a WeakReference and the rounded mask in a
 * field, and invalidate() drops the overlay and recycles the mask so the next draw rebuilds both
 * at the current size.
 */
package com.rallarix.mymall.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import org.xutils.common.util.DensityUtil;

/**
 * 绘制圆角遮罩的ImageView
 */
public class MyRelativeLayout extends ImageView {
    @SuppressWarnings("unused")
	private static final String TAG = MyRelativeLayout.class.getSimpleName();
    private Paint maskPaint;
    /**
     * Weak, so the collector may reclaim the overlay between draws; onDraw rebuilds it when it is
     * null or recycled.
     */
    private WeakReference<Bitmap> cachedBitmap;
    private Bitmap cachedMask;
    /**
     * XOR clears pixels where both source and destination are opaque.
     */
    private static final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);

    public MyRelativeLayout(Context context) {
        super(context);
        initPaint(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void invalidate() {
        // Every invalidate request therefore rebuilds both bitmaps on the next draw.
        cachedBitmap = null;
        if (cachedMask != null) {
            cachedMask.recycle();
        }
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isInEditMode()) {
            // Drawing into a separate layer keeps the overlay composited only with this view's own
            // content.
            int saveCount = canvas.saveLayer(
                    0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            try {
                super.onDraw(canvas);
                Bitmap bitmap = (cachedBitmap != null) ? cachedBitmap.get() : null;
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    float viewWidth = getWidth();
                    float viewHeight = getHeight();
                    final Canvas maskCanvas = new Canvas(bitmap);
                    final Paint maskPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // paint background
                    maskPaint1.setColor(Color.parseColor("#FFFFFF"));
                    // The white base covers the whole view before the corners are cut.
                    maskCanvas.drawRect(new RectF(0, 0, viewWidth, viewHeight), maskPaint1);
                    if (null == cachedMask || cachedMask.isRecycled()) {
                        int width = getWidth();
                        int height = getHeight();
                        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas2 = new Canvas(output);
                        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setAntiAlias(true);
                        paint.setColor(0xffffffff);
                        viewWidth = getWidth();
                        viewHeight = getHeight();

                        // The corner radius is 5dp converted to pixels, the same on both axes.
                        canvas2.drawRoundRect(new RectF(0, 0, width, height), DensityUtil.dip2px(5), DensityUtil.dip2px(5), paint);
                        cachedMask = output;
                    }
                    maskPaint.reset();
                    maskPaint.setFilterBitmap(false);
                    maskPaint.setXfermode(xfermode);
                    // Inside the rounded rectangle both bitmaps are opaque and cancel out, so only
                    // the four corner areas stay white.
                    maskCanvas.drawBitmap(cachedMask, 0, 0, maskPaint);
                    cachedBitmap = new WeakReference<>(bitmap);
                }
                if (bitmap != null) {
                    // The xfermode is cleared so the overlay is drawn normally on top of the
                    // image.
                    maskPaint.setXfermode(null);
                    canvas.drawBitmap(bitmap, 0, 0, maskPaint);
                }
            } catch (Exception e) {
                // Exceptions while drawing are swallowed; the finally block still restores the
                // layer.
                System.gc();
            } finally {
                canvas.restoreToCount(saveCount);
            }
        } else {
            // In the layout editor the plain image is drawn without the overlay.
            super.onDraw(canvas);
        }
    }
}
