/*
 * Image button that draws a rounded mask over itself while pressed and forwards clicks to a
 * MyInterface. Press changes invalidate the view, and onDraw paints the mask after the image
 * whenever isPressed() is true. The view registers itself as its own click listener during
 * construction.
 */
package com.example.dazuo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * <p>
 * 功能描述: 标题栏图片按钮，按下时绘制圆角遮罩，点击交给 MyInterface
 * </p>
 */
public class ll_MyImageView extends ImageView implements View.OnClickListener
{

	public ll_MyImageView(Context context)
	{
		this(context, null);
	}

	public ll_MyImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ll_MyImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 点击回调，参数是被点击的图片按钮
	 */
	public interface MyInterface
	{
		public void myOnClick(View v);
	}

	private MyInterface myInterface;

	public void setMyInterface(MyInterface myInterface)
	{
		this.myInterface = myInterface;
	}

	private Paint paint;
	/**
	 * Passed to paint once in init; changing the field later does not change the mask.
	 */
	private int maskColor = 0x50000000;

	private void init()
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(maskColor);
		// Because the view is its own listener, a setOnClickListener call from outside replaces it
		// and MyInterface stops being called.
		setOnClickListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The image is drawn first so the mask lies on top of it.
		super.onDraw(canvas);
		// 按下时画半透明遮罩
		if (isPressed())
		{
			RectF rect = new RectF(0, 0, getWidth(), getHeight());
			// Corner radius is 5 pixels, not dp, so it looks smaller on denser screens.
			canvas.drawRoundRect(rect, 5, 5, paint);
		}
	}

	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		// Press changes arrive here; invalidating makes onDraw add or remove the mask.
		invalidate();
	}

	@Override
	public void onClick(View v)
	{
		// With no MyInterface set, a click does nothing.
		if (myInterface != null)
		{
			myInterface.myOnClick(v);
		}
	}

}
