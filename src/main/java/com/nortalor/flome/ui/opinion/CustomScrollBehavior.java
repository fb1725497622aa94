package com.nortalor.flome.ui.opinion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CustomScrollBehavior extends AppBarLayout.Behavior {
    private OverScroller scroller;

    /**
     * This constructor never creates scroller, so the fling abort in onNestedPreScroll is skipped.
     */
    public CustomScrollBehavior() {
        super();
    }

    public CustomScrollBehavior(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        initScroller(mContext);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        ev.getActionMasked();
        return super.onTouchEvent(parent, child, ev);
    }

    // 通过反射把自己的 OverScroller 设置给父类的 mScroller，以便随时中止 fling
    private void initScroller(Context context) {
        if (scroller != null) return;
        scroller = new OverScroller(context);
        try {
            // The lookup climbs two levels from the runtime class, so a subclass shifts which
            // class is searched. Failures are swallowed, and scroller is then not the one the
            // parent animates with.
            Field field = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
        }
    }

    /**
     * 监听上滑列表时
     *
     * @param target   the descendant view of the CoordinatorLayout performing the nested scroll
     * @param dx       the raw horizontal number of pixels that the user attempted to scroll
     * @param dy       the raw vertical number of pixels that the user attempted to scroll
     * @param consumed output array for the horizontal and vertical pixels consumed
     * @param type     the type of input which cause this scroll event
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {

        // Any running app-bar fling is stopped as soon as the list starts scrolling.
        if (scroller != null) {
            if (scroller.computeScrollOffset()) {
                scroller.abortAnimation();
            }
        }

        int t = getTopAndBottomOffset();
        // Non-touch scrolls come from a list fling. With offset 0 the app bar is fully expanded.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            //如果列表在惯性滑动，且AppBarLayout偏移量为0，那么就停止列表惯性滑动
            if (t == 0) ViewCompat.stopNestedScroll(target, type);
        }

        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

    }
}
