/*
 * Lets the user pick a day on a DatePicker and hands it back to the calling screen as a formatted
 * string. The hooks set the layout first, then look up the views and wire the clicks, then fill
 * the title bar; setEndMessage has nothing to do. Taps on both text buttons are routed to
 * myOnClick, while the title bar's back icon runs interface1.
 */
package com.example.dazuo.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.view.ll_MyImageView;

import java.util.Locale;

/**
 * 选择从业时间: the user picks the career start date. 确定 returns it to ActivityComplete as the
 * String extra "time" (yyyy-MM-dd) with RESULT_OK; 取消 and back return RESULT_CANCELED.
 */
public class Activity_SelectTimer extends BaseActivity {

	private DatePicker datePicker;
	private TextView sucess;
	private TextView clear;

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.ll_activity_select_timer);
	}

	@Override
	protected void initView() {
		sucess = (TextView) findViewById(R.id.a_timer_sucess);
		clear = (TextView) findViewById(R.id.a_timer_clear);
		// The picker is the layout's child 1, right under the title bar.
		ViewGroup root = (ViewGroup) findViewById(R.id.title_LinearLayout).getParent();
		// Relies on the layout's order: if another view is placed before the picker, this cast
		// fails with a ClassCastException.
		datePicker = (DatePicker) root.getChildAt(1);
		sucess.setOnClickListener(this);
		clear.setOnClickListener(this);
	}

	@Override
	protected void setAfterMrssage() {
		setTiltMessage("选择从业时间", true, true, false, interface1, null, null);
		title_Left.setImageResource(R.drawable.icon_back);
	}

	@Override
	protected void setEndMessage() {
	}

	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface() {

		@Override
		public void myOnClick(View v) {
			finish();
		}
	};

	@Override
	protected void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.a_timer_sucess:
			// The picker's month counts from 0.
			String time = String.format(Locale.US, "%04d-%02d-%02d",
					datePicker.getYear(), datePicker.getMonth() + 1,
					datePicker.getDayOfMonth());
			Intent data = new Intent();
			// The zero padding keeps the month and day at two digits each, e.g. a picker month
			// index of 8 becomes "09".
			data.putExtra("time", time);
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.a_timer_clear:
			// Finishing without a result gives the caller RESULT_CANCELED.
			finish();
			break;
		default:
			break;
		}
	}
}
