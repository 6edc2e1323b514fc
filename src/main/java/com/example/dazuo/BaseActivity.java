/*
 * Base for the app's portrait, title-less activities. onCreate records the instance in a static
 * list, applies the window settings, then calls four abstract hooks in a fixed order:
 * setDefaultMessage, initView, setAfterMrssage, setEndMessage. Clicks on any view that uses the
 * activity as its listener are passed to myOnClick. The static list lets an activity finish the
 * others or all of them. The start helpers and finish add paired slide animations, and
 * setTiltMessage fills a shared title bar from the current layout.
 */
package com.example.dazuo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dazuo.view.ll_MyImageView;

import java.util.LinkedList;

public abstract class BaseActivity extends FragmentActivity implements
		OnClickListener {
	/**
	 * Holds strong references to every live instance. An entry is added in onCreate and removed
	 * only in onDestroy.
	 */
	private static LinkedList<Activity> linkedList = new LinkedList<Activity>();
	protected LinearLayout title_linear;
	protected ll_MyImageView title_Left, title_Right;
	protected TextView title_textView;
	/**
	 * Set to this in init, so subclasses and their anonymous listeners can reach the activity
	 * without Outer.this.
	 */
	protected Context context;
	protected ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every created instance is recorded in this static list until it is destroyed;
		// clear_otherActivity, clearAll and cleaall walk it.
		linkedList.add(this);
		// init runs before the hooks because requestWindowFeature must be called before any
		// content is set, and a hook may call setContentView.
		init();
		setDefaultMessage();
		initView();
		setAfterMrssage();
		setEndMessage();
	}

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		context = this;
	}

	@Override
	protected void onDestroy() {
		linkedList.remove(this);
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Plays the backward slide (ll_in_left, ll_out_right), the reverse of the pair used by
		// startAnimaActivity.
		overridePendingTransition(R.anim.ll_in_left, R.anim.ll_out_right);
	}

	protected void createProgressDialog(String title, String message) {
		// An earlier dialog still showing gives way to this one, which replaces it in the field.
		// Because it is not cancelable, only code can close it.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.show();
	}

	/**
	 * 
	 * 根据传进来的参数设置标题
	 * 
	 * @param center_title
	 *            中间title的文本显示
	 * @param isLeft
	 *            是否显示左边按钮
	 * @param isCenter
	 *            设置中心文本是否显示
	 * @param isRight
	 *            设置右边按钮是否显示
	 * @param imageLeftListener
	 *            左点击按钮
	 * @param centerListener
	 *            中心标题点击
	 * @param imageRightListener
	 *            右点击按钮
	 */
	protected void setTiltMessage(String center_title, boolean isLeft,
			boolean isCenter, boolean isRight,
			ll_MyImageView.MyInterface imageLeftListener,
			OnClickListener centerListener,
			ll_MyImageView.MyInterface imageRightListener) {

		// Looks up the shared title bar ids, so the layout set earlier must contain them; if it
		// doesn't, these are null and the calls below throw NullPointerException.
		title_Left = (ll_MyImageView) findViewById(R.id.title_leftImage);
		title_Right = (ll_MyImageView) findViewById(R.id.title_rightImage);
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_linear = (LinearLayout) findViewById(R.id.title_LinearLayout);

		// Each image view is registered as its own click listener. The MyInterface callbacks are
		// handed to it only when they are non-null, and a null centerListener leaves the text with
		// no listener.
		title_Left.setOnClickListener(title_Left);
		title_Right.setOnClickListener(title_Right);
		title_textView.setText(center_title);
		if (centerListener != null) {
			title_textView.setOnClickListener(centerListener);
		}

		if (imageLeftListener != null) {
			title_Left.setMyInterface(imageLeftListener);
		}

		if (imageRightListener != null) {
			title_Right.setMyInterface(imageRightListener);
		}
		// INVISIBLE rather than GONE keeps a hidden view's space in the bar, so the other views do
		// not shift.
		if (isLeft) {
			title_Left.setVisibility(View.VISIBLE);
		} else
			title_Left.setVisibility(View.INVISIBLE);

		if (isCenter) {
			title_textView.setVisibility(View.VISIBLE);
		} else
			title_textView.setVisibility(View.INVISIBLE);

		if (isRight) {
			title_Right.setVisibility(View.VISIBLE);
		} else
			title_Right.setVisibility(View.INVISIBLE);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity gets this only for touches that no view consumed. It hides the soft
		// keyboard of the focused view, and the event still goes on to the superclass.
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (im != null) {
			View view = getCurrentFocus();
			if (view != null) {
				IBinder ib = view.getApplicationWindowToken();
				if (ib != null) {
					im.hideSoftInputFromWindow(ib,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBackDown = false;
		switch (keyCode) {
		// Back is consumed here: it returns true and closes the activity with the backward slide.
		// Every other key returns the superclass result.
		case KeyEvent.KEYCODE_BACK:
			isBackDown = true;
			finish();
			overridePendingTransition(R.anim.ll_in_left, R.anim.ll_out_right);
			break;
		default:
			isBackDown = super.onKeyDown(keyCode, event);
			break;
		}
		return isBackDown;
	}

	/**
	 * 首先执行，初始化相关页面状态参数信息
	 */
	protected abstract void setDefaultMessage();

	/**
	 * 第二次执行，初始化相关的布局控件，包括显示的图片文本等等信息
	 */
	protected abstract void initView();

	/**
	 * 第三次执行，初始化相关的数据
	 */
	protected abstract void setAfterMrssage();

	/**
	 * 最后执行
	 */
	protected abstract void setEndMessage();

	/**
	 * Any view that registered this activity as its listener ends up in the subclass's myOnClick.
	 */
	@Override
	public void onClick(View v) {
		myOnClick(v);
	}

	protected abstract void myOnClick(View v);

	/**
	 * 
	 * @param intent
	 *            启动Activity
	 * @param context
	 *            传进来的上下文
	 */
	public static void startAnimaActivity(Intent intent, Context context) {
		// context must be an Activity, because it is cast to set the forward slide (ll_in_right,
		// ll_out_left).
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.ll_in_right,
				R.anim.ll_out_left);
	}

	/**
	 * 
	 * @param intent
	 *            启动Activity
	 * @param context
	 *            传进来的上下文
	 * @param requestCode
	 *            int 回调通信编码
	 */
	public static void startActivityForResult(Intent intent, Context context,
			int requestCode) {
		((Activity) context).startActivityForResult(intent, requestCode);
		((Activity) context).overridePendingTransition(R.anim.ll_in_right,
				R.anim.ll_out_left);
	}

	/**
	 * 
	 * 清除除当前Activity以外的所有Activity 结束Acitivity
	 */
	protected void clear_otherActivity() {
		for (Activity activity : linkedList) {
			// Matching is by class name, so every instance of the current class stays open, not
			// only this one.
			String className = activity.getClass().toString();
			String className_Current = getClass().toString();
			if (!className.equals(className_Current)) {
				// finish does not destroy the activity at once; its entry leaves the list later,
				// in onDestroy.
				activity.finish();
			}
		}
	}

	/**
	 * 结束全部的Activity
	 */
	protected void clearAll() {
		// This activity is finished too.
		for (Activity activity : linkedList) {
			activity.finish();
		}
	}

	/**
	 * Same as clearAll but static, so code without an activity instance can close every recorded
	 * activity.
	 */
	public static void cleaall() {
		for (Activity activity : linkedList) {
			activity.finish();
		}
	}

}
