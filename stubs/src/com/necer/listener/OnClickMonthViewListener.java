// Stand-in for NCalendar 3.x's OnClickMonthViewListener (not served): a tapped day of a month view, by
// whether it belongs to the month before, the month shown or the month after.
package com.necer.listener;

import org.joda.time.LocalDate;

public interface OnClickMonthViewListener {
    void onClickLastMonth(LocalDate date);

    void onClickCurrentMonth(LocalDate date);

    void onClickNextMonth(LocalDate date);
}
