/*
 * Declares accessors that return a reminder screen's included time and schedule views.
 */
package com.nortalor.flome.ui.more.reminder.base.interf

import android.view.View

interface IReminderView {
    fun getIncludeTime(): View
    fun getIncludeSchedule(): View
}
