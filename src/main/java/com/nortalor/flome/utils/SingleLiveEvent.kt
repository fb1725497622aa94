/*
 * A MutableLiveData that delivers each value passed to setValue at most once: setValue raises the
 * pending flag, and the wrapping observer forwards the value only if it can clear that flag, so a
 * value already consumed is not replayed on re-subscription.
 */
package com.nortalor.flome.utils

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 单一通知类
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val tag = "SingleLiveEvent"

    private val pending: AtomicBoolean = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(tag, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

}
