/*
 * Error handler for the countdown stream that only prints the stack trace.
 */
package com.nortalor.flome.ui.home.dialog

import io.reactivex.functions.Consumer

internal object TimeoutErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
