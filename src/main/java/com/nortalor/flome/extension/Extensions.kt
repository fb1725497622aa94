/*
 * Gathers small Android helpers as top-level and extension functions: unit conversion and sizes
 * from display metrics, showing and hiding the keyboard, lambda adapters for TextWatcher,
 * AnimationListener and ActivityLifecycleCallbacks, click wrappers, toasts, string checks and a
 * looping visibility blink. The helpers keep no shared state; each works only on its receiver and
 * arguments, except the toasts, which go through ToastUtils or the context held by
 * FloMeApplication. The blink drives the endless flow from repeatFlow inside a caller's coroutine
 * scope, so it stops only when that scope is cancelled. Several receiver-first helpers near the
 * end also get a plain wrapper that takes the receiver as an argument and has a distinct JVM name.
 */
package com.nortalor.flome.extension

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.util.ToastUtils
import com.nortalor.flome.FloMeApplication
import com.seedit.util.Crypt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Does nothing when the view has no layout params yet; the params are assigned back because
 * changing the height field alone does not make the view request a new layout.
 */
fun View.setViewHeight(height: Int) {
    val params = this.layoutParams
    params?.let {
        it.height = height
        this.layoutParams = params
    }
}

/**
 * Focus is requested first because the input method manager shows the keyboard for the focused
 * view; flag 0 asks for no special show mode.
 */
fun View.showSoftKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    this.requestFocus()
    imm.showSoftInput(this, 0)
}

/**
 * Multiplies by the display density without rounding, so 16 dp at density 2.0 gives 32f.
 */
fun Context.dpToPx(dp: Int): Float {
    val density = this.resources.displayMetrics.density
    return dp * density
}

//通过协程来延迟，轻重有序的切换View的显示和隐藏
fun View.startLoopVisibleAnim(scope: CoroutineScope) {
    // Runs until the scope is cancelled, and visibility is set directly, so the scope must run on
    // the main thread; one pass lasts 3.8 s: 2 s unchanged, 0.3 s hidden, 1 s shown, 0.5 s hidden,
    // then shown again.
    scope.launch {
        repeatFlow {
            delay(2000)
            this@startLoopVisibleAnim.visibility = View.INVISIBLE
            delay(300)
            this@startLoopVisibleAnim.visibility = View.VISIBLE
            delay(1000)
            this@startLoopVisibleAnim.visibility = View.INVISIBLE
            delay(500)
            this@startLoopVisibleAnim.visibility = View.VISIBLE
        }.collect()
    }
}

/**
 * Each TextWatcher callback becomes a lambda that defaults to doing nothing, so callers pass only
 * the ones they need by name; every call adds another watcher and keeps the earlier ones.
 */
fun EditText.addTextChangeListener(
    afterTextChanged: (Editable?) -> Unit = {},
    beforeTextChanged: (CharSequence?, Int, Int, Int) -> Unit = { _, _, _, _ -> },
    onTextChanged: (CharSequence?, Int, Int, Int) -> Unit = { _, _, _, _ -> }
) {
    addTextChangedListener(object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            afterTextChanged.invoke(s)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            beforeTextChanged.invoke(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged.invoke(s, start, before, count)
        }
    })
}

/**
 * Resolves the string from the receiver and hands it to ToastUtils by duration; any type other
 * than LENGTH_SHORT or LENGTH_LONG shows nothing, and a null context returns null without
 * resolving the string.
 */
fun Context?.showToastResource(resId: Int, type: Int = Toast.LENGTH_SHORT): Unit? =
    this?.let {
        when (type) {
            Toast.LENGTH_SHORT -> ToastUtils.postShortToast(it.getString(resId))
            Toast.LENGTH_LONG -> ToastUtils.postLongToast(it.getString(resId))
            else -> {

            }
        }
    }

/**
 * The context is only checked for null; the text is passed on without it.
 */
fun showToastText(context: Context?, text: CharSequence): Unit? =
    context?.let {
        ToastUtils.postShortToast(text.toString())
    }

/**
 * Goes through the fragment's activity, so a detached fragment shows nothing, just like a null
 * one.
 */
fun Fragment?.showToastResource(resId: Int, type: Int = Toast.LENGTH_SHORT) =
    this?.activity.showToastResource(resId, type)

fun Fragment?.showToastText(text: CharSequence) = showToastText(this?.activity, text)

fun Animation.setAnimationCallbacks(
    animationRepeat: (Animation?) -> Unit = {},
    animationEnd: (Animation?) -> Unit = {},
    animationStart: (Animation?) -> Unit = {}) {
    this.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
            animationRepeat.invoke(animation)
        }

        override fun onAnimationEnd(animation: Animation?) {
            animationEnd.invoke(animation)
        }

        override fun onAnimationStart(animation: Animation?) {
            animationStart.invoke(animation)
        }
    })
}

/**
 * The receiver is ignored; the toast is built from FloMeApplication.mContext and shown directly
 * rather than through ToastUtils, so any object can call it.
 */
fun Any.showToast(msg: String, duration: Int = Toast.LENGTH_SHORT) = Toast.makeText(FloMeApplication.mContext, msg, duration).show()

/**
 * The unchecked cast holds because the listener is handed the same view it was set on, which has
 * type T.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.setOnClick(block: (T) -> Unit) {
    setOnClickListener { block(it as T) }
}

// Disables the view while handling a click and re-enables it after 300 ms to block repeated clicks.
@Suppress("UNCHECKED_CAST")
fun <T : View> T.setOnClickWithDelay(block: (T) -> Unit) {
    setOnClickListener {
        it.isEnabled = false
        block(it as T)
        // This is posted only after the block returns, so a block that throws leaves the view
        // disabled.
        it.postDelayed({ it.isEnabled = true }, 300)
    }
}

/**
 * The block's result goes back to Android: true marks the long click as handled, so no normal
 * click follows it.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.setOnLongClick(block: (T) -> Boolean) {
    setOnLongClickListener { block(it as T) }
}

/**
 * Gives the same result as dpToPx: 10 dp at density 3.0 gives 30f.
 */
fun Context.dpToPixels(dp: Int): Float {
    val density = resources.displayMetrics.density
    return dp * density
}

fun String.encodeString(): String {
    return Crypt.encode(this)
}

fun Context.getColorCompat(color: Int) = ContextCompat.getColor(this, color)

fun Context.getDrawableCompat(drawable: Int) = ContextCompat.getDrawable(this, drawable)

/**
 * Read from the current display metrics, so width and height swap when the orientation changes.
 */
fun Context.getScreenHeight(): Int {
    return resources.displayMetrics.heightPixels
}

fun Context.getScreenWidth(): Int {
    return resources.displayMetrics.widthPixels
}

fun View.getStringRes(@StringRes stringResId: Int): String {
    return resources.getString(stringResId)
}

/**
 * Returns the input method manager's result, true when a keyboard was hidden; any RuntimeException
 * from the lookup or the call gives false instead of propagating.
 */
fun View.hideSoftKeyboard(): Boolean {
    return try {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    } catch (exception: RuntimeException) {
        false
    }
}

fun String.isValidEmail() = "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$".toRegex().matches(this)

/**
 * Allows only ASCII 0 to 9 and needs at least one digit, so an empty string gives false and "007"
 * gives true.
 */
fun String.isDigitsOnly() = "^[0-9]+$".toRegex().matches(this)

/**
 * Each callback defaults to doing nothing; the Bundle arguments of onCreated and
 * onSaveInstanceState are dropped, and nothing is returned that could unregister the callbacks
 * later.
 */
fun Application.registerLifecycleCallbacks(
    onPaused: (Activity) -> Unit = {},
    onResumed: (Activity) -> Unit = {},
    onStarted: (Activity) -> Unit = {},
    onDestroyed: (Activity) -> Unit = {},
    onSaveInstanceState: (Activity) -> Unit = {},
    onStopped: (Activity) -> Unit = {},
    onCreated: (Activity) -> Unit = {}

) {
    registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            onPaused.invoke(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            onResumed.invoke(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            onStarted.invoke(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            onDestroyed.invoke(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            onStopped.invoke(activity)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            onCreated.invoke(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            onSaveInstanceState.invoke(activity)
        }
    })
}

// Emits the result of the block over and over, without end.
fun <T> repeatFlow(block: suspend () -> T): Flow<T> = flow {
    // The loop suspends in block and in emit, so cancelling the collecting coroutine is the only
    // way it ends.
    while (true) {
        emit(block())
    }
}

// The same calls with the receiver as first argument, the form several callers use.
@JvmName("dpToPxOf")
fun dpToPx(context: Context, dp: Int) = context.dpToPx(dp)

/**
 * Each JvmName is needed because an extension compiles to a static method that takes the receiver
 * first, which would otherwise have the same JVM signature as its wrapper.
 */
@JvmName("dpToPixelsOf")
fun dpToPixels(context: Context, dp: Int) = context.dpToPixels(dp)

@JvmName("getColorCompatOf")
fun getColorCompat(context: Context, color: Int) = context.getColorCompat(color)

@JvmName("getScreenHeightOf")
fun getScreenHeight(context: Context) = context.getScreenHeight()

@JvmName("getScreenWidthOf")
fun getScreenWidth(context: Context) = context.getScreenWidth()

@JvmName("getStringResOf")
fun getStringRes(view: View, @StringRes stringResId: Int) = view.getStringRes(stringResId)

@JvmName("setOnClickOf")
fun <T : View> setOnClick(view: T, block: (T) -> Unit) = view.setOnClick(block)

@JvmName("setOnClickWithDelayOf")
fun <T : View> setOnClickWithDelay(view: T, block: (T) -> Unit) = view.setOnClickWithDelay(block)

@JvmName("showToastTextOf")
fun showToastText(fragment: Fragment?, text: CharSequence) = fragment.showToastText(text)

@JvmName("showToastResourceOf")
fun showToastResource(fragment: Fragment?, resId: Int) = fragment.showToastResource(resId)

/**
 * scaledDensity includes the user's font scale, so 14 sp at density 2.0 and font scale 1.5 gives
 * 42f.
 */
fun Context.spToPx(sp: Int): Float = sp * resources.displayMetrics.scaledDensity

@JvmName("spToPxOf")
fun spToPx(context: Context, sp: Int) = context.spToPx(sp)

/**
 * Width becomes x and height becomes y, both in pixels.
 */
fun Context.screenSize() = Point(getScreenWidth(), getScreenHeight())

/**
 * Added to the y of a text's centre, gives the baseline that centres the text there.
 */
fun textBaselineOffset(paint: Paint): Float {
    val metrics = paint.fontMetrics
    // top is negative and bottom positive relative to the baseline; with top -40 and bottom 10 the
    // offset is 25 - 10 = 15, so a centre at y 100 puts the baseline at 115 and the glyph box at
    // 75 to 125.
    return (metrics.bottom - metrics.top) / 2 - metrics.bottom
}
