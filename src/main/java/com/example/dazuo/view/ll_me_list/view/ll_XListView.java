/*
 * Drives pull-to-refresh and pull-up loading from onTouchEvent: moves at the top grow the header's
 * visible height, moves at the bottom grow the footer's bottom margin, both damped by
 * OFFSET_RADIO. On release the gesture may start the listener's refresh or load, then mScroller
 * springs the header or footer back, and computeScroll applies each step to whichever part
 * mScrollBack names. Callers end each operation with stopRefresh or stopLoadMore; until then a
 * second refresh or load is not started.
 */
package com.example.dazuo.view.ll_me_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.example.dazuo.R;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 构造时加入自己的一个头（下拉头），所以调用者拿到的位置要减去 1；尾在第一次 setAdapter 时加入。
 */
public class ll_XListView extends ListView {

	/** 刷新、加载回调 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private IXListViewListener mListViewListener;
	private Scroller mScroller;
	/**
	 * -1 means no drag in progress; reset on every release.
	 */
	private float mLastY = -1;

	private ll_XListViewHeader mHeaderView;
	private View mHeaderViewContent;
	private TextView mHeaderTimeView;
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private ll_XListViewFooter mFooterView;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	/** 回弹的是头还是尾 */
	private int mScrollBack;
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;
	private final static int SCROLL_DURATION = 400;
	/** 尾部上拉超过这个距离松手就加载更多 */
	private final static int PULL_LOAD_MORE_DELTA = 50;
	/** 拉动阻尼 */
	private final static float OFFSET_RADIO = 1.8f;

	public ll_XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public ll_XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public ll_XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());

		mHeaderView = new ll_XListViewHeader(context);
		mHeaderViewContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// Full header height, taken from the content's layout params; pulling past it arms a
		// refresh.
		mHeaderViewHeight = mHeaderViewContent.getLayoutParams().height;
		// 下拉头不可点击，不会作为条目回调
		addHeaderView(mHeaderView, null, false);

		mFooterView = new ll_XListViewFooter(context);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer starts hidden and unclickable until setPullLoadEnable(true).
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 尾只加一次，且放在调用者自己加的尾之后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// Added before super.setAdapter, which platform versions that reject footers added
			// after an adapter also accept.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE hides the content, but the header still opens when pulled; only
		// mEnablePullRefresh stops a refresh from starting.
		mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Enabling also clears any running load flag and resets the footer to normal.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(ll_XListViewFooter.STATE_NORMAL);
			mFooterView.setClickable(true);
		} else {
			mFooterView.hide();
			mFooterView.setClickable(false);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** 设置下拉头里显示的上次刷新时间 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	/** 刷新结束，收起下拉头 */
	public void stopRefresh() {
		// The guard makes extra calls harmless when no refresh is running.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setState(ll_XListViewHeader.STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/** 加载更多结束 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			// The margin was already sprung back on release, so only the state is reset.
			mFooterView.setState(ll_XListViewFooter.STATE_NORMAL);
		}
	}

	private void updateHeaderHeight(float delta) {
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			// Example: full height 60 px; a 90 px drag adds 50 and stays normal, a 120 px drag
			// adds about 66 and switches to ready.
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
				mHeaderView.setState(ll_XListViewHeader.STATE_READY);
			} else {
				mHeaderView.setState(ll_XListViewHeader.STATE_NORMAL);
			}
		}
		// 保持在顶部
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		if (height == 0) {
			return;
		}
		// 正在刷新且头没有完全露出时不动
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		// Springs to 0, or to full height while refreshing so the refreshing header stays shown.
		// Example: refreshing at 90 with full 60 scrolls by -30 over 400 ms.
		int finalHeight = 0;
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (!mPullLoading) {
			// Pulling the footer more than 50 px arms a load on release.
			if (height > PULL_LOAD_MORE_DELTA) {
				mFooterView.setState(ll_XListViewFooter.STATE_READY);
			} else {
				mFooterView.setState(ll_XListViewFooter.STATE_NORMAL);
			}
		}
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			// Springs the margin back to 0.
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderView.setState(ll_XListViewHeader.STATE_REFRESHING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Disabled loading or one already running ignores both footer clicks and pulls.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(ll_XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// An event can arrive while mLastY is unset; starting from this y makes the first delta
		// zero.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen y, so the list's own content moving under the finger does not distort the
			// delta.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch wins when the list is at the top, so a short list never pulls the
			// footer while the header is open.
			if (getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// 在顶部继续下拉，拉出下拉头
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// 在底部继续上拉
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Any other action, UP and CANCEL included, counts as a release.
		default:
			// 松手
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing
						&& mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The list still gets the event, so ordinary scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				// The Scroller runs along y only, and its current y is the height or margin for
				// this frame.
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			// Re-invalidating makes computeScroll run again until the spring finishes.
			postInvalidate();
		}
		super.computeScroll();
	}

}
