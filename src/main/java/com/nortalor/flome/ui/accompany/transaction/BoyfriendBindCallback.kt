/*
 * Observer for the boyfriend invite-code request: casts the reply to AccompanyCodeEntity and shows
 * a PopupBindBf built from the transaction's context and that code.
 */
package com.nortalor.flome.ui.accompany.transaction

import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.ui.accompany.entity.AccompanyCodeEntity
import com.nortalor.flome.ui.accompany.widget.PopupBindBf

/**
 * 绑定 [男朋友] 的回调
 */
class BoyfriendBindCallback(private val transaction: AccompanyTransaction) : ErrorHandlingObserver<Any>() {
    override fun onNext(t: Any) {
        t as AccompanyCodeEntity
        super.onNext(t)
        val popupWindow = PopupBindBf(transaction.context, t.code)
        popupWindow.showPopupWindow()
    }
}
