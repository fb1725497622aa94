/*
 * Makes a ConstraintLayout draggable vertically, with rubber-band overscroll of up to 200 px
 * either way, and reports pull-to-refresh and load-more gestures to an OnScrollListener.
 * onInterceptTouchEvent records the down point and takes over once the finger moves more than 5
 * px. onTouchEvent then scrolls by a quarter of the vertical motion, reports drag states, and on
 * release springs back to zero through the OverScroller. computeScroll and onOverScrolled drive
 * that spring each frame.
 */
package com.nortalor.flome.wiget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;

public class ScrollLayout extends androidx.constraintlayout.widget.ConstraintLayout {

    protected static final int INVALID_POINTER_ID = -1;
    /**
     * Passed as maxOverScrollY with zero scroll ranges and no horizontal allowance, so scrollY
     * stays within -200 to 200 and scrollX stays at 0.
     */
    public static final int OVERSCROLL_DISTANCE = 200;
    private static final String TAG = "ScrollLayout";
    private OverScroller fScroller;
    private float firstX;
    private float firstY;
    /**
     * True while no refresh or load is pending. A release past the threshold clears it, and only
     * finishRefresh sets it again; drag states go unreported meanwhile.
     */
    private boolean isFinishRefresh;
    float mOldY;
    private OnScrollListener mListener;
    private int fTranslatePointerId = INVALID_POINTER_ID;
    private PointF fTranslateLastTouch = new PointF();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // The mask drops the pointer index.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_MOVE) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // Takes over once either axis has moved more than 5 px from the down point, e.g. a
                // 6 px vertical move returns true.
                if (firstX - x < -5.0f || firstX - x > 5.0f) {
                    return true;
                }
                if (firstY - y < -5.0f || firstY - y > 5.0f) {
                    return true;
                }
            }
        } else {
            // The down is recorded here too because, when a child consumes it, onTouchEvent never
            // sees that down, yet its MOVE branch needs the last touch point and pointer id.
            if (!fScroller.isFinished()) {
                fScroller.abortAnimation();
            }
            float x2 = motionEvent.getX();
            float y2 = motionEvent.getY();
            firstX = x2;
            firstY = y2;
            fTranslateLastTouch.set(x2, y2);
            fTranslatePointerId = motionEvent.getPointerId(0);
        }
        return false;
    }

    public ScrollLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        isFinishRefresh = true;
        initView(context, attributeSet);
    }

    protected void initView(Context context, AttributeSet attributeSet) {
        fScroller = new OverScroller(getContext());
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (!fScroller.isFinished()) {
            super.scrollTo(scrollX, scrollY);
            // During an animation, hitting a clamp bound restarts a spring toward 0, so a fling
            // does not rest past the edge.
            if (clampedX || clampedY) {
                fScroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, 0);
            }
        } else {
            super.scrollTo(scrollX, scrollY);
        }
        awakenScrollBars();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    public void computeScroll() {
        if (fScroller != null && fScroller.computeScrollOffset()) {
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            int currX = fScroller.getCurrX();
            int currY = fScroller.getCurrY();
            if (scrollX != currX || scrollY != currY) {
                // Routed through overScrollBy so the same -200 to 200 clamp applies while the
                // scroller animates.
                overScrollBy(currX - scrollX, currY - scrollY, scrollX, scrollY, 0, 0, 0, OVERSCROLL_DISTANCE, false);
            }
            postInvalidate();
        }
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            if (!fScroller.isFinished()) {
                fScroller.abortAnimation();
            }
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            fTranslateLastTouch.set(x, y);
            fTranslatePointerId = motionEvent.getPointerId(0);
        } else if (action == MotionEvent.ACTION_UP) {
            // With min and max both 0, the spring target is the origin.
            if (fScroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, 0)) {
                invalidate();
            }
            // A release past 30 px fires one callback, e.g. scrollY -40 calls onRefresh and 40
            // calls onLoadMore. mListener must already be set, since it is used without a null
            // check.
            if (getScrollY() < -30 && isFinishRefresh) {
                isFinishRefresh = false;
                mListener.onRefresh();
            } else if (getScrollY() > 30 && isFinishRefresh) {
                isFinishRefresh = false;
                mListener.onLoadMore();
            }
            // With the id reset, findPointerIndex returns -1 and later moves are ignored until the
            // next down.
            fTranslatePointerId = INVALID_POINTER_ID;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            if (fScroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, 0)) {
                invalidate();
            }
            fTranslatePointerId = INVALID_POINTER_ID;
        } else if (action == MotionEvent.ACTION_MOVE) {
            int findPointerIndex = motionEvent.findPointerIndex(fTranslatePointerId);
            if (findPointerIndex >= 0) {
                float x2 = motionEvent.getX(findPointerIndex);
                float y2 = motionEvent.getY(findPointerIndex);
                // Vertical motion is divided by 4, e.g. a finger dragged down 80 px gives a delta
                // of -20 and scrollY drops by 20.
                overScrollBy((int) (fTranslateLastTouch.x - x2), (int) (fTranslateLastTouch.y - y2) / 4, getScrollX(), getScrollY(), 0, 0, 0, OVERSCROLL_DISTANCE, true);
                fTranslateLastTouch.set(x2, y2);
                if (isFinishRefresh) {
                    if (getScrollY() < -30) {
                        mListener.onScroll(OnScrollListener.STATE_DRAG_REFRESH);
                    } else if (getScrollY() > 30) {
                        mListener.onScroll(OnScrollListener.STATE_DRAG_LOAD);
                    } else {
                        mListener.onScroll(OnScrollListener.STATE_NORMAL);
                    }
                }
                invalidate();
            }
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void finishRefresh() {
        isFinishRefresh = true;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    public void setScrollListener(ScrollLayout.OnScrollListener onScrollListener) {
        mListener = onScrollListener;
    }

    public ScrollLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        isFinishRefresh = true;
        initView(context, attributeSet);
    }
    public interface OnScrollListener {
        void onLoadMore();
        void onRefresh();
        int STATE_NORMAL = 0;
        int STATE_DRAG_REFRESH = 1;
        int STATE_DRAG_LOAD = 2;

        void onScroll(int state);
    }
}
