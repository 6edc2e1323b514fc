/*
 * Logs each touch phase and, while a finger is down, stops ancestor ViewGroups from intercepting
 * the gesture, letting them intercept again on release; every event still goes on to the base View
 * handling.
 */
package com.example.dazuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * <p>
 * 按下时禁止父容器拦截触摸事件，抬起时恢复
 * </p>
 *
 */
public class ll_MyScroollSizeView extends View implements View.OnClickListener
{

	public ll_MyScroollSizeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public ll_MyScroollSizeView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	public ll_MyScroollSizeView(Context context)
	{
		super(context);
		init(context);
	}

	private void init(Context context)
	{

	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			Log.d("time", "...................ACTION_DOWN.................");
			// Setting the flag on DOWN keeps a scrolling parent from taking over the MOVE events
			// that follow in this gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d("time", "...................ACTION_MOVE.................");
			break;
		case MotionEvent.ACTION_UP:
			Log.d("time", "...................ACTION_UP.................");
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		// MOVE and UP reach this method only if the base result for DOWN is true, which a plain
		// View returns only when it is clickable.
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v)
	{
	}
}
