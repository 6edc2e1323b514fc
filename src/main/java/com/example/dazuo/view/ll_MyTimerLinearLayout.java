/*
 * Hides and shows, as a group, the children present at inflation, hides them again after a
 * timeout, and reports finger slides in four directions. A DOWN touch toggles the children through
 * onClick1; showing goes through setVisibility(VISIBLE), which also starts a background thread
 * that waits timerOut and posts a message so handler hides them. MOVE events are compared with the
 * previous position and, past a small threshold, forwarded to the registered SlideListener.
 * getVisibility reports the tracked state of the children rather than of the layout.
 */
package com.example.dazuo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ll_MyTimerLinearLayout extends LinearLayout implements View.OnClickListener
{

	public interface SlideListener
	{
		public void onUp();

		public void onRight();

		public void onLeft();

		public void onDown();
	}

	private SlideListener listener;

	SlideListener listener2 = new SlideListener()
	{
		@Override
		public void onUp()
		{
			Log.d("time", "...............向上滑动...............");
		}

		@Override
		public void onRight()
		{
			Log.d("time", "...............向右滑动...............");
		}

		@Override
		public void onLeft()
		{
			Log.d("time", "...............向左滑动...............");
		}

		@Override
		public void onDown()
		{
			Log.d("time", "...............向下滑动...............");
		}
	};

	public ll_MyTimerLinearLayout(Context context)
	{
		super(context);
		init(context);
	}

	public ll_MyTimerLinearLayout(Context context,
			AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public ll_MyTimerLinearLayout(Context context,
			AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private boolean isFirst = true;
	private ArrayList<View> arrays = new ArrayList<View>();
	private int viewVisible = View.VISIBLE;
	/**
	 * timerOut is the auto-hide delay in milliseconds; currTimer holds the time of the latest show
	 * and is read by the timer threads.
	 */
	private long timerOut = 3000;
	private long currTimer;

	private float y = 0;
	private float x = 0;
	/**
	 * Marks the first MOVE of a gesture, whose delta is discarded because x and y still hold the
	 * previous gesture's last point.
	 */
	private boolean isMoverFiread = true;

	private void callBackListener(int flag)
	{
		if (listener != null)
		{
			switch (flag)
			{
			case UP_FLAG:
				listener.onUp();
				break;
			case RIGHT_FLAG:
				listener.onRight();
				break;
			case LEFT_FLAG:
				listener.onLeft();
				break;
			case DOWN_FLAG:
				listener.onDown();
				break;
			default:
				break;
			}
		}
	}

	public void setOnSlideListener(SlideListener listener)
	{
		this.listener = listener;
	}

	private void init(Context context)
	{
		setOnClickListener(this);
	}

	private final int UP_FLAG = 0;
	private final int RIGHT_FLAG = 1;
	private final int LEFT_FLAG = 2;
	private final int DOWN_FLAG = 3;
	private final int JUDGE_DELICACY = 5;

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Children are captured once; any added later are not toggled by setVisibleShow or
		// setVisibleGone.
		if (isFirst)
		{
			isFirst = false;
		} else
		{
			return;
		}

		int count = getChildCount();

		for (int i = 0; i < count; i++)
		{
			arrays.add(getChildAt(i));
		}
	}

	@Override
	public void setVisibility(int visibility)
	{
		// Only VISIBLE is acted on, showing the children and restarting the timer; any other value
		// is ignored, and nothing is passed to the base class.
		if (visibility == ll_MyLinearLayout.VISIBLE)
		{
			setVisibleShow();
			currTimer = System.currentTimeMillis();

			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						Thread.sleep(timerOut);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					long now = System.currentTimeMillis();
					// Each show resets currTimer, so only the latest thread hides: shows at 0 ms
					// and 2000 ms make the first thread find 1000 ms elapsed at 3000 ms and do
					// nothing, while the second hides at 5000 ms.
					if ((now - currTimer) >= timerOut)
					{
						handler.sendEmptyMessage(1044752);
					}
				}
			}).start();

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			onClick1(this);
			break;
		case MotionEvent.ACTION_MOVE:
			float eventX = event.getX();
			float eventY = event.getY();

			// The deltas are measured from the previous MOVE, not from DOWN. A positive deltaX means
			// the finger moved left, and a positive deltaY means it moved up.
			float deltaX = (x - eventX);
			float deltaY = (y - eventY);

			if (isMoverFiread)
			{
				isMoverFiread = false;
				deltaX = 0;
				deltaY = 0;
			}

			y = eventY;
			x = eventX;
			// Each axis is judged on its own, so a diagonal move of 6 px left and 6 px up fires
			// both onLeft and onUp.
			if (deltaX > 0)
			{
				if (Math.abs(deltaX) >= JUDGE_DELICACY)
				{
					callBackListener(LEFT_FLAG);
				}
			}
			if (deltaX < 0)
			{
				if (Math.abs(deltaX) >= JUDGE_DELICACY)
				{
					callBackListener(RIGHT_FLAG);
				}
			}

			if (deltaY > 0)
			{
				if (Math.abs(deltaY) >= JUDGE_DELICACY)
				{
					callBackListener(UP_FLAG);
				}
			}

			if (deltaY < 0)
			{
				if (Math.abs(deltaY) >= JUDGE_DELICACY)
				{
					callBackListener(DOWN_FLAG);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			isMoverFiread = true;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public int getVisibility()
	{
		return viewVisible;
	}

	public void onClick1(View v)
	{
		// Without children from inflation (a layout built in code) there is nothing to toggle. The
		// first child's state decides the toggle, and an INVISIBLE child matches neither branch.
		if (arrays.isEmpty())
		{
			return;
		}
		viewVisible = arrays.get(0).getVisibility();

		if (viewVisible == ll_MyLinearLayout.VISIBLE)
		{
			setVisibleGone();
		} else if (viewVisible == ll_MyLinearLayout.GONE)
		{
			// Going through setVisibility rather than setVisibleShow also starts the auto-hide
			// timer.
			setVisibility(ll_MyLinearLayout.VISIBLE);
		}
	}

	/**
	 * Bound to the looper of the thread that builds the view, so the hiding triggered from timer
	 * threads runs on that thread.
	 */
	Handler handler = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1044752:
				setVisibleGone();
				break;
			default:
				break;
			}
			return false;
		}
	});

	public void setVisibleShow()
	{
		for (View v : arrays)
		{
			v.setVisibility(ll_MyLinearLayout.VISIBLE);
		}
		viewVisible = ll_MyLinearLayout.VISIBLE;
	}

	public void setVisibleGone()
	{
		for (View v : arrays)
		{
			v.setVisibility(ll_MyLinearLayout.GONE);
		}

		viewVisible = ll_MyLinearLayout.GONE;

	}

	@Override
	public void onClick(View v)
	{
	}

}
