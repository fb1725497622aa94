/*
 * Extends the library week calendar with notifyViewAgain. Instead of calling notifyView directly,
 * it posts notifyView as a message, so the redraw runs after the current message on that looper
 * has finished.
 */
package com.nortalor.flome.wiget.calendar

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import com.necer.calendar.WeekCalendar
import com.necer.painter.CalendarPainter
import com.necer.utils.Attrs

class HomeWeekCalendar : WeekCalendar {
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context?, attrs: Attrs?, calendarPainter: CalendarPainter?) : super(
        context,
        attrs,
        calendarPainter
    )

    /**
     * The handler is created lazily, so it binds to the looper of the thread that first calls
     * notifyViewAgain.
     */
    private val uiHandler: Handler by lazy {
        Handler()
    }

    fun notifyViewAgain() {
        uiHandler.post {
            notifyView()
        }
    }
}
