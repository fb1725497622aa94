// Stand-in for NCalendar 3.x's week select listener (not served): told each day the week calendar selects.
package com.necer.listener;

import com.necer.entity.NDate;

public interface OnWeekSelectListener {
    /** isClick is true when the user tapped the day, false when it was selected by a jump or a swipe. */
    void onWeekSelect(NDate date, boolean isClick);
}
