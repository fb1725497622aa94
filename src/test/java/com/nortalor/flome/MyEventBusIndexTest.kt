/*
 * Checks the generated EventBus subscriber index against the app's subscriber classes: each listed
 * activity or fragment must have index info with at least one handler method, or the test fails.
 */
package com.nortalor.flome

import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.SyncActivity
import com.nortalor.flome.ui.calendar.CalendarActivity
import com.nortalor.flome.ui.calendar.CalendarMonthFragment
import com.nortalor.flome.ui.home.NewHomeFragment
import com.nortalor.flome.ui.home.ThemeChooseActivity
import com.nortalor.flome.ui.login.EMailLoginActivity
import com.nortalor.flome.ui.login.VerificationCodeActivity
import com.nortalor.flome.ui.more.report.PeriodReportActivity
import com.nortalor.flome.ui.opinion.InsightPostListFragment
import com.nortalor.flome.ui.personal.PersonalFragment
import com.nortalor.flome.webview.WebViewFragment
import org.junit.Assert.assertTrue
import org.junit.Test

class MyEventBusIndexTest : AppTest() {

    /** EventBus throws at register time when an indexed handler is not on its class. */
    @Test
    fun everyIndexedHandlerExistsWithItsEventType() {
        // getSubscriberInfo gives null for a class left out of the index, which the !! turns into
        // a failure; reading subscriberMethods looks up each indexed handler on its class by name
        // and event type, so a renamed handler throws here rather than at register time.
        val index = MyEventBusIndex()
        listOf(
            WebViewFragment::class.java, VerificationCodeActivity::class.java, MainActivity::class.java,
            CalendarMonthFragment::class.java, SyncActivity::class.java, NewHomeFragment::class.java,
            InsightPostListFragment::class.java, EMailLoginActivity::class.java,
            ThemeChooseActivity::class.java, CalendarActivity::class.java,
            PersonalFragment::class.java, PeriodReportActivity::class.java
        ).forEach { assertTrue(index.getSubscriberInfo(it)!!.subscriberMethods.isNotEmpty()) }
    }
}
