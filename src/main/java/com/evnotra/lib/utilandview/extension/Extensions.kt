/*
 * View, dimension and LiveData helpers built on ScreenUtil and ToastUtils.
 */
package com.evnotra.lib.utilandview.extension

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.util.ScreenUtil
import app.util.ToastUtils

/**
 * view类的改造
 */

fun <T : View> T.click(block: (view: T) -> Unit) {
    // The listener gets a plain View, so the cast restores the receiver's type for the block.
    this.setOnClickListener { block(it as T) }
}

fun Float.dpToPx(): Float {
    return ScreenUtil.dp2px(this).toFloat()
}

fun Int.dpToPxInt(): Int {
    return toFloat().dpToPx().toInt()
}


fun <T> LiveData<T>.observeSingle(owner: LifecycleOwner, observer: Observer<in T>) {
    // Removing first stops repeated calls from stacking observers. It removes every observer this
    // owner has on this LiveData.
    this.removeObservers(owner)
    this.observe(owner, observer)
}

fun Context?.showToast(text: CharSequence): Unit? {
    // Returns null when the context is null. Otherwise the toast is posted without using the
    // context.
    return this?.let { ToastUtils.postShortToast(text.toString()) }
}
