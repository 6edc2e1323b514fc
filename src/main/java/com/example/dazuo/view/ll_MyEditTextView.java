/*
 * Forwards only the three constructors, so it can replace an EditText in layouts or code with
 * identical behaviour.
 */
package com.example.dazuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Adds nothing to EditText beyond the three standard constructors.
 */
public class ll_MyEditTextView extends EditText {

	public ll_MyEditTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ll_MyEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ll_MyEditTextView(Context context) {
		super(context);
	}

}
