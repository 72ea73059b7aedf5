/*
 * A 3x3 pattern-lock view: onLayout builds nine nodes once from the view's width, and onTouchEvent
 * marks every node the finger enters and records each index once, in visit order. On finger-up it
 * joins the indexes into inputResult, passes it to the listener with mode and step, disables input
 * and schedules ResetTimerTask after one second. onDraw paints each node's ring and dot and joins
 * the selected centers with a line. While input is disabled with at least four nodes, onDraw
 * switches to the error color when the result differs from a value read from preferences. Nodes
 * exist only after a layout pass with a width of at least 6 pixels.
 */
package com.rallarix.mymall.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.common.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 手势解锁View
 */
public class GestureLockView
        extends View {
    /**
     * Nine nodes in row-major order, so index = row * 3 + column; null until onLayout sees a
     * usable width.
     */
    GestureNode[] nodes;
    /**
     * Last touch point, truncated to whole pixels before the hit test.
     */
    int touchX, touchY;//触摸的x,y坐标
    Path linePath = new Path();
    /**
     * Node indexes in the order they were first entered; the contains check in onTouchEvent keeps
     * each index at most once, and both the drawn line and inputResult come from this list.
     */
    List<Integer> selectedIndexes = new ArrayList<Integer>();
    /**
     * While false, onTouchEvent ignores all events and onDraw may apply error colors; only reset()
     * sets it back to true.
     */
    boolean inputEnabled = true;//是否可以输入图形密码
    private OnGestureFinishedListener gestureListener;
    /**
     * Node indexes 0-8 joined as digits, e.g. top-left, center, bottom-right gives "048"; reset()
     * sets it back to "".
     */
    private String inputResult = "";
    /**
     * A second gate, set by the caller through setTouchable or setMode; touch is accepted only
     * when this and inputEnabled are both true.
     */
    private boolean touchable = true;
    /**
     * Each finger-up replaces this with a new Timer.
     */
    private Timer resetTimer;

    //视图模式,1-设置密码,2-验证密码
    private int mode;
    private int step; //第一次设置密码,第二次确认密码

    public GestureLockView(Context context) {
        super(context);
        initPaints();
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public GestureLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private Paint normalPaint;//点默认的画笔
    private Paint selectedPaint;//点选中时的画笔
    private Paint selectedFillPaint;//点选中时的实心圆画笔
    private Paint dotFillPaint;//点的实心圆画笔
    private Paint pathPaint;//连线的画笔
    private Paint ringPaint; //外圆边框的画笔

    /**
     * Only style and width are set here; colors are assigned in onDraw before each node is drawn,
     * so a color set for one node stays on the shared paint for the next.
     */
    private void initPaints() {
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setStrokeWidth(6);
        normalPaint.setStyle(Paint.Style.STROKE);

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStrokeWidth(6);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedFillPaint = new Paint();
        selectedFillPaint.setAntiAlias(true);
        selectedFillPaint.setStyle(Paint.Style.FILL);

        dotFillPaint = new Paint();
        dotFillPaint.setAntiAlias(true);
        dotFillPaint.setStyle(Paint.Style.FILL);

        pathPaint = new Paint();
        pathPaint.setAntiAlias(true);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(6);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6);
    }

    /**
     * The dot's radius is a third of the ring's: a 600-pixel-wide view gives rings of radius 50
     * and dots of about 16.7.
     */
    private static void drawNode(GestureNode node, Canvas canvas, Paint paint) {
        canvas.drawCircle(node.getX(), node.getY(), node.getRadius() / 3f, paint);
    }

    /**
     * Re-enables touch but leaves the current selection and inputEnabled as they are; call reset()
     * to clear them.
     */
    public final void setMode(int mode, int step) {
        this.mode = mode;
        this.step = step;
        touchable = true;
    }

    public final void setGestureListener(OnGestureFinishedListener onGestureFinishedListener) {
        this.gestureListener = onGestureFinishedListener;
    }

    public final void setTouchable(boolean b) {
        this.touchable = b;
    }

    /**
     * 清空选中的点和连线，重新接受输入
     */
    public final void reset() {
        // The null check lets reset() run before the first layout has created the nodes.
        if (this.nodes != null) {
            for (int i = 0; i < this.nodes.length; i++) {
                this.nodes[i].setSelected(false);
            }
        }
        this.selectedIndexes.clear();
        this.inputResult = "";
        this.inputEnabled = true;
        invalidate();
    }

    /**
     * 以数值接收手势：按经过顺序把点号(1-9)连成一个整数，经过不到两点时为0
     */
    public abstract static class GestureListener implements OnGestureFinishedListener {
        public abstract void onGestureEvent(int matchedValue);

        @Override
        public void onGestureFinished(int mode, String inputResult, int step) {
            // Inputs shorter than two characters give 0; each index is shifted by one so node 0
            // becomes digit 1 and no digit is 0, e.g. "048" gives 1, 5, 9, which is 159.
            int value = 0;
            if (inputResult.length() >= 2) {
                for (int i = 0; i < inputResult.length(); i++) {
                    // Each index occurs at most once, so there are at most nine digits, and the
                    // largest possible value, 987654321, fits in an int.
                    value = value * 10 + (inputResult.charAt(i) - '0' + 1);
                }
            }
            onGestureEvent(value);
        }
    }


    private int normalColor = Color.parseColor("#999999");//默认颜色
    private int selectedColor = Color.parseColor("#FB7200"); //选中时的颜色
    private int selectedFillColor = Color.parseColor("#FB7200");
    private int lineColor = Color.parseColor("#FB7200");//画线的颜色(同选中颜色)
    private int errorColor = Color.parseColor("#FB345B");//错误的颜色

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Colors are chosen per node from its selection state; the error block below can then
        // override the selected paints for the same node.
        for (int i = 0; i < nodes.length; i++) {
            //判断当前node是否已经被选中
            if (nodes[i].isSelected()) {
                selectedPaint.setColor(selectedColor);
                selectedFillPaint.setColor(selectedFillColor);
                pathPaint.setColor(lineColor);
                dotFillPaint.setColor(normalColor);
            } else {
                //默认情况
                normalPaint.setColor(normalColor);
                selectedFillPaint.setColor(normalColor);
                pathPaint.setColor(lineColor);
                dotFillPaint.setColor(normalColor);
            }
            // The error check runs only after finger-up and only for patterns of four or more
            // nodes, so shorter patterns keep the normal colors.
            if (!this.inputEnabled && (this.inputResult.length() >= 4)) {
                if (this.mode == 2) {
                    int currentLockError = (Integer) PreferenceUtils.get(getContext().getApplicationContext(),
                            "errCoreLockPWDKey", Integer.valueOf(0));
                    String corePwd = (String) PreferenceUtils.get(getContext().getApplicationContext(), "CoreLockPWDKey", "");
                    // Once the stored error count reaches 5, inputResult is overwritten with
                    // "0000" and that string, not the drawn pattern, is compared; the overwrite
                    // stays until reset().
                    if (currentLockError >= 5) {
                        this.inputResult = "0000";
                    }
                    if (!corePwd.equals(this.inputResult)) {
                        this.selectedPaint.setColor(this.errorColor);
                        this.selectedFillPaint.setColor(this.errorColor);
                        this.dotFillPaint.setColor(this.normalColor);
                        this.pathPaint.setColor(this.errorColor);
                    }
                } else if (this.mode == 1 && this.step == 2) {
                    String fristCorePwd = (String) PreferenceUtils.get(getContext().getApplicationContext(), "fristCoreLockPWDKey", "");
                    if (fristCorePwd.equals(this.inputResult) == false) {
                        this.selectedPaint.setColor(this.errorColor);
                        this.selectedFillPaint.setColor(this.errorColor);
                        this.dotFillPaint.setColor(this.normalColor);
                        this.pathPaint.setColor(this.errorColor);
                    }
                }
            }
            //绘制node
            if (nodes[i].isSelected()) {
                //绘制圆圈
                canvas.drawCircle(nodes[i].getX(), nodes[i].getY(), nodes[i].getRadius(), selectedPaint);
                // 绘制圆点
                drawNode(nodes[i], canvas, selectedFillPaint);
            } else {
                //绘制圆圈
                canvas.drawCircle(nodes[i].getX(), nodes[i].getY(), nodes[i].getRadius(), normalPaint);
                // 绘制圆点
                drawNode(nodes[i], canvas, dotFillPaint);
            }
        }

        //绘制连线
        linePath.reset();
        // The path links node centers in selection order; pathPaint keeps the color set during the
        // last node pass, so the line turns red exactly when the error check matched.
        if (this.selectedIndexes.size() > 0) {
            for (int i = 0; i < this.selectedIndexes.size(); i++) {
                int nodeIndex = this.selectedIndexes.get(i).intValue();
                if (i == 0) {
                    this.linePath.moveTo(this.nodes[nodeIndex].getX(), this.nodes[nodeIndex].getY());
                } else {
                    this.linePath.lineTo(this.nodes[nodeIndex].getX(), this.nodes[nodeIndex].getY());
                }
            }
            canvas.drawPath(this.linePath, this.pathPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.nodes == null) {
            // Cells are width / 6 units, with centers at 1, 3 and 5 units: a width of 600 puts
            // centers at 100, 300 and 500 with radius 50, and height uses the same unit.
            int vLineLength = getWidth() / 6;
            // A width under 6 gives 0 and leaves nodes null until a later layout; once built, the
            // grid is not rebuilt when the size changes.
            if (vLineLength > 0) {
                this.nodes = new GestureNode[9];
                for (int i = 0; i < 3; i++) {
                    for (int h = 0; h < 3; h++) {
                        GestureNode gestureNode = new GestureNode();
                        gestureNode.setIndex(Integer.valueOf(i * 3 + h));
                        gestureNode.setX((h * 2 + 1) * vLineLength);
                        gestureNode.setY((i * 2 + 1) * vLineLength);
                        gestureNode.setRadius(vLineLength * 0.5f);
                        this.nodes[(i * 3 + h)] = gestureNode;
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions so the view is square, which the width-only
        // grid in onLayout relies on.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed even when input is blocked, since the method returns true in every
        // case.
        if ((this.touchable) && (this.inputEnabled == true)) {
            switch (event.getAction()) {
                // 0 and 2 are ACTION_DOWN and ACTION_MOVE; each sample tests all nine nodes
                // against the current point.
                case 0:
                case 2:
                    this.touchX = ((int) event.getX());
                    this.touchY = ((int) event.getY());
                    for (int i = 0; i < this.nodes.length; i++) {
                        if (this.nodes[i].contains(this.touchX, this.touchY)) {
                            this.nodes[i].setSelected(true);
                            if (!this.selectedIndexes.contains(this.nodes[i].getIndex())) {
                                this.selectedIndexes.add(this.nodes[i].getIndex());
                            }
                        }
                    }
                    break;
                // 1 is ACTION_UP. Input stays off until reset() runs, from ResetTimerTask or the
                // listener.
                case 1:
                    this.inputEnabled = false;
                    StringBuffer allNodeStr = new StringBuffer();
                    for (int i = 0; i < this.selectedIndexes.size(); i++) {
                        // Each index is 0-8, so it adds exactly one digit.
                        allNodeStr.append(this.selectedIndexes.get(i));
                    }
                    this.inputResult = allNodeStr.toString();
                    if (this.gestureListener != null) {
                        // The listener is called synchronously before the reset timer is started.
                        this.gestureListener.onGestureFinished(this.mode, this.inputResult, this.step);
                    }
                    this.resetTimer = new Timer();
                    this.resetTimer.schedule(new ResetTimerTask(this), 1000L);
            }

            // Redrawing after finger-up is what shows the error colors, since inputEnabled is now
            // false.
            invalidate();
        }
        return true;
    }

}
