/*
 * Dialog fragment with click handlers for close, Facebook, Google, sign-in and sign-up. Each
 * handler throws NullPointerException, and getLayoutId throws AbstractMethodError.
 */
package com.nortalor.flome.ui.more.dialog

import com.nortalor.flome.base.BaseDialogFragment

class SignInDialogFragment : BaseDialogFragment() {

    companion object

    fun onClickClose() {
        throw NullPointerException()
    }

    fun onClickFaceBook() {
        throw NullPointerException()
    }

    fun onClickGoogle() {
        throw NullPointerException()
    }

    fun onClickSignIn() {
        throw NullPointerException()
    }

    fun onClickSignUp() {
        throw NullPointerException()
    }

    override fun getLayoutId(): Int {
        throw AbstractMethodError()
    }

}
