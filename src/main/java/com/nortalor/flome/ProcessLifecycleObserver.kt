/*
 * Calls MusicPlayer.releaseAll when the whole process goes to the background; FloMeApplication
 * registers it with ProcessLifecycleOwner, which sends ON_STOP after the last activity stops.
 */
package com.nortalor.flome

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.nortalor.flome.utils.music.MusicPlayer

class ProcessLifecycleObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackground() {
        MusicPlayer.releaseAll()
    }
}
