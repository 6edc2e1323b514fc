/*
 * Base for the app's fragments. onCreateView stores the context and container, then calls
 * setDeafaultMessage, initView, setAfterMessage and setEndMessage in that order and returns
 * whatever view setContentView produced. Clicks are passed to myOnClick, and findViewById searches
 * the fragment's own view.
 */
package com.example.dazuo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements OnClickListener {
	private LayoutInflater inflater;
	protected ViewGroup container;
	private Bundle savedInstanceState;
	protected Context context;
	private Object tag;
	protected View view;
	protected ProgressDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Taken from the host activity on each onCreateView, so context is unset until the view is
		// first created.
		context = getActivity();
		this.inflater = inflater;
		this.container = container;
		this.savedInstanceState = savedInstanceState;

		setDeafaultMessage();
		initView();
		setAfterMessage();
		setEndMessage();

		// Stays null unless a hook called setContentView, and then the fragment has no UI.
		return view;
	}

	public void setContentView(int id) {
		// Inflated against container for its layout params but not attached, because the fragment
		// manager attaches the view that onCreateView returns.
		view = LayoutInflater.from(context).inflate(id, container, false);
	}

	/**
	 * 首先执行，同时设置相关的布局文件
	 * <P>
	 * 调用setContentView进行设置相关的布局文件.
	 */
	protected abstract void setDeafaultMessage();

	/**
	 * 初始化控件信息
	 */
	protected abstract void initView();

	/**
	 * 最后执行
	 */
	protected abstract void setEndMessage();

	/**
	 * 最后第二执行
	 */
	protected abstract void setAfterMessage();

	protected abstract void myOnClick(View v);

	@Override
	public void onClick(View v) {
		myOnClick(v);
	}

	protected void createProgressDialog(String title, String message) {
		// Unlike BaseActivity's version, a dialog that is still showing is not dismissed; the
		// field is simply overwritten.
		this.dialog = new ProgressDialog(context);
		this.dialog.setCancelable(false);
		this.dialog.setTitle(title);
		this.dialog.setMessage(message);
		this.dialog.show();
	}

	/**
	 * 得到绑定在View上的控件
	 * 
	 * @param id
	 *            控件的id
	 * @return 返回相关的控件
	 */
	protected View findViewById(int id) {
		// Works only after setContentView; before that, view is null and this throws.
		return view.findViewById(id);
	}

	public void setTage(Object tage) {
		this.tag = tage;
	}

	public Object getTage() {
		return tag;
	}
}
