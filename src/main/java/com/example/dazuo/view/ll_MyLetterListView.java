/*
 * Vertical index bar with 27 labels, "#" then A to Z, in equal-height cells. A touch position is
 * turned into a cell index in dispatchTouchEvent, changeLetter records it in choose and notifies
 * the listener only when the index changes, and onDraw highlights the chosen label. Lifting or
 * cancelling clears the choice and the pressed background.
 */
package com.example.dazuo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.dazuo.R;

/**
 * 右侧字母索引条："#"（热门）和 A-Z，手指按住或滑过时回调当前字母
 */
public class ll_MyLetterListView extends View
{

	public interface OnTouchingLetterChangedListener
	{
		public void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener listener;
	private String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	/**
	 * Index of the highlighted label; -1 when nothing is touched.
	 */
	private int choose = -1;
	private Paint paint = new Paint();

	public ll_MyLetterListView(Context context)
	{
		this(context, null);
	}

	public ll_MyLetterListView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ll_MyLetterListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		paint.setAntiAlias(true);
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int width = getWidth();
		float singleHeight = getHeight() / (float) letters.length;
		// 80 percent of the smaller of cell height and view width, so labels fit either way.
		paint.setTextSize(Math.min(singleHeight * 0.8f, width * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < letters.length; i++)
		{
			// 选中的字母加粗变色
			paint.setColor(i == choose ? 0xff45c018 : Color.DKGRAY);
			paint.setFakeBoldText(i == choose);
			// ascent is negative and descent positive, so subtracting their mean centres each
			// glyph vertically in its cell.
			float y = singleHeight * i + singleHeight / 2
					- (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(letters[i], width / 2f, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Example: height 540 gives 20 px cells, so y 45 maps to index 2, "B"; y above or below
		// the view gives an out-of-range index.
		int c = (int) (event.getY() / getHeight() * letters.length);
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			setBackgroundResource(R.drawable.sidebar_background);
			changeLetter(c);
			break;
		case MotionEvent.ACTION_MOVE:
			changeLetter(c);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			setBackgroundColor(Color.TRANSPARENT);
			invalidate();
			break;
		}
		// Consumes every event so MOVE and UP keep arriving; overriding dispatch also means
		// onTouchEvent and touch listeners are never called.
		return true;
	}

	private void changeLetter(int c)
	{
		// Out-of-range indices from dragging past the ends are ignored, and repeats are skipped so
		// the listener fires once per label.
		if (c != choose && c >= 0 && c < letters.length)
		{
			choose = c;
			if (listener != null)
			{
				listener.onTouchingLetterChanged(letters[c]);
			}
			invalidate();
		}
	}

}
