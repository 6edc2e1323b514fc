/*
 * ImageView that clips its own drawing to a rounded rectangle covering the whole view, with a
 * corner radius fixed at construction.
 */
package com.example.dazuo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：四个角裁成半径 8dp 的圆角
 */
public class bb_RoundCornerImageView extends ImageView {

	private Path path = new Path();
	private RectF rect = new RectF();
	private float radius;

	public bb_RoundCornerImageView(Context context) {
		this(context, null);
	}

	public bb_RoundCornerImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public bb_RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 8 dp converted by display density, for example 16 px at density 2.0.
		radius = 8 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rebuilt on every draw so the clip follows any size change.
		rect.set(0, 0, getWidth(), getHeight());
		path.reset();
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// save and restore confine the clip to this image, so later drawing on the same canvas is
		// not clipped.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}

}
