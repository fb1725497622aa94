package com.nortalor.flome

import com.luck.picture.lib.utils.DoubleUtils
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.entity.TouristLoginResult
import android.os.Looper
import java.time.Duration
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Base of the app's tests. Robolectric starts the app's FloMeApplication afresh for each test in
 * one JVM, so the process-wide state that a real start finds empty (the default EventBus, the
 * prefs and database singletons, the period cache) is emptied after each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /** What reached the app's crash handler on a background thread during the test. */
    protected val uncaught = mutableListOf<Throwable>()

    /**
     * The app's CrashHandler ends the process on an uncaught exception; under test the exception
     * is kept in [uncaught] instead, so a test can check it and the test JVM goes on.
     */
    @Before
    fun keepUncaughtExceptions() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(uncaught) { uncaught.add(e) } }
    }

    /** The app's threads still running from earlier tests, when this one begins. */
    private var earlierThreads = emptySet<Thread>()

    @Before
    fun noteEarlierThreads() {
        earlierThreads = appThreads()
    }

    /** On a device the manifest's startup provider initialises WorkManager; Robolectric runs none. */
    @Before
    fun startWorkManager() {
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
        // Its database outlives the test in this JVM: start with no work from earlier tests.
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).apply {
            cancelAllWork().result.get()
            pruneWork().result.get()
        }
    }

    /**
     * The album's double-tap guard (PictureSelector's DoubleUtils, 600 ms) is process-wide and reads
     * the clock, which each test starts afresh near zero; on a device the clock is long past it, so
     * each test starts with it open, whenever an earlier test last opened the album.
     */
    @Before
    fun reopenTheAlbumsTapGuard() {
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -600L)
    }

    /** The reset runs even when the wait fails, so the next test's start finds no EventBus left. */
    @After
    fun resetProcessState() {
        try {
            awaitBackgroundWork(earlierThreads)
        } finally {
            EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
            DbNormalUtils::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            PrefsUtil.clearConfigPrefs()
            PrefsUtil.clearMachinePrefs()
            PeriodManager.clearAll()
            TestServer.stop()
        }
    }
}

/** The threads that run the app's code or its HTTP calls now, SafeGuard's endless check and idle loopers aside. */
private fun appThreads(): Set<Thread> = Thread.getAllStackTraces().filter { (thread, stack) ->
    thread != Thread.currentThread() &&
        stack.any { it.className.startsWith("com.nortalor.") || it.className.startsWith("okhttp3.internal.connection.RealCall") } &&
        stack.none { it.className.startsWith("com.nortalor.flome.utils.SafeGuard") } &&
        stack.take(3).none { it.methodName == "nativePollOnce" }
}.keys

/**
 * Waits, for at most [timeoutMillis], until the app's threads that the test started have ended
 * their work, so what a test started in the background lands before the next test starts. Those
 * running before the test ([earlier]) are not waited for again. The main looper runs meanwhile, as
 * on a device: a sync's upload waits there for its answer, which the next test's looper would drop.
 */
private fun awaitBackgroundWork(earlier: Set<Thread>, timeoutMillis: Long = 5_000) {
    val end = System.currentTimeMillis() + timeoutMillis
    var quiet = 0
    // Quiet twice running, so work handed from one thread to another is not missed in between.
    while (quiet < 2 && System.currentTimeMillis() < end) {
        if ((appThreads() - earlier).isEmpty()) quiet++ else {
            quiet = 0
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        Thread.sleep(20)
    }
}

/**
 * The server stand-in of the running test, started at its first use; [use] points the app at it.
 * Each test has its own, so no test finds the accounts or bindings of an earlier one.
 */
object TestServer {
    private var server: StubServer? = null

    fun use(): StubServer = (server ?: StubServer.start(0).also { server = it }).also { ApiUrls.server = it.baseUrl() }

    fun stop() {
        server?.stop()
        server = null
    }
}

/**
 * Signs in a new tourist at the server stand-in, as the login screen's "Not now" does, and keeps
 * its token and uid as the app does.
 */
fun signInTourist(): TouristLoginResult {
    TestServer.use()
    var result: TouristLoginResult? = null
    TServerImpl.postTourist(RuntimeEnvironment.getApplication(), 0).subscribe { result = it }
    waitUntil { result != null }
    return result!!.also {
        PrefsUtil.setAccessToken(it.accessToken)
        PrefsUtil.setUid(it.appUid)
    }
}

/**
 * Runs the main looper, its clock moving with real time, until [condition] holds while the app's
 * background work goes on.
 */
fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
        Thread.sleep(20)
    }
}
