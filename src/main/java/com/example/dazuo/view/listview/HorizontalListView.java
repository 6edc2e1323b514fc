/*
 * AdapterView that lays out adapter items side by side and scrolls them horizontally. Touches go
 * through a GestureDetector: dragging and flinging only set the target offset mNextX and request
 * layout, and onLayout does all the work, dropping children that moved off either edge, adding
 * adapter views to fill gaps, then shifting every child by the change from mCurrentX. Removed
 * children are kept in a queue and handed back to the adapter as convertView. A fling keeps
 * posting layout passes until the Scroller finishes, and a tap maps the touched child back to its
 * adapter position for OnItemClickListener.
 */
package com.example.dazuo.view.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表：条目从左到右排，手指左右拖动或快速滑动，轻点条目回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** 第一个子控件左边一项的位置 */
	private int mLeftViewIndex = -1;
	/** 最后一个子控件右边一项的位置 */
	private int mRightViewIndex = 0;
	/**
	 * Offset the children are laid out for now; each onLayout moves it to mNextX.
	 */
	private int mCurrentX;
	private int mNextX;
	/**
	 * Largest scroll offset; MAX_VALUE until the last adapter item has been added once.
	 */
	private int mMaxX = Integer.MAX_VALUE;
	/**
	 * x at which positionItems places the first child's left edge.
	 */
	private int mDisplayOffset = 0;
	/**
	 * Set by the observer; onLayout then rebuilds children while keeping the scroll offset.
	 */
	private boolean mDataChanged = false;
	private Scroller mScroller;
	private GestureDetector mGesture;
	/**
	 * Views removed at either end, offered back to the adapter as convertView for reuse.
	 */
	private Queue<View> mRemovedViewQueue = new LinkedList<View>();

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, mOnGesture);
		initView();
	}

	/**
	 * Resets scroll offsets and edge indices to an empty list at offset 0; children are removed
	 * separately.
	 */
	private void initView() {
		mLeftViewIndex = -1;
		mRightViewIndex = 0;
		mDisplayOffset = 0;
		mCurrentX = 0;
		mNextX = 0;
		mMaxX = Integer.MAX_VALUE;
	}

	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Only flags the change, so onLayout can rebuild with the old offset instead of
			// jumping back to the start.
			mDataChanged = true;
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// Invalidation drops all children and returns to offset 0.
			reset();
		}
	};

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The observer is moved from the old adapter to the new one so stale adapters no longer
		// trigger layouts.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		reset();
	}

	private void reset() {
		initView();
		removeAllViewsInLayout();
		mRemovedViewQueue.clear();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// No selection is tracked; setSelection below is ignored.
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			// Items without params get their own width and the full height.
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		// A fixed width in params is used exactly; otherwise UNSPECIFIED lets the item take its
		// natural width, since the row is unbounded horizontally.
		int widthSpec = params.width >= 0
				? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// Before the first layout getHeight() is 0, so Math.max keeps the spec from going
		// negative.
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int heightSpec = getChildMeasureSpec(
				MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY), 0, params.height);
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		// Rebuilds from position 0 with the old offset as target. Example: old offset 500, width
		// 400: dx is -500, fillListRight adds items until their edge reaches 900, positionItems
		// shifts them 500 left, and items left of 0 are dropped on the next pass.
		if (mDataChanged) {
			int oldCurrentX = mCurrentX;
			initView();
			removeAllViewsInLayout();
			mNextX = oldCurrentX;
			mDataChanged = false;
		}
		// During a fling the Scroller supplies the target for this frame.
		if (mScroller.computeScrollOffset()) {
			mNextX = mScroller.getCurrX();
		}
		if (mNextX <= 0) {
			mNextX = 0;
			mScroller.forceFinished(true);
		}
		// Only effective once the last item has set mMaxX; before that the end is unbounded.
		if (mNextX >= mMaxX) {
			mNextX = mMaxX;
			mScroller.forceFinished(true);
		}

		// dx is how far children move right; dragging content left raises mNextX and gives a
		// negative dx.
		int dx = mCurrentX - mNextX;
		// Removal runs before filling so freed views can be reused in the same pass.
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		mCurrentX = mNextX;

		// 惯性滚动未结束则继续布局
		if (!mScroller.isFinished()) {
			// Each fling frame is a fresh layout pass, posted rather than requested from inside
			// onLayout.
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private void fillList(int dx) {
		View child = getChildAt(getChildCount() - 1);
		// Filling starts from the last child's right edge, or 0 when there are no children.
		int edge = child != null ? child.getRight() : 0;
		fillListRight(edge, dx);

		child = getChildAt(0);
		edge = child != null ? child.getLeft() : 0;
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		// Adds while the next item's left edge, after the shift by dx, is still inside the view;
		// mRightViewIndex is the next adapter position on the right.
		while (rightEdge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
			View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (mRightViewIndex == mAdapter.getCount() - 1) {
				// Total content width minus view width. Example: mCurrentX 300, last item ending
				// at 900, width 400: mMaxX is 800; content narrower than the view gives 0.
				mMaxX = Math.max(mCurrentX + rightEdge - getWidth(), 0);
			}
			mRightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		// mLeftViewIndex -1 means position 0 is already shown.
		while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
			View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			mLeftViewIndex--;
			// The offset moves left by the added width so the existing first child keeps its
			// place.
			mDisplayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// Items whose right edge lands at or left of 0 after the shift are dropped, and the offset
		// grows by their width so the next child starts where they were.
		while (child != null && child.getRight() + dx <= 0) {
			mDisplayOffset += child.getMeasuredWidth();
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mLeftViewIndex++;
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		// Items whose left edge lands at or past the right edge are dropped, and the right index
		// steps back to be refilled later.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mRightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// The shift is applied once, after removals and additions have settled the first
			// child.
			mDisplayOffset += dx;
			int left = mDisplayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				// Children are packed edge to edge from the offset, each placed at the top
				// padding.
				child.layout(left, getPaddingTop(), left + childWidth,
						getPaddingTop() + child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 子控件自己的点击照常处理，手势另外判断拖动、滑动和轻点条目
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true from onDown is what lets GestureDetector report later scroll, fling
			// and tap events; any touch also stops a running fling.
			mScroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// velocityX is negated because a leftward fling (negative) must raise the offset,
			// bounded to 0..mMaxX.
			mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
			requestLayout();
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// 横向拖动时不让外层的纵向列表抢走手势
			if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// distanceX is previous minus current x, positive when the finger moves left, so the
			// offset grows.
			mNextX += (int) distanceX;
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Rect rect = new Rect();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.getHitRect(rect);
				if (rect.contains((int) e.getX(), (int) e.getY())) {
					// Children follow adapter order from mLeftViewIndex + 1; for example
					// mLeftViewIndex 4 and the third child (i 2) give position 7.
					int position = mLeftViewIndex + 1 + i;
					performItemClick(child, position, mAdapter.getItemId(position));
					break;
				}
			}
			return true;
		}
	};

}
