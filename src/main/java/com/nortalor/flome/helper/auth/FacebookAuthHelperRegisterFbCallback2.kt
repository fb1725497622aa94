package com.nortalor.flome.helper.auth

/**
 * Routes a Facebook login cancellation to onCancel; it receives no arguments.
 */
object FacebookAuthHelperRegisterFbCallback2 : () -> Unit {
    override fun invoke() {
        onCancel()
    }

    private fun onCancel() {}
}
