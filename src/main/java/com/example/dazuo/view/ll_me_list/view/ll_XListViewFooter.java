/*
 * Shows the footer of a pull-up list. The constructor inflates one layout and keeps its content,
 * progress and hint views. setState picks what is visible and which hint text shows. The remaining
 * methods change only the content view's LayoutParams: its bottom margin sets how far the footer
 * is pulled, and its height hides or shows it.
 */
package com.example.dazuo.view.ll_me_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dazuo.R;

/**
 * ll_XListView 的上拉加载尾：提示"查看更多"/"松开载入更多"，加载时转圈
 */
public class ll_XListViewFooter extends LinearLayout {

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private View mContentView;
	private View mProgressBar;
	private TextView mHintView;

	public ll_XListViewFooter(Context context) {
		this(context, null);
	}

	public ll_XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout is inflated with no parent, so its root layout params are not used; the
		// explicit MATCH_PARENT by WRAP_CONTENT params on the next line decide its size.
		View moreView = LayoutInflater.from(context).inflate(R.layout.ll_xlistview_footer, null);
		addView(moreView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		mContentView = moreView.findViewById(R.id.xlistview_footer_content);
		mProgressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}

	public void setState(int state) {
		// Only STATE_LOADING shows the spinner and hides the hint. Any other value shows the hint,
		// with the ready text for STATE_READY and the normal text for everything else, unknown
		// ints included.
		mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		mHintView.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		if (state == STATE_READY) {
			mHintView.setText(R.string.xlistview_footer_hint_ready);
		} else {
			mHintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public void setBottomMargin(int height) {
		// A negative height is ignored, so the previous margin stays in place.
		if (height < 0) {
			return;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		return ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).bottomMargin;
	}

	/** 不能上拉加载时收起 */
	public void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
		// A height of 0 keeps the content view in the layout but gives it no room. show() undoes
		// this by going back to WRAP_CONTENT.
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}

	public void show() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}

}
