/*
 * Tracks the finger position across MOVE events itself and, on the first or last page, handles
 * edge drags with scrollTo instead of passing them on; an adapter must be set before any touch.
 */
package com.example.dazuo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * <p>
 * 在首页和末页越界拖动时，按三分之一的距离滚动
 * </p>
 *
 */
public class ll_MyViewPager extends ViewPager {

	public ll_MyViewPager(Context context) {
		super(context);
	}

	public ll_MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	float x = 0;
	boolean isFirst = true;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int courrent = getCurrentItem();
		int size = getAdapter().getCount() - 1;
		float eventX = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaX is positive when the finger moves right; the first MOVE of a gesture is
			// zeroed because x still holds the previous gesture's last point.
			float deltaX = eventX - x;
			x = eventX;
			if (isFirst) {
				isFirst = false;
				deltaX = 0;
			}
			if (courrent == size) {
				// 左滑动
				if (deltaX <= 0) {
					int scrollX = getScrollX();
					// A MOVE of -30 px adds 10 px to scrollX, and returning true keeps the base
					// ViewPager from seeing the event.
					scrollX = (int) (scrollX - deltaX / 3.0f);
					int scrollY = getScrollY();
					scrollTo(scrollX, scrollY);
					return true;
				}
			} else if (courrent == 0) {
				if (deltaX >= 0) {
					// 右滑动
					int scrollX = getScrollX();
					scrollX = (int) (scrollX - deltaX / 3.0f);
					int scrollY = getScrollY();
					scrollTo(scrollX, scrollY);
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			isFirst = true;
			break;
		default:
			break;
		}

		return super.onTouchEvent(event);
	}
}
