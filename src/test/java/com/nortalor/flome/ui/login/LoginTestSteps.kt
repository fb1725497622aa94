package com.nortalor.flome.ui.login

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.view.children
import com.necer.view.CalendarDaysView
import com.nortalor.flome.AppTest
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.wiget.VerificationCodeView
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Base of the onboarding and login tests: each signs in at a server stand-in of its own. */
abstract class OwnServerTest : AppTest() {
    protected lateinit var server: StubServer

    @Before
    fun server() {
        server = Steps.ownServer()
    }

    @After
    fun stop() = server.stop()
}

/** Steps the onboarding and login tests share: following the screens the app starts, typing codes, tapping days. */
internal object Steps {
    /** A server stand-in of the test's own, so accounts made by other tests don't answer its sign-ins. */
    fun ownServer(): StubServer = StubServer.start(0).also { ApiUrls.server = it.baseUrl() }

    /** A screen to start the app's screens from, as the app's own screens do. */
    fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The screen the app started last, created and shown as the system would. */
    inline fun <reified T : Activity> opened(): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(T::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** The class of the screen the app started last. */
    fun openedName(): String? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    /** The class of the screen the app started last, left for [opened]. */
    fun startedName(): String? = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className

    /** Types [code] into the code boxes one character at a time, as a keyboard would. */
    fun type(view: VerificationCodeView, code: String) {
        view.children.filterIsInstance<EditText>().zip(code.asSequence()).forEach { (box, c) -> box.setText(c.toString()) }
    }

    /** Taps [day] in whichever laid-out month grid under [root] shows it as a day of its month. */
    fun tapDay(root: View, day: LocalDate) {
        val grid = root.allViews().filterIsInstance<CalendarDaysView>()
            .first { it.width > 0 && day in it.days() && it.days()[it.days().size / 2].monthOfYear == day.monthOfYear }
        val index = grid.days().indexOf(day)
        val rows = grid.days().size / 7
        val x = grid.width * (index % 7 + 0.5f) / 7
        val y = grid.height * (index / 7 + 0.5f) / rows
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Suppress("UNCHECKED_CAST")
    private fun CalendarDaysView.days() =
        CalendarDaysView::class.java.getDeclaredField("dates").apply { isAccessible = true }.get(this) as List<LocalDate>

    private fun View.allViews(): Sequence<View> =
        sequenceOf(this) + ((this as? android.view.ViewGroup)?.children?.flatMap { it.allViews() } ?: emptySequence())
}
