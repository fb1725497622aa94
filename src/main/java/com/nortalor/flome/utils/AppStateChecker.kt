/*
 * Tracks whether the app process is in the background and pushes each change to registered
 * listeners. observeProcessLifecycle must be called once to attach this object to
 * ProcessLifecycleOwner and seed the flag. After that, process ON_STOP and ON_START set the flag
 * and notify every listener in the order added. Listeners added through a LifecycleOwner are
 * dropped on its ON_DESTROY, and the others stay until removeListener.
 */
package com.nortalor.flome.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

object AppStateChecker : LifecycleObserver {

    private var inBackground: Boolean = false
    private val listeners = ArrayList<OnAppStateChangeListener?>()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        inBackground = true
        notifyListeners()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        inBackground = false
        notifyListeners()
    }

    fun interface OnAppStateChangeListener {
        fun onAppStateChanged(wasInBackground: Boolean)
    }

    private fun notifyListeners() {
        for (listener in listeners) {
            // The argument is the state just entered, whatever the parameter name says: true after
            // ON_STOP and false after ON_START.
            listener?.onAppStateChanged(inBackground)
        }
    }

    fun addCallback(lifecycleOwner: LifecycleOwner, callback: OnAppStateChangeListener) {
        addListener(callback)
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun doOnDestroy() {
                removeListener(callback)
            }
        })
    }

    fun addLambdaCallback(lifecycleOwner: LifecycleOwner, callback: (wasInBackground: Boolean)->Unit) {
        // Each call wraps the lambda in a new object, so the duplicate check never matches it and
        // repeated calls register repeated listeners.
        addCallback(lifecycleOwner, object : OnAppStateChangeListener{
            override fun onAppStateChanged(wasInBackground: Boolean) {
                callback(wasInBackground)
            }

        })
    }

    fun addListener(callback: AppStateChecker.OnAppStateChangeListener) {
        if (!listeners.contains(callback)) {
            listeners.add(callback)
        }
    }

    fun addLambdaListener(callback: (wasInBackground: Boolean)->Unit) {
        addListener(object : OnAppStateChangeListener {
            override fun onAppStateChanged(wasInBackground: Boolean) {
                callback(wasInBackground)
            }

        })
    }

    fun observeProcessLifecycle() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // A state below STARTED (INITIALIZED or CREATED) counts as background, and this seed
        // notifies no listener.
        inBackground = (ProcessLifecycleOwner.get().lifecycle.currentState.compareTo(Lifecycle.State.STARTED) < 0)
    }

    fun removeListener(callback: AppStateChecker.OnAppStateChangeListener) {
        listeners.remove(callback)
    }
}
