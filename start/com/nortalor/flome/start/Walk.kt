package com.nortalor.flome.start

import android.app.Activity
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.drawToBitmap
import androidx.work.Configuration
import androidx.work.WorkManager
import com.nortalor.flome.https.ApiUrls
import java.io.File
import java.security.Permission
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer

/**
 * The start: runs the app under Robolectric, its host here, as Android starts it (the
 * application, then the manifest's launcher and every activity and service it starts), prints
 * what each screen shows in the window (its dialogs, popups and toasts included), saves a PNG of it
 * where Robolectric's native graphics load (x86_64), and takes the steps given in -Dsteps (see
 * README). It is no test; `mvn -Pstart test` runs it.
 */
@RunWith(Walk.Runner::class)
@Config(shadows = [Walk.KeptReceivers::class])
class Walk {
    class Runner(klass: Class<*>) : RobolectricTestRunner(klass) {
        companion object {
            init {
                val arch = System.getProperty("os.arch")
                if (arch == "amd64" || arch == "x86_64") System.setProperty("robolectric.graphicsMode", "NATIVE")
            }
        }
    }

    /**
     * Android keeps a receiver's registrations per context and an unregister drops the caller's
     * one; Robolectric drops every registration of the receiver at once (and gives every activity
     * the same context), so here an unregister drops one registration.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    class KeptReceivers : ShadowContextImpl() {
        @Implementation
        override fun unregisterReceiver(receiver: BroadcastReceiver) {
            val instrumentation = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
            val registered = ReflectionHelpers.getField<MutableList<ShadowApplication.Wrapper>>(instrumentation, "registeredReceivers")
            synchronized(registered) {
                require(registered.remove(registered.firstOrNull { it.broadcastReceiver === receiver })) { "Receiver not registered: $receiver" }
            }
        }
    }

    private val out = File("target/start").apply { mkdirs() }
    private val app get() = RuntimeEnvironment.getApplication()
    private var screen = 0
    private var toasts = 0
    @Volatile private var exited = false
    private var opens = 0
    private var lastTexts = emptyList<String>()
    private var startId = 0
    private val opened = mutableListOf<ActivityController<out Activity>>()
    private val services = mutableListOf<ServiceController<out Service>>()
    private val current get() = opened.last { !it.get().isFinishing }.get()

    @Test
    fun walk() {
        if (System.getProperty("server") == "on") {
            ApiUrls.server = StubServer.start(0).baseUrl()
        }
        // On a device the manifest's startup provider initialises WorkManager; Robolectric runs none.
        WorkManager.initialize(app, Configuration.Builder().build())
        val walker = Thread.currentThread()
        // The app ends its process with System.exit where Android would kill it: the walk ends there.
        runCatching {
            System.setSecurityManager(object : SecurityManager() {
                override fun checkPermission(perm: Permission) {}

                override fun checkExit(status: Int) {
                    exited = true
                    if (Thread.currentThread() === walker) throw SecurityException("exit") else Thread.sleep(Long.MAX_VALUE)
                }
            })
        }
        try {
            steps()
        } catch (e: SecurityException) {
            if (!exited) throw e
        } finally {
            runCatching { System.setSecurityManager(null) }
        }
        if (exited) println("\n  (the app ends its process)")
    }

    private fun steps() {
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        for (step in System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            if (exited) return
            println("\n> $step")
            val target = step.substringAfter(':')
            when {
                // The back key goes to the top window: a dialog or popup closes, else the activity.
                step == "back" -> roots().last().let { top ->
                    listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { top.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                }
                step.startsWith("wait:") -> settle(target.toLong())
                step.startsWith("tap:") && Regex("\\d+,\\d+").matches(target) ->
                    target.split(',').let { (x, y) -> touch(x.toInt(), y.toInt()) }
                step.startsWith("tap:") -> onScreen(target)?.let(::clickable)?.performClick()
                step.startsWith("type:") -> {
                    val (field, text) = target.split('=', limit = 2)
                    (onScreen(field) as? EditText)?.setText(text)
                }
                else -> println("  (unknown step)")
            }
            val opensBefore = opens
            settle(300)
            if (exited) return
            if (opened.isEmpty()) return println("\n  (the app is closed)")
            show(repeat = opens == opensBefore)
        }
    }

    /**
     * Starts an activity as Android would (the one below pauses, then stops, or is destroyed where
     * it finishes), and the activities it starts in turn; a task cleared closes, a singleTask activity
     * that runs comes back; an intent that no activity of the app answers leaves the app.
     */
    private fun open(intent: Intent) {
        val name = intent.component?.takeIf { it.packageName == app.packageName }?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        if (name == null) {
            println("\n  (leaves the app: ${intent.action ?: intent})")
            return
        }
        // A singleTask activity that runs already comes back with the intent, and those above it close.
        val running = opened.lastOrNull { it.get().javaClass.name == name && !it.get().isFinishing }
        if (running != null && app.packageManager.getActivityInfo(ComponentName(app, name), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            val above = opened.dropWhile { it !== running }.drop(1)
            (above.lastOrNull() ?: running).pause()
            above.reversed().forEach { it.stop().destroy(); opened -= it }
            running.restart().newIntent(intent).resume()
            opens++
            show()
            return
        }
        val cleared = if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) opened.toList() else emptyList()
        val below = opened.lastOrNull()
        below?.pause()
        val started = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup()
        if (below?.get()?.isFinishing == false) below.stop()
        cleared.forEach { it.stop().destroy(); opened -= it }
        shadowOf(started.get()).setIsTaskRoot(opened.none { !it.get().isFinishing })
        opened += started
        opened.filter { it !== started && it.get().isFinishing }.forEach(::close)
        opens++
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (opened.any { !it.get().isFinishing }) show()
        settle(300)
    }

    /** Closes a finished activity as Android would: the one below comes back first. */
    private fun close(controller: ActivityController<out Activity>) {
        if (controller.get() === opened.lastOrNull()?.get()) {
            controller.pause()
            opened.dropLast(1).lastOrNull { !it.get().isFinishing }?.restart()?.resume()
        }
        controller.stop().destroy()
        opened -= controller
    }

    /**
     * Lets the app's timers and background work run, for [millis] and until its threads have done
     * (at most 10 s), then follows what it started or finished: activities, and services, which
     * run until they stop themselves or are stopped.
     */
    private fun settle(millis: Long) {
        val start = System.currentTimeMillis()
        val main = shadowOf(Looper.getMainLooper())
        do {
            main.idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            val elapsed = System.currentTimeMillis() - start
        } while (elapsed < millis || ((busy() || !main.isIdle) && elapsed < 10_000))
        generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
            val cls = Class.forName(intent.component!!.className).asSubclass(Service::class.java)
            val service = services.firstOrNull { it.get().javaClass == cls }
                ?: Robolectric.buildService(cls, intent).create().also { services += it; println("  (service ${cls.simpleName} runs)") }
            service.withIntent(intent).startCommand(0, ++startId)
        }
        val stopped = generateSequence { shadowOf(app).nextStoppedService }.map { it.component?.className }.toList()
        services.filter { it.get().javaClass.name in stopped || shadowOf(it.get()).isStoppedBySelf }
            .forEach { it.destroy(); services -= it }
        val started = opened.flatMap { c -> generateSequence { shadowOf(c.get()).nextStartedActivity }.toList() }
        started.forEach(::open)
        opened.filter { it.get().isFinishing }.forEach(::close)
    }

    /** Whether the app's code runs on another thread (a request, a database write), not waiting for work. */
    private fun busy() = Thread.getAllStackTraces().any { (thread, stack) ->
        thread !== Thread.currentThread() && stack.any { it.className.startsWith("com.nortalor.") } &&
            stack.none { it.className.startsWith("com.nortalor.flome.utils.SafeGuard") } &&
            stack.take(3).none { it.methodName == "nativePollOnce" || it.methodName == "sleep" }
    }

    /** The current screen's windows, bottom first: the activity, then its dialogs and popups. */
    private fun roots(): List<View> {
        val activity = current
        val popups = WindowManagerGlobal.getInstance().windowViews.filter { root ->
            root !== activity.window.decorView && root.isShown &&
                generateSequence(root.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
        }
        return listOf(activity.window.decorView) + popups
    }

    /** Whether some of the view lies in its window. */
    private fun View.inWindow() = isShown && getGlobalVisibleRect(Rect())

    /** A tap lands on the view or, where it takes no clicks, on the nearest ancestor that does. */
    private fun clickable(view: View): View =
        generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view

    /**
     * The view a step names by id, text, hint or content description, and `#n` the n-th of them:
     * those in the window first, the top window's first. Where none is there, the lists and scrolling
     * views in the window are scrolled to find it, and one outside the window is scrolled into it,
     * as a user would.
     */
    private fun onScreen(target: String): View? {
        val numbered = Regex("(.*)#(\\d+)").matchEntire(target)?.groupValues
        val name = numbered?.get(1) ?: target
        val nth = numbered?.get(2)?.toInt() ?: 1
        val id = current.resources.getIdentifier(name, "id", current.packageName)
        // An id names a view before a text or hint does, and those before a content description.
        fun rank(view: View) = when {
            id != 0 && view.id == id -> 0
            (view as? TextView)?.text?.toString() == name || (view as? TextView)?.hint?.toString() == name -> 1
            view.contentDescription?.toString() == name -> 2
            else -> null
        }
        fun match() = roots().reversed().flatMap { it.all() }.filter { it.isShown && rank(it) != null }
            .sortedWith(compareBy({ !it.inWindow() }, { rank(it) })).getOrNull(nth - 1)
        var view = match()
        for (scroller in roots().flatMap { it.all() }.filter { it.inWindow() }) {
            for (direction in listOf(1, -1)) {
                while (view == null && scroller.canScrollVertically(direction)) {
                    scroller.scrollBy(0, direction * scroller.height / 2)
                    settle(50)
                    view = match()
                }
            }
        }
        if (view == null) println("  (no view $target)")
        if (view == null || view.inWindow()) return view
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        settle(100)
        return view.takeIf { it.inWindow() } ?: null.also { println("  ($target is not on screen)") }
    }

    /** A touch at a point of the screen's PNG, on the top window that holds it. */
    private fun touch(x: Int, y: Int) {
        val at = IntArray(2)
        val root = roots().lastOrNull { it.getLocationOnScreen(at); Rect(0, 0, it.width, it.height).contains(x - at[0], y - at[1]) }
            ?: return println("  ($x,$y is not on screen)")
        root.getLocationOnScreen(at)
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, (x - at[0]).toFloat(), (y - at[1]).toFloat(), 0)
            root.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** Prints the screen: the activity, the texts that lie in the window, new toasts; a PNG of it. */
    private fun show(repeat: Boolean = true) {
        val activity = current
        val windows = roots()
        val texts = listOf("== ${activity.javaClass.name}") + windows.flatMap { it.all() }
            .filter { it is TextView && !it.text.isNullOrBlank() && it.inWindow() }
            .map { "  " + (it as TextView).text.toString().replace('\n', ' ') }
        val shown = shadowOf(app).shownToasts
        val toast = shown.drop(toasts).map { "  toast: " + ReflectionHelpers.getField<String>(shadowOf(it), "text") }
        toasts = shown.size
        // A screen that an activity printed as it opened is not printed again unchanged.
        if (!repeat && texts == lastTexts && toast.isEmpty()) return
        lastTexts = texts
        println("\n" + (texts + toast).joinToString("\n"))
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val file = File(out, "screen-${++screen}.png")
            runCatching {
                val bitmap = activity.window.decorView.drawToBitmap()
                windows.drop(1).forEach { root ->
                    val at = IntArray(2).also(root::getLocationOnScreen)
                    Canvas(bitmap).drawBitmap(root.drawToBitmap(), at[0].toFloat(), at[1].toFloat(), null)
                }
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("  [${file.path}]")
            }
        }
    }
}
