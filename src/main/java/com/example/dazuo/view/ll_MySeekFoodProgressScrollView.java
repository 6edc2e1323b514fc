/*
 * Draws a rounded highlight block, one slot wide, that slides sideways to mark one of count equal
 * slots across the view. onDraw splits the width into slots and paints the block from the offset
 * padd; setPosition animates padd from the last settled slot to the new one and records the new
 * slot as settled when the animation ends.
 */
package com.example.dazuo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class ll_MySeekFoodProgressScrollView extends View
{

	public ll_MySeekFoodProgressScrollView(Context context)
	{
		this(context, null);
	}

	public ll_MySeekFoodProgressScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	int count = 2;
	float width;
	float height;
	Paint paint;
	int position = 1;
	float everWidth;
	/**
	 * qian_position is the slot the last finished animation settled on, position the requested
	 * slot, and padd the block's current left edge in pixels.
	 */
	int qian_position = 0;
	float padd = 0;
	int color_src = 0xff45c018;
	int color_back = 0x00cdcdcd;
	Context context;

	public void init(Context context)
	{
		this.context = context;
		paint = new Paint();
		paint.setColor(color_src);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(3);
	}

	/**
	 * Takes effect on the next draw; no redraw is requested here.
	 */
	public void setCount(int count)
	{
		this.count = count;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		width = getWidth();
		height = getHeight();
		// count must be positive: with the default 2 and a 300 px wide view each slot is 150 px.
		everWidth = width / count;
		float l_point = padd;
		float h_point = padd + everWidth;

		paint.setColor(color_back);
		canvas.drawLine(0, 0, width, 0, paint);

		paint.setColor(color_src);
		RectF rectF = new RectF(l_point, 0, h_point, height);

		canvas.drawRoundRect(rectF, 5, 5, paint);
	}

	@SuppressLint("NewApi")
	public void setPosition(int position)
	{
		this.position = position;
		ObjectAnimator anim = ObjectAnimator.ofFloat("", "", 0.0f, 1.0f);
		anim.setInterpolator(new OvershootInterpolator());
		anim.setDuration(500);
		anim.start();

		anim.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				qian_position = ll_MySeekFoodProgressScrollView.this.position;
			}

			@Override
			public void onAnimationCancel(Animator animation)
			{
			}
		});

		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			int target = ll_MySeekFoodProgressScrollView.this.position;

			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				float value = (Float) animation.getAnimatedValue();
				// Interpolates between slot edges: with everWidth 100, qian_position 0 and target
				// 2, value 0.5 gives padd 100 and value 1 gives 200; the overshoot interpolator
				// briefly pushes value past 1, so the block slides beyond the target and back.
				padd = qian_position * everWidth + (target - qian_position) * value * everWidth;

				postInvalidate();
			}
		});

	}

}
