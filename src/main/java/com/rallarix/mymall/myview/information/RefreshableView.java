/*
 * Vertical layout that puts an inflated pull-down header above a ListView and drives it from the
 * list's touch events. The header is hidden by a negative top margin equal to its height, measured
 * on first layout. While the list sits at its top, downward drags shrink that margin by half the
 * finger distance and switch the state between pull-to-refresh and release-to-refresh. On lift,
 * the state picks one of two background tasks. startRefresh stores the refresh time in shared
 * preferences under a key suffixed with the id given to setRefreshListener, and updateHeaderView
 * makes the text, arrow and progress bar follow the state.
 */
package com.rallarix.mymall.myview.information;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallarix.mymall.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新控件
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener
{
    /**
     * Header states. state and lastState hold one of these, and startRefresh writes 3 directly,
     * the same value as STATUS_REFRESH_FINISHED.
     */
    private static final int STATUS_PULL_TO_REFRESH = 0;
    private static final int STATUS_RELEASE_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_REFRESH_FINISHED = 3;
    /**
     * Suffix of the preference key for the last-refresh time, e.g. id 5 gives "updated_at5". It
     * stays -1 until setRefreshListener sets it, so the constructor reads the "updated_at-1"
     * entry.
     */
    private int refreshKey = -1;

    /**    刷新回调 */
    OnRefreshListener listener;

    /**    下拉头部 view */
    View headerView;

    /**     进度条  */
    private ProgressBar progressBar;

    /**    头 arrow*/
    private ImageView arrowView;

    /**    标题文本 */
    private TextView statusText;

    /**    刷新时间文本*/
    private TextView timeText;

    /**
     * Layout params of the header. Only topMargin is changed, from hiddenMargin (fully hidden) up
     * to positive values (header pulled past its own height).
     */
    ViewGroup.MarginLayoutParams headerParams;

    /**    ListView */
    private ListView listView;

    /**   头部隐藏时的 topMargin（负的 headerView 高度） */
    int hiddenMargin;

    /**   标题状态 */
    int state = STATUS_REFRESH_FINISHED;
    /**
     * State last shown in the header. updateHeaderView redraws only when state differs from it,
     * and only onTouch advances it.
     */
    private int lastState = state;

    /**    是否可以下滑标示  */
    private boolean pulling;

    /**   第一次执行标示  */
    private boolean initialized;

    /**    记录首位置  */
    private float startY;

    /**   触发下拉的最小滑动距离 */
    private int touchSlop;

    /**   上次刷新时间 */
    private long lastUpdated;

    /**   保存上次刷新时间 */
    private SharedPreferences prefs;

    public RefreshableView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, null, true);
        progressBar = (ProgressBar) headerView.findViewById(R.id.progress_bar);
        arrowView = (ImageView) headerView.findViewById(R.id.arrow);
        statusText = (TextView) headerView.findViewById(R.id.status_text);
        timeText = (TextView) headerView.findViewById(R.id.time);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // All header parts start hidden, and onTouch shows the arrow and texts on the first touch.
        progressBar.setVisibility(View.GONE);
        arrowView.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);
        updateTimeText();

        setOrientation(VERTICAL);
        // Index 0 puts the header before the children inflated from XML, so the ListView declared
        // in the layout becomes child 1, which onLayout expects.
        addView(headerView, 0);
    }

    /**
     * 刷新任务线程短暂休眠
     */
    static void sleep(RefreshableView view, int time)
    {
        try
        {
            Thread.sleep(10);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Redraws only on a state change: the arrow and matching text for pulling or releasing, the
     * spinner for refreshing, and for the finished state only the time line is reloaded.
     */
    final void updateHeaderView()
    {
        if (lastState != state)
        {
            if (state == STATUS_PULL_TO_REFRESH)
            {
                statusText.setText(getResources().getString(R.string.pull_to_refresh));
                arrowView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                rotateArrow();
            } else if (state == STATUS_RELEASE_TO_REFRESH)
            {
                statusText.setText(getResources().getString(R.string.release_to_refresh));
                arrowView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                rotateArrow();
            } else if (state == STATUS_REFRESHING)
            {
                statusText.setText(getResources().getString(R.string.refreshing));
                progressBar.setVisibility(View.VISIBLE);
                arrowView.clearAnimation();
                arrowView.setVisibility(View.GONE);
            }
            updateTimeText();
        }
    }

    /**
     * 箭头转向
     */
    private void rotateArrow()
    {
        // Pivot is the arrow's centre. Pulling turns it from 180 to 360 degrees and releasing from
        // 0 to 180, and fillAfter keeps the final angle until the next animation.
        float pivotX = arrowView.getWidth() / 2f;
        float pivotY = arrowView.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 0f;
        if (state == STATUS_PULL_TO_REFRESH)
        {
            fromDegrees = 180f;
            toDegrees = 360f;
        } else if (state == STATUS_RELEASE_TO_REFRESH)
        {
            fromDegrees = 0f;
            toDegrees = 180f;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(100);
        animation.setFillAfter(true);
        arrowView.startAnimation(animation);
    }

    /**
     * 更新显示刷新时间*/
    @SuppressLint("SimpleDateFormat")
	private void updateTimeText()
    {
    	// 获取上一次刷新时间，若没有则以当前时间为准。
         lastUpdated = prefs.getLong("updated_at"+refreshKey, -1);
    	  // -1 means no refresh is stored for this key, so the current time is shown.
    	  if (lastUpdated == -1) {
    		  lastUpdated = System.currentTimeMillis();
          }

          SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
          String lastUpdate = sdf.format(new Date(lastUpdated));
          String nowDate = sdf.format(new Date());
        // Characters 0-9 are the yyyy/MM/dd date and 11 onward the HH:mm time. A refresh earlier
        // today therefore shows as 今天 plus e.g. 09:30, and any other day shows the full date and
        // time.
        if(lastUpdate.substring(0, 10).equals(nowDate.substring(0, 10)))
        {
        	lastUpdate = "最后刷新时间：今天"+lastUpdate.substring(11);
        } else 
        {
        	lastUpdate = "最后刷新时间："+lastUpdate;
        }
        timeText.setText(lastUpdate);
    }

    /**
     * 结束刷新，记录本次刷新时间并收起头部*/
    public final void startRefresh()
    {
    	// 3 is STATUS_REFRESH_FINISHED. The timestamp is committed before RefreshTask runs, so the
    	// next updateTimeText call shows this refresh.
    	state = 3;
    	prefs.edit().putLong("updated_at"+refreshKey, System.currentTimeMillis()).commit();
    	new RefreshTask(this).execute();
    }

    /**
     * 设置刷新回调接口
     * @param listener
     */
    public final void setRefreshListener(OnRefreshListener listener, int id)
    {
        this.listener = listener;
        this.refreshKey = id;
    }


   
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // Header height is known only after layout, so hiding runs here once, e.g. a 150 px header
        // gives hiddenMargin -150.
        if (changed && !initialized)
        {

            // 更新隐藏高度，让下拉刷新头部View显示不见
            hiddenMargin = -headerView.getHeight();
            headerParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
            headerParams.topMargin = hiddenMargin;
            // The cast requires child 1 to be a ListView.
            listView = (ListView) getChildAt(1);
            listView.setOnTouchListener(this);
            initialized = true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {

        arrowView.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);

        // 获取listView 第一个view，通过这个位置关系判断是否应该开始刷新，和是否处于下拉状态。
        View child = listView.getChildAt(0);
        if (child != null)
        {
        	//第一行view  和  滚动后实际位置为  origin + pos   => 0 + 0  ， 表示已滚动到顶部
            if (listView.getFirstVisiblePosition() == 0 && child.getTop() == 0)
            {
                if (!pulling)
                {
                	// 被点击的位置
                    startY = event.getRawY();
                }
                pulling = true;
            } else
            {
            	// 说明不是回到了最顶部，那么原位置是不能显示到界面上的，做手动回滚，
                if (headerParams.topMargin != hiddenMargin)
                {
                    headerParams.topMargin = hiddenMargin;
                    headerView.setLayoutParams(headerParams);
                }
                pulling = false;

            }
        } else
        {
            pulling = true;
        }
        if (pulling)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    startY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int distance = (int) (event.getRawY() - startY);
                    
                    // Upward moves with the header already hidden return false, so the list
                    // scrolls normally.
                    if ((distance <= 0) && (headerParams.topMargin <= hiddenMargin))
                    {
                        return false;
                    }
                    // Moves shorter than touchSlop are ignored, including any upward move while
                    // the header shows.
                    if (distance < touchSlop)
                    {
                        return false;
                    }
                    // The state is chosen from the margin set by the previous move, so it lags one
                    // event. The header moves at half the finger distance: with hiddenMargin -150
                    // and distance 400, topMargin becomes 50, and the next move switches to
                    // release-to-refresh. While refreshing, the header is not moved.
                    if (state != STATUS_REFRESHING)
                    {
                        if (headerParams.topMargin > 0)
                        {
                            state = STATUS_RELEASE_TO_REFRESH;
                        } else
                        {
                            state = STATUS_PULL_TO_REFRESH;
                        }
                        headerParams.topMargin = (distance / 2) + hiddenMargin;
                        headerView.setLayoutParams(headerParams);
                    }
                    break;
                default:
                	// Any other action, such as up or cancel, ends the drag. Release-to-refresh
                	// starts PullRefreshTask and pull-to-refresh starts RefreshTask.
                	if (state == STATUS_RELEASE_TO_REFRESH)
                	{
                		new PullRefreshTask(this).execute();
                	} else if (state == STATUS_PULL_TO_REFRESH)
                	{
                        new RefreshTask(this).execute();
                	}
                    break;
            }

            // While a pull is shown, the event is consumed and the list's pressed and focus states
            // are cleared, so the drag does not act on a list item.
            if (state == STATUS_PULL_TO_REFRESH || state == STATUS_RELEASE_TO_REFRESH)
            {
            	updateHeaderView();
            	listView.setPressed(false);
            	listView.setFocusable(false);
            	listView.setFocusableInTouchMode(false);
            	lastState = state;
            	return true;
            }
        }
        return false;
    }

}
