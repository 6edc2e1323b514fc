/*
 * Overrides each BaseActivity hook, including the click handler, with an empty body, so the screen
 * sets no layout and handles no clicks.
 */
package com.example.dazuo.activity.childeActivity;

import android.view.View;

import com.example.dazuo.BaseActivity;

public class ActivityMusic extends BaseActivity  {

	@Override
	protected void setDefaultMessage() {
	
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void setAfterMrssage() {
	}

	@Override
	protected void setEndMessage() {
				
	}
	@Override
	protected void myOnClick(View v) {
	
	}



}
