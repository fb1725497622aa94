// Stand-in for NCalendar 3.x's Attrs (not served): the settings a calendar view is built with.
package com.necer.utils;

public class Attrs {
    /** First day of a week row, as FloMeWeekBar labels them: 300 Sunday, 301 Monday. */
    public static final int SUNDAY = 300;
    public static final int MONDAY = 301;

    public int firstDayOfWeek = SUNDAY;
}
