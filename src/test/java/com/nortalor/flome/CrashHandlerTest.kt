package com.nortalor.flome

import com.nortalor.flome.utils.PrefsUtil
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The crash handler keeps the last crash's trace in Prefs "Error". Its uncaughtException
 * ends the process after that, so the test runs the handling step it takes first.
 */
class CrashHandlerTest : AppTest() {
    @Test
    fun lastCrashIsStoredWithItsCause() {
        val crash = RuntimeException("sync failed", IllegalStateException("database closed"))
        CrashHandler::class.java.getDeclaredMethod("handleException", Throwable::class.java)
            .apply { isAccessible = true }
            .invoke(CrashHandler.getInstance(), crash)
        val stored = PrefsUtil.getError()
        assertTrue(stored.contains("java.lang.RuntimeException: sync failed"))
        assertTrue(stored.contains("Caused by: java.lang.IllegalStateException: database closed"))
    }
}
