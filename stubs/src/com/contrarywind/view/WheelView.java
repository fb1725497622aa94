// Stand-in for Android-PickerView's WheelView (not served): a vertical wheel of items that is dragged or
// flung, snaps to the item nearest its centre line and reports that item's index.
package com.contrarywind.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private int visibleItems = 7;
    private float lineSpacingMultiplier = 2f;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private boolean dragged;
    private int currentItem;
    /** The item at the centre line, with the fraction scrolled past it. */
    private float position;
    private ValueAnimator settle;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = 20 * getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF2A2A2A);
        outPaint.setTextSize(textSize);
        outPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setColor(0xFFA8A8A8);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (settle != null) {
                    settle.cancel();
                }
                dragged = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                dragged = true;
                position = bounded(position + distanceY / itemHeight());
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Carries on for about a quarter of a second at the fling's speed.
                settleAt(Math.round(bounded(position - velocityY / 4 / itemHeight())));
                return true;
            }
        });
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        centerPaint.setTypeface(typeface);
        outPaint.setTypeface(typeface);
        invalidate();
    }

    public void setTextSize(float size) {
        // Reads size as sp by scaling with scaledDensity; Android-PickerView's WheelView
        // multiplies the size by density instead.
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(px);
        outPaint.setTextSize(px);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    /** Item height as a multiple of the text size. */
    public void setLineSpacingMultiplier(float multiplier) {
        // Takes any multiplier as given; Android-PickerView's WheelView keeps it between 1 and 4.
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    /** How many items the wheel is tall. */
    public void setShowItemCount(int count) {
        visibleItems = count;
        requestLayout();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows the item at the centre line; the listener is not told. */
    public void setCurrentItem(int currentItem) {
        if (settle != null) {
            settle.cancel();
        }
        int count = count();
        this.currentItem = count == 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
        position = this.currentItem;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    private float bounded(float value) {
        return cyclic ? value : Math.max(0, Math.min(value, count() - 1));
    }

    private int indexAt(int step) {
        int count = count();
        if (count == 0) {
            return -1;
        }
        if (cyclic) {
            return ((step % count) + count) % count;
        }
        return step >= 0 && step < count ? step : -1;
    }

    private void settleAt(int step) {
        if (settle != null) {
            settle.cancel();
        }
        settle = ValueAnimator.ofFloat(position, step);
        settle.setDuration(200);
        settle.addUpdateListener(a -> {
            position = (Float) a.getAnimatedValue();
            invalidate();
        });
        settle.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled) {
                    selected(step);
                }
            }
        });
        settle.start();
    }

    private void selected(int step) {
        int index = indexAt(step);
        if (index < 0) {
            return;
        }
        currentItem = index;
        position = index;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && (dragged || position != Math.round(position))
                && (settle == null || !settle.isRunning())) {
            settleAt(Math.round(position));
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
        // A wrap_content wheel is as wide as its widest item.
        float width = getSuggestedMinimumWidth();
        for (int i = 0; i < count(); i++) {
            width = Math.max(width, centerPaint.measureText(String.valueOf(adapter.getItem(i))));
        }
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        int first = (int) Math.floor(position) - visibleItems / 2 - 1;
        for (int step = first; step <= first + visibleItems + 2; step++) {
            int index = indexAt(step);
            if (index < 0) {
                continue;
            }
            float y = centerY + (step - position) * itemHeight;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? centerPaint : outPaint;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            Object item = adapter.getItem(index);
            canvas.drawText(String.valueOf(item), centerX, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }
}
