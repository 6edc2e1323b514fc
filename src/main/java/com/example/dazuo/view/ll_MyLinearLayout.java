/*
 * LinearLayout with only the inflation constructor, so code cannot create it from a Context alone.
 */
package com.example.dazuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * ll_MyTimerLinearLayout 用它的 VISIBLE / GONE 常量
 */
public class ll_MyLinearLayout extends LinearLayout
{

	public ll_MyLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

}
