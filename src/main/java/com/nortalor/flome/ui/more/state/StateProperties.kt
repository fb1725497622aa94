/*
 * Gives the getter and setter pairs of the More state classes Kotlin property syntax, so reading
 * state.icon calls getIcon() and assigning it calls setIcon(). None of these properties has a
 * backing field; every read and write goes straight to the state object. The val properties have
 * no setter, so callers can only read those values.
 */
package com.nortalor.flome.ui.more.state

import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity

/*
 * Property views of the state classes' getters and setters, in the form the report screens and
 * their adapters read and write them (state.viewType = 1, state.icon). Each one only forwards to
 * the class's own getter and setter.
 */

var MoreState.viewType: Int
    get() = getViewType()
    set(value) = setViewType(value)

var MoreNormalState.icon: Int
    get() = getIcon()
    set(value) = setIcon(value)

var MoreNormalState.title: String
    get() = getTitle()
    set(value) = setTitle(value)

val MoreTextState.text: String
    get() = getText()

/**
 * The mood progress properties pair a total (sumCount) with a current count and a duration text,
 * each read and written through the state's own methods.
 */
var MoreMoodProgressState.icon: Int
    get() = getIcon()
    set(value) = setIcon(value)

var MoreMoodProgressState.name: String
    get() = getName()
    set(value) = setName(value)

var MoreMoodProgressState.sumCount: Int
    get() = getSumCount()
    set(value) = setSumCount(value)

var MoreMoodProgressState.currentCount: Int
    get() = getCurrentCount()
    set(value) = setCurrentCount(value)

var MoreMoodProgressState.duration: String
    get() = getDuration()
    set(value) = setDuration(value)

var MoreMoodTimeLineState.time: Long
    get() = getTime()
    set(value) = setTime(value)

/**
 * Nullable, so callers must handle a timeline state that has no records.
 */
var MoreMoodTimeLineState.records: List<RecordsDataEntity>?
    get() = getRecords()
    set(value) = setRecords(value)

var MorePeriodHeaderState.averageCycle: Int
    get() = getAverageCycle()
    set(value) = setAverageCycle(value)

var MorePeriodHeaderState.averagePeriod: Int
    get() = getAveragePeriod()
    set(value) = setAveragePeriod(value)

/**
 * The Boolean pair is isCurrentCycle() and setCurrentCycle(), and the property takes the getter's
 * name.
 */
var MorePeriodProgressState.isCurrentCycle: Boolean
    get() = isCurrentCycle()
    set(value) = setCurrentCycle(value)

var MorePeriodProgressState.cycleDays: Int
    get() = getCycleDays()
    set(value) = setCycleDays(value)

var MorePeriodProgressState.periodDays: Int
    get() = getPeriodDays()
    set(value) = setPeriodDays(value)

var MorePeriodProgressState.averageCycleDays: Int
    get() = getAverageCycleDays()
    set(value) = setAverageCycleDays(value)

var MorePeriodProgressState.maxCycleDays: Int
    get() = getMaxCycleDays()
    set(value) = setMaxCycleDays(value)

var MorePeriodProgressState.cycleDate: String
    get() = getCycleDate()
    set(value) = setCycleDate(value)

/**
 * The personal report values are read-only here, and two of them, periodRanking and
 * periodDateText, may be null.
 */
val MorePersonalReportState.bgImg: Int
    get() = getBgImg()

val MorePersonalReportState.periodRanking: Float?
    get() = getPeriodRanking()

val MorePersonalReportState.periodDateText: String?
    get() = getPeriodDateText()

val MorePersonalReportState.endIcon: Int
    get() = getEndIcon()
