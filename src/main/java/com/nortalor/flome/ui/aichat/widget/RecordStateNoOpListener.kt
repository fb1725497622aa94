package com.nortalor.flome.ui.aichat.widget

import com.zlw.main.recorderlib.recorder.RecordHelper
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener

/**
 * Implements the recorder's state listener with empty bodies, ignoring both state changes and
 * errors.
 */
class RecordStateNoOpListener : RecordStateListener {
    override fun onStateChange(state: RecordHelper.RecordState) = Unit
    override fun onError(error: String?) = Unit
}
