/*
 * ImageView that clips its drawing to the largest circle centred in the view.
 */
package com.example.dazuo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片裁成内切圆
 */
public class ll_RoundImageView extends ImageView
{

	private Path path = new Path();

	public ll_RoundImageView(Context context)
	{
		super(context);
	}

	public ll_RoundImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ll_RoundImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float w = getWidth(), h = getHeight();
		path.reset();
		// Radius is half the shorter side; for example a 100x60 view gets a circle of radius 30
		// centred at (50, 30), and the corners are not drawn.
		path.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}

}
