package com.example.dazuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Adds nothing to EditText beyond the three standard constructors.
 */
public class y_CleanableEditText extends EditText {

	public y_CleanableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public y_CleanableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public y_CleanableEditText(Context context) {
		super(context);
	}

}
