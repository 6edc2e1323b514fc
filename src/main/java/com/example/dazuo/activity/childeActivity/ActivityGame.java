/*
 * An activity whose BaseActivity hooks are all empty: it sets no layout, builds no views and
 * handles no clicks.
 */
package com.example.dazuo.activity.childeActivity;

import android.view.View;

import com.example.dazuo.BaseActivity;

public class ActivityGame extends BaseActivity{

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
