/*
 * A no-argument callback object: calling it runs onCancel, which does nothing.
 */
package com.nortalor.flome.helper.auth

object DefaultFbCancelCallback : () -> Unit {
    override fun invoke() {
        onCancel()
    }

    private fun onCancel() {}
}
