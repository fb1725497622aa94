// Stand-in for NCalendar 3.x's day grid (not served): lays out days in rows of seven, has the painter draw
// each one and reports a tapped day.
package com.necer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.entity.NDate;
import com.necer.painter.CalendarPainter;
import com.necer.utils.Attrs;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out consecutive days in equal cells, seven to a row, starting from the first day and
 * filling the padded area. onDraw gives each cell to the subclass's painter under the first case
 * that fits: disabled, outside the month, today, or any other day. A tap on an enabled cell goes
 * to onDateClick. The height is rows times rowHeight plus padding, unless the height is fixed
 * exactly or rowHeight is zero or less.
 */
public abstract class CalendarDaysView extends View {
    protected final List<LocalDate> dates = new ArrayList<>();
    private final int rowHeight;
    private final GestureDetector tapDetector;

    protected CalendarDaysView(Context context, LocalDate firstDay, int rows, int rowHeight) {
        super(context);
        this.rowHeight = rowHeight;
        for (int i = 0; i < rows * 7; i++) {
            dates.add(firstDay.plusDays(i));
        }
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate date = dateAt(e.getX(), e.getY());
                if (date != null && isEnabled(date)) {
                    onDateClick(date);
                }
                return true;
            }
        });
    }

    /** The first day of the week row that holds date. */
    public static LocalDate weekStart(LocalDate date, int firstDayOfWeek) {
        // joda numbers the days Monday 1 to Sunday 7.
        int daysBack = firstDayOfWeek == Attrs.MONDAY ? date.getDayOfWeek() - 1 : date.getDayOfWeek() % 7;
        return date.minusDays(daysBack);
    }

    protected abstract CalendarPainter painter();

    protected abstract boolean isSelected(LocalDate date);

    /** False for a day outside the date interval: drawn disabled, not tappable. */
    protected abstract boolean isEnabled(LocalDate date);

    /** False for a day of the month before or after. */
    protected abstract boolean isCurrent(LocalDate date);

    protected abstract void onDateClick(LocalDate date);

    private int rows() {
        return dates.size() / 7;
    }

    private Rect cellRect(int index) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int column = index % 7;
        int row = index / 7;
        return new Rect(getPaddingLeft() + width * column / 7, getPaddingTop() + height * row / rows(),
                getPaddingLeft() + width * (column + 1) / 7, getPaddingTop() + height * (row + 1) / rows());
    }

    private LocalDate dateAt(float x, float y) {
        for (int i = 0; i < dates.size(); i++) {
            if (cellRect(i).contains((int) x, (int) y)) {
                return dates.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || rowHeight <= 0
                ? MeasureSpec.getSize(heightMeasureSpec)
                : rows() * rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CalendarPainter painter = painter();
        if (painter == null) {
            return;
        }
        LocalDate today = LocalDate.now();
        for (int i = 0; i < dates.size(); i++) {
            LocalDate date = dates.get(i);
            Rect rect = cellRect(i);
            NDate nDate = new NDate(date);
            if (!isEnabled(date)) {
                painter.onDrawDisableDate(canvas, rect, nDate);
            } else if (!isCurrent(date)) {
                painter.onDrawNotCurrentMonth(canvas, rect, nDate);
            } else if (date.equals(today)) {
                painter.onDrawToday(canvas, rect, nDate, isSelected(date));
            } else {
                painter.onDrawCurrentMonthOrWeek(canvas, rect, nDate, isSelected(date));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return tapDetector.onTouchEvent(event);
    }
}
