/*
 * Search screen that overrides the five hooks it inherits from BaseActivity and leaves each one
 * empty, so it adds no content, listeners or click handling.
 */
package com.example.dazuo.activity.otherAivity;

import android.view.View;

import com.example.dazuo.BaseActivity;

/**
 * 搜索页面
 */
public class ActivitySearch extends BaseActivity {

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
