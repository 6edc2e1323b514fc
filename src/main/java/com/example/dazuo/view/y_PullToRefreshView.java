/*
 * A vertical layout that holds one AdapterView between a header and a footer and scrolls all three
 * by changing only the header's top margin. At -headerHeight the header is hidden, at 0 it is
 * fully shown, and at -(headerHeight + footerHeight) the content has moved up far enough to reveal
 * the footer. onInterceptTouchEvent uses the list's scroll position to decide whether a drag
 * belongs to this layout. onTouchEvent moves the margin by half the finger's travel, and on
 * release it either starts a refresh and calls the listener or springs back. Dragging stays
 * disabled until onHeaderRefreshComplete or onFooterRefreshComplete is called.
 */
package com.example.dazuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.dazuo.R;

/**
 * 包住一个列表的纵向布局：列表在顶部时下拉出现刷新头，在底部时上拉出现加载尾。
 * 头和尾都在布局里，头的负上边距把它们藏在可见区之外。
 */
public class y_PullToRefreshView extends LinearLayout {

	/** 下拉刷新 */
	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(y_PullToRefreshView view);
	}

	/** 上拉加载 */
	public interface OnFooterRefreshListener {
		public void onFooterRefresh(y_PullToRefreshView view);
	}

	/**
	 * mHeaderState and mFooterState each hold one of the first three values. mPullState holds the
	 * drag direction from the last two.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	private static final int PULL_UP_STATE = 0;
	private static final int PULL_DOWN_STATE = 1;

	/**
	 * The screen Y from getRawY of the previous event; each move measures its delta from it.
	 */
	private int mLastMotionY;
	private View mHeaderView;
	private View mFooterView;
	private AdapterView<?> mAdapterView;
	/**
	 * Both heights are measured once, when the views are added, and every margin threshold below
	 * is built from them.
	 */
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private ImageView mHeaderImageView;
	private ImageView mFooterImageView;
	private TextView mHeaderTextView;
	private TextView mFooterTextView;
	private TextView mHeaderUpdateTextView;
	private ProgressBar mHeaderProgressBar;
	private ProgressBar mFooterProgressBar;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	/**
	 * Written only in isRefreshViewScroll. Its initial 0 equals PULL_UP_STATE.
	 */
	private int mPullState;
	private RotateAnimation mFlipAnimation;
	private RotateAnimation mReverseFlipAnimation;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;

	public y_PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public y_PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		mFlipAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setDuration(250);
		mFlipAnimation.setFillAfter(true);
		mReverseFlipAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setDuration(250);
		mReverseFlipAnimation.setFillAfter(true);
		// Only the header is added here. The footer is added in onFinishInflate, so it comes after
		// the children declared in XML.
		addHeaderView();
	}

	private void addHeaderView() {
		// Inflating against this layout with attachToRoot false keeps the XML attributes without
		// attaching. The params are replaced when the view is added.
		mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.y_refresh_header, this, false);
		mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderUpdateTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		// Measuring with UNSPECIFIED specs gives the header's natural height before any layout
		// pass.
		mHeaderViewHeight = measureHeight(mHeaderView);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		// 负的上边距把头藏起来
		params.topMargin = -mHeaderViewHeight;
		// Index 0 puts the header above every other child. Its negative top margin then pulls the
		// whole column up by exactly its height.
		addView(mHeaderView, 0, params);
	}

	private void addFooterView() {
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.y_refresh_footer, this, false);
		mFooterImageView = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		mFooterViewHeight = measureHeight(mFooterView);
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
	}

	private int measureHeight(View view) {
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 尾放在最后，保证在布局里的内容之后
		addFooterView();
		// Runs after addFooterView, so the loop sees the header, the XML children and the footer.
		// If several AdapterViews exist the last one wins; if there is none, mAdapterView stays
		// null and no drag is ever taken.
		initContentAdapterView();
	}

	private void initContentAdapterView() {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) view;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// ACTION_DOWN only records the start. Once a move returns true, the rest of the gesture
		// goes to onTouchEvent.
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isRefreshViewScroll(y - mLastMotionY)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// onTouchEvent always returns true, so it keeps receiving the gesture up to ACTION_UP or
		// ACTION_CANCEL.
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// mLastMotionY is reset after each move, so deltaY is the step since the last event.
			// For example, a 40 px step moves the margin by 20 px.
			int deltaY = y - mLastMotionY;
			if (mPullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(deltaY);
			} else if (mPullState == PULL_UP_STATE) {
				footerPrepareToRefresh(deltaY);
			}
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN_STATE) {
				// The refresh starts only if the header is fully revealed (margin of 0 or more);
				// otherwise the margin snaps back to the hidden position.
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP_STATE) {
				// With a header of 100 and a footer of 80, a release at -180 or lower starts
				// loading, while a release at -150 snaps back to -100.
				if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			break;
		}
		return true;
	}

	/** 内容已在顶部且向下拉，或已在底部且向上拉时，由本布局接管手势 */
	private boolean isRefreshViewScroll(int deltaY) {
		// While either side is refreshing, no drag is taken, so a second refresh can't start
		// before the matching complete call resets the state.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
			return false;
		}
		if (mAdapterView != null) {
			if (deltaY > 0) {
				// An empty list, with no first child, counts as being at the top, so pull-down is
				// allowed.
				View child = mAdapterView.getChildAt(0);
				if (child == null) {
					mPullState = PULL_DOWN_STATE;
					return true;
				}
				// The list is at the top when item 0 is the first visible one and its top has not
				// scrolled above the list's top padding.
				if (mAdapterView.getFirstVisiblePosition() == 0
						&& child.getTop() >= mAdapterView.getPaddingTop()) {
					mPullState = PULL_DOWN_STATE;
					return true;
				}
			} else if (deltaY < 0) {
				View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
				// An empty list never allows pull-up.
				if (lastChild == null) {
					return false;
				}
				// The list is at the bottom when the last adapter item is visible and its bottom
				// edge is within the list's height.
				if (lastChild.getBottom() <= mAdapterView.getHeight()
						&& mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1) {
					mPullState = PULL_UP_STATE;
					return true;
				}
			}
		}
		return false;
	}

	private void headerPrepareToRefresh(int deltaY) {
		// The margin changes first. The text and arrow change only when the margin crosses 0, and
		// the state checks keep the flip from restarting on every move.
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderTextView.setText(R.string.pull_to_refresh_release_label);
			mHeaderImageView.clearAnimation();
			mHeaderImageView.startAnimation(mFlipAnimation);
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && newTopMargin > -mHeaderViewHeight
				&& mHeaderState != PULL_TO_REFRESH) {
			// The reverse flip plays only when coming back from RELEASE_TO_REFRESH.
			mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
			mHeaderImageView.clearAnimation();
			if (mHeaderState == RELEASE_TO_REFRESH) {
				mHeaderImageView.startAnimation(mReverseFlipAnimation);
			}
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// Uses the same threshold as the release check in onTouchEvent, so the hint and the
		// outcome agree. With a header of 100 and a footer of 80, that threshold is 180.
		if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != RELEASE_TO_REFRESH) {
			mFooterTextView.setText(R.string.pull_to_refresh_footer_release_label);
			mFooterImageView.clearAnimation();
			mFooterImageView.startAnimation(mFlipAnimation);
			mFooterState = RELEASE_TO_REFRESH;
		} else if (Math.abs(newTopMargin) < mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != PULL_TO_REFRESH) {
			mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
			mFooterImageView.clearAnimation();
			if (mFooterState == RELEASE_TO_REFRESH) {
				mFooterImageView.startAnimation(mReverseFlipAnimation);
			}
			mFooterState = PULL_TO_REFRESH;
		}
	}

	/** 按手指移动量（减半）改变头的上边距，返回新的上边距 */
	private int changingHeaderViewTopMargin(int deltaY) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		// The finger's travel is halved, so a 30 px drag moves the content 15 px.
		float newTopMargin = params.topMargin + deltaY * 0.5f;
		// 上拉时头不能露出，下拉时尾不能露出
		if (deltaY > 0 && mPullState == PULL_UP_STATE
				&& Math.abs(params.topMargin) <= mHeaderViewHeight) {
			// During a pull-up, a downward step is refused once the margin is back at
			// -headerHeight or above, so the header can't show.
			return params.topMargin;
		}
		if (deltaY < 0 && mPullState == PULL_DOWN_STATE
				&& Math.abs(params.topMargin) >= mHeaderViewHeight) {
			// During a pull-down, an upward step is refused once the margin is at -headerHeight or
			// below, so the footer can't show. The check reads the old margin, so one step can
			// still overshoot: from -90 with a header of 100, a step of -40 lands at -110.
			return params.topMargin;
		}
		// The cast truncates toward zero, so -105.5 becomes -105.
		params.topMargin = (int) newTopMargin;
		mHeaderView.setLayoutParams(params);
		return params.topMargin;
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		// A margin of 0 keeps the header fully shown while refreshing. The listener is called
		// last, after the progress UI is in place.
		setHeaderTopMargin(0);
		mHeaderImageView.clearAnimation();
		mHeaderImageView.setVisibility(View.GONE);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		mHeaderTextView.setText(R.string.pull_to_refresh_refreshing_label);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// Holds the content up by the header and footer heights combined, so the whole footer
		// stays visible while loading.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterImageView.clearAnimation();
		mFooterImageView.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterTextView.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	/** 刷新结束，收起头 */
	public void onHeaderRefreshComplete() {
		// Hides the header and sets the state back to PULL_TO_REFRESH, which lets
		// isRefreshViewScroll take drags again.
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderImageView.setVisibility(View.VISIBLE);
		mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderState = PULL_TO_REFRESH;
	}

	/** 刷新结束，收起头并显示上次更新时间 */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		// The timestamp is set before the header collapses.
		setLastUpdated(lastUpdated);
		onHeaderRefreshComplete();
	}

	private void setLastUpdated(CharSequence lastUpdated) {
		// A null text hides the timestamp row instead of showing it empty.
		if (lastUpdated != null) {
			mHeaderUpdateTextView.setVisibility(View.VISIBLE);
			mHeaderUpdateTextView.setText(lastUpdated);
		} else {
			mHeaderUpdateTextView.setVisibility(View.GONE);
		}
	}

	/** 加载结束，收起尾 */
	public void onFooterRefreshComplete() {
		// The footer is collapsed by resetting the header's margin, since that one margin
		// positions the whole column.
		setHeaderTopMargin(-mHeaderViewHeight);
		mFooterImageView.setVisibility(View.VISIBLE);
		mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterState = PULL_TO_REFRESH;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

}
