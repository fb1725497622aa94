/*
 * A callback that takes a message string: calling it passes the message to onError, which ignores
 * it.
 */
package com.nortalor.flome.helper.auth

object DefaultFbErrorCallback : (String) -> Unit {
    override fun invoke(msg: String) {
        onError(msg)
    }

    private fun onError(msg: String) {}
}
