/*
 * Declares accessors that return the included date, method, two interval and time views.
 */
package com.nortalor.flome.ui.more.reminder.base.interf

import android.view.View

interface IReminderContraceptiveView {
    fun getIncludeDate(): View
    fun getIncludeMethod(): View
    fun getIncludeInterval1(): View
    fun getIncludeInterval2(): View
    fun getIncludeTime(): View
}
