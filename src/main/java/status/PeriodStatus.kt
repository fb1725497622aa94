package status

/**
 * The status of one day within a period, built by PeriodInfo.getStatusInTimestamp.
 *
 * type: 1 period, 2 follicular, 3/5 fertile window before/after ovulation day, 4 ovulation day,
 * 6 luteal, 7/8/14/15 the same phases in a cycle that does not hold today, 10/11/16/17 predicted
 * period, fertile window, before and after ovulation, 13 period late, 0 no data.
 * days: the day count shown with the type (day of period, days left, or cycle day).
 * chance: the pregnancy chance of the day.
 */
data class PeriodStatus(val type: Int, val days: Int = 0, val chance: Int = 0)
