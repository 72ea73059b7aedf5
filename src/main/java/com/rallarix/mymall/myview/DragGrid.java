/*
 * Lets the user reorder channels by dragging. A long press records the start position. Later move
 * events swap the dragged item with the cell under the finger through DragChannelAdapter.exchange,
 * and lifting or cancelling ends the drag. While no drag is active, touches go to normal GridView
 * handling.
 */
package com.rallarix.mymall.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.rallarix.mymall.adapter.DragChannelAdapter;

/**
 * “我的频道”表格：编辑状态下长按一个频道(第一个固定频道除外)后拖动，经过的位置与它依次交换。
 */
public class DragGrid extends OtherGridView {
	private int dragPosition = AdapterView.INVALID_POSITION;

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Outside edit mode, or at position 0, returns false so the press is not consumed
				// and no drag starts.
				if (!edit || position == 0) {
					return false;
				}
				dragPosition = position;
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == AdapterView.INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int target = pointToPosition((int) ev.getX(), (int) ev.getY());
			// target > 0 skips position 0 and also INVALID_POSITION (-1) when the finger is off
			// every cell; dragPosition then follows the moved item.
			if (target > 0 && target != dragPosition) {
				((DragChannelAdapter) getAdapter()).exchange(dragPosition, target);
				dragPosition = target;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragPosition = AdapterView.INVALID_POSITION;
			break;
		default:
			break;
		}
		return true;
	}
}
