// Stand-in for NCalendar 3.x's CalendarPainter (not served): draws one day cell of a calendar view.
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.necer.entity.NDate;

public interface CalendarPainter {
    /** A day of the shown month or week, other than today. */
    void onDrawCurrentMonthOrWeek(Canvas canvas, Rect rect, NDate date, boolean isSelected);

    void onDrawToday(Canvas canvas, Rect rect, NDate date, boolean isSelected);

    /** A day outside the calendar's date interval. */
    void onDrawDisableDate(Canvas canvas, Rect rect, NDate date);

    /** A day of the month before or after, shown to fill a month's first or last week. */
    void onDrawNotCurrentMonth(Canvas canvas, Rect rect, NDate date);
}
