package com.nortalor.flome.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.drawToBitmap
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import androidx.work.WorkManager
import com.nortalor.flome.https.ApiUrls
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer

/**
 * The start: runs the app under Robolectric, its host here, as Android starts it (the
 * application, then the manifest's launcher and every activity it starts), prints each screen's
 * activity and visible texts, saves a PNG of it where Robolectric's native graphics load (x86_64),
 * and takes the steps given in -Dsteps (see README). It is no test; `mvn -Pstart test` runs it.
 */
@RunWith(Walk.Runner::class)
class Walk {
    class Runner(klass: Class<*>) : RobolectricTestRunner(klass) {
        companion object {
            init {
                val arch = System.getProperty("os.arch")
                if (arch == "amd64" || arch == "x86_64") System.setProperty("robolectric.graphicsMode", "NATIVE")
            }
        }
    }

    private val out = File("target/start").apply { mkdirs() }
    private var screen = 0
    private val opened = mutableListOf<ActivityController<out Activity>>()
    private val current get() = opened.last { !it.get().isFinishing }.get()

    @Test
    fun walk() {
        if (System.getProperty("server") == "on") {
            ApiUrls.server = StubServer.start(0).baseUrl()
        }
        val app = RuntimeEnvironment.getApplication()
        // On a device the manifest's startup provider initialises WorkManager; Robolectric runs none.
        WorkManager.initialize(app, Configuration.Builder().build())
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        open(launch)
        System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            println("\n> $step")
            when {
                step == "back" -> current.onBackPressed()
                step.startsWith("wait:") -> settle(step.substringAfter(':').toLong())
                step.startsWith("tap:") -> find(step.substringAfter(':'))?.let(::clickable)?.performClick() ?: println("  (no view ${step.substringAfter(':')})")
                step.startsWith("type:") -> {
                    val (target, text) = step.substringAfter(':').split('=', limit = 2)
                    (find(target) as? EditText)?.setText(text) ?: println("  (no text field $target)")
                }
                else -> println("  (unknown step)")
            }
            settle(300)
            show()
        }
    }

    /** Starts an activity as Android would, and the activities it starts in turn. */
    private fun open(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        opened += Robolectric.buildActivity(cls, intent).setup()
        settle(300)
        show()
    }

    /** Lets the app's timers and background work run, then follows what it started or finished. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        val started = opened.flatMap { c -> generateSequence { shadowOf(c.get()).nextStartedActivity }.toList() }
        opened.filter { it.get().isFinishing }.forEach { it.pause().stop().destroy(); opened -= it }
        started.forEach { open(it) }
    }

    private fun roots(): List<View> {
        val activity = current
        val dialogs = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<DialogFragment>()?.mapNotNull { it.dialog?.window?.decorView }.orEmpty()
        return listOf(activity.window.decorView) + dialogs
    }

    /** A tap lands on the view or, where it takes no clicks, on the nearest ancestor that does. */
    private fun clickable(view: View): View =
        generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view

    private fun find(target: String): View? {
        val id = current.resources.getIdentifier(target, "id", current.packageName)
        return roots().flatMap { it.all() }.firstOrNull {
            it.isShown && ((id != 0 && it.id == id) || (it as? TextView)?.text?.toString() == target ||
                (it as? TextView)?.hint?.toString() == target)
        }
    }

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun show() {
        val activity = current
        println("\n== ${activity.javaClass.name}")
        roots().forEach { root ->
            root.all().filter { it.isShown && it is TextView && !it.text.isNullOrBlank() }
                .forEach { println("  " + ((it as TextView).text).toString().replace('\n', ' ')) }
        }
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val file = File(out, "screen-${++screen}.png")
            runCatching {
                file.outputStream().use { activity.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("  [${file.path}]")
            }
        }
    }
}
