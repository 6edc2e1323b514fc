/*
 * Shows a translucent dark rounded mask over the text while pressed and reports a click through
 * its own MyInterface when the finger lifts inside the bounds. onTouchEvent sets isDown and
 * requests a redraw, onDraw paints the mask while isDown holds, and replace clears it when the
 * finger leaves the bounds or lifts.
 */
package com.example.dazuo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * <p> 
 * 功能描述: 按下时绘制圆角遮罩
 * </p> 
 *
 */
public class ll_MyTextView extends TextView implements View.OnClickListener
{

	int width, height;

	public ll_MyTextView(Context context)
	{
		this(context, null);
	}

	public ll_MyTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ll_MyTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	public interface MyInterface
	{
		public void myOnClick(View v);
	}

	private MyInterface myInterface;

	public void setMyInterface(MyInterface myInterface)
	{
		this.myInterface = myInterface;
	}

	Context context;
	Paint paint;
	private int maskColor = 0x50000000;
	private boolean isDown = false;

	public void init(Context context)
	{
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(maskColor);
		setOnClickListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (isDown)
		{
			height = getHeight();
			width = getWidth();
			RectF rect = new RectF(0, 0, width, height);
			canvas.drawRoundRect(rect, 5, 5, paint);
		}

	}

	/**
	 * Returns true for every event and never calls the base handler, so the OnClickListener set in
	 * init is not triggered by touch; clicks go out only through myInterface.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();
		int current_height = getHeight();
		int current_width = getWidth();

		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			isDown = true;
			getParent().requestDisallowInterceptTouchEvent(true);
			postInvalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			// Edge handling differs between phases: a MOVE at x = 0 clears the mask, while an UP
			// at x = 0 still counts as a click inside the view.
			if (x <= 0 || y <= 0)
			{
				replace();
			}

			if (x >= current_width || y >= current_height)
			{
				replace();
			}
			break;
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			replace();
			if (x >= 0 && y >= 0 && x <= current_width && y <= current_height)
			{
				// 正常点击
				if (myInterface != null)
				{
					myInterface.myOnClick(this);
				}
			}
			break;
		}
		return true;
	}

	public void replace()
	{
		isDown = false;
		postInvalidate();
	}

	@Override
	public void onClick(View v)
	{
	}

}
