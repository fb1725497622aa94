// Stand-in for NCalendar 3.x's month view (not served): one month in week rows, painted by the painter;
// a tapped day is selected and reported.
package com.necer.view;

import android.content.Context;

import com.necer.listener.OnClickMonthViewListener;
import com.necer.painter.CalendarPainter;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class MonthView extends CalendarDaysView {
    private final LocalDate firstOfMonth;
    private final CalendarPainter painter;
    private final OnClickMonthViewListener listener;
    private LocalDate selectedDate;
    private boolean drawSelected;

    /**
     * @param firstDayOfWeek Attrs.SUNDAY or Attrs.MONDAY
     * @param rowHeight      height of a week row in pixels, used when the height is not fixed
     */
    public MonthView(Context context, LocalDate month, int firstDayOfWeek, int rowHeight,
                     CalendarPainter painter, OnClickMonthViewListener listener) {
        super(context, weekStart(month.withDayOfMonth(1), firstDayOfWeek),
                rowsOf(month.withDayOfMonth(1), firstDayOfWeek), rowHeight);
        this.firstOfMonth = month.withDayOfMonth(1);
        this.painter = painter;
        this.listener = listener;
    }

    private static int rowsOf(LocalDate firstOfMonth, int firstDayOfWeek) {
        int leading = Days.daysBetween(weekStart(firstOfMonth, firstDayOfWeek), firstOfMonth).getDays();
        int days = firstOfMonth.dayOfMonth().getMaximumValue();
        return (leading + days + 6) / 7;
    }

    /** Marks the date as selected; isDraw says whether the selection is shown. */
    public void setSelectDate(LocalDate date, boolean isDraw) {
        selectedDate = date;
        drawSelected = isDraw;
        invalidate();
    }

    @Override
    protected CalendarPainter painter() {
        return painter;
    }

    @Override
    protected boolean isSelected(LocalDate date) {
        return drawSelected && date.equals(selectedDate);
    }

    @Override
    protected boolean isEnabled(LocalDate date) {
        return true;
    }

    @Override
    protected boolean isCurrent(LocalDate date) {
        return date.getYear() == firstOfMonth.getYear() && date.getMonthOfYear() == firstOfMonth.getMonthOfYear();
    }

    @Override
    protected void onDateClick(LocalDate date) {
        if (date.isBefore(firstOfMonth)) {
            listener.onClickLastMonth(date);
        } else if (!isCurrent(date)) {
            listener.onClickNextMonth(date);
        } else {
            setSelectDate(date, true);
            listener.onClickCurrentMonth(date);
        }
    }
}
