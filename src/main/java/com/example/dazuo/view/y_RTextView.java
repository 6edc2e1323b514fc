/*
 * A TextView subclass with no added behaviour. Its three constructors pass straight through, so it
 * can be created in code or inflated from XML with or without a style.
 */
package com.example.dazuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 书籍详情的多行正文文本
 */
public class y_RTextView extends TextView {

	public y_RTextView(Context context) {
		super(context);
	}

	public y_RTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public y_RTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
