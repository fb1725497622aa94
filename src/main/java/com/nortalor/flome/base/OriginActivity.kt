/*
 * A base activity that sets the status bar style in onCreate and keeps only uiMode from any
 * override configuration. It also lets other code watch touch events and activity results through
 * callbacks that can be set.
 */
package com.nortalor.flome.base

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatDelegate
import com.nortalor.flome.R
import com.nortalor.flome.base.interf.IActivity
import com.nortalor.flome.utils.NightModeManager
import app.util.StatusBarUtils
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

abstract class OriginActivity : RxAppCompatActivity(), IActivity {
    init {
        // Runs for every new instance before onCreate. It switches on AppCompat's process-wide
        // setting for loading vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    // 除 uiMode 外，沿用基础 Context 的配置
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            val uiMode = overrideConfiguration.uiMode
            // setTo copies every field, so uiMode is saved first and put back afterwards. Any
            // other overridden field, such as font scale, is replaced by the base value.
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    var onDispatchTouchEventListener: ((MotionEvent?) -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The listener only observes, and the event always goes on to normal dispatch.
        onDispatchTouchEventListener?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }

    var onActivityResultListener: OnActivityResultListener? = null

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        onActivityResultListener?.onActivityResult(requestCode, resultCode, data)
    }

    interface OnActivityResultListener {
        fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
        )
    }

    open fun handleIntent(intent: Intent) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same colour is passed for both colour arguments, and the last flag is true only when
        // night mode is off.
        val color = getColor(R.color.color_black)
        StatusBarUtils.setStatusBarStyle(
            this,
            color,
            color,
            !NightModeManager.isNightModeActive(this),
        )
    }
}
