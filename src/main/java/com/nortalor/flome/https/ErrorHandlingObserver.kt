/*
 * Shows request failures as a short toast built by buildErrorMessage from the logError callback,
 * and completes single-value successes by calling onFinish without using the value.
 */
package com.nortalor.flome.https

import com.evnotra.lib.bznettools.ErrorObserver
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.R
import io.reactivex.SingleObserver
import app.util.ResourceHelper
import app.util.ToastUtils

/**
 * 通用错误处理
 */
abstract class ErrorHandlingObserver<T> : ErrorObserver<T>(FloMeApplication.mContext), SingleObserver<T> {

    override fun logError(code: Int, message: String?) {
        val err = buildErrorMessage(code, message)
        ToastUtils.postShortToast(err)
    }

    /**
     * Known codes give the network-error text plus the code, e.g. 500 gives text(500) and 0 the
     * text alone; other codes give message, or empty when null.
     */
    fun buildErrorMessage(code: Int, message: String?): String =
        if (isKnownErrorCode(code)) ResourceHelper.getString(
            FloMeApplication.mContext,
            R.string.err_network
        ) + if (code != 0) "($code)" else ""
        else message ?: ""

    override fun onSuccess(t: T & Any) {
        onFinish()
    }
}
