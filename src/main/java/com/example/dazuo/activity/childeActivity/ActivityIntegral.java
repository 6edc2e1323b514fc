/*
 * Shows the points rules screen ("积分制度"). setDefaultMessage sets the layout, and setAfterMrssage
 * sets up the title bar with a back icon. A click on that icon goes through interface1 and
 * finishes the activity.
 */
package com.example.dazuo.activity.childeActivity;

import android.view.View;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.view.ll_MyImageView;

/**
 * 积分规则
 */
public class ActivityIntegral extends BaseActivity{

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.y_activity_integral);
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void setAfterMrssage() {
		setTiltMessage("积分制度", true, true, false, interface1, null, null);
		title_Left.setImageResource(R.drawable.icon_back);
	}

	@Override
	protected void setEndMessage() {
		
	}

	@Override
	protected void myOnClick(View v) {
		
	}
	
	
	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface() {
		@Override
		public void myOnClick(View v) {
			finish();
		}
	};
	
}
