/*
 * Shows the logged-in user's score divided by 100 and answers the withdrawal button with a "not
 * yet open" toast.
 */
package com.example.dazuo.activity.childeActivity;

import android.view.View;
import android.widget.TextView;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.view.ll_MyImageView;
import com.example.dazuo.view.ll_MyTextView;
import com.example.dazuo.view.y_CustomToast;

/**
 * 提现界面
 */
public class ActivityDrawal extends BaseActivity {
	private ll_MyTextView text_withdrawal_btn;
	private TextView text_moneny_title;

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.y_activity_drawal);
	}

	@Override
	protected void initView() {
		text_moneny_title = (TextView) findViewById(R.id.text_moneny_title);
		text_withdrawal_btn = (ll_MyTextView) findViewById(R.id.text_withdrawal_btn);
		text_withdrawal_btn.setMyInterface(interface2);
	}

	@Override
	protected void setAfterMrssage() {

		setTiltMessage("我的积分", true, true, false, interface1, null, null);
		title_Left.setImageResource(R.drawable.icon_back);
		// Needs ActivityMain.a_logIn and its user info to be non-null, so it depends on a
		// completed login. The score is divided by 100 as a float: 2550 shows as 25.5, and 100
		// shows as 1.0.
		float scode = Float.valueOf(ActivityMain.a_logIn.data.userInfo
				.score);
		text_moneny_title.setText(scode / 100 + "");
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

	/**
	 * The withdrawal button only shows a toast saying the feature isn't open yet.
	 */
	ll_MyTextView.MyInterface interface2 = new ll_MyTextView.MyInterface() {

		@Override
		public void myOnClick(View v) {
			y_CustomToast.showToast(context, "暂未开放");
		}
	};
}
