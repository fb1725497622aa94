/*
 * Observer for the female invite-code request: casts the reply to AccompanyCodeEntity and opens a
 * PopupBindSister with the transaction's context, binding, fragment and the code.
 */
package com.nortalor.flome.ui.accompany.transaction

import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.ui.accompany.entity.AccompanyCodeEntity
import com.nortalor.flome.ui.accompany.widget.PopupBindSister

//绑定 [姐妹] 的回调
class FriendBindCallback(private val transaction: AccompanyTransaction) : ErrorHandlingObserver<Any>() {
    override fun onNext(t: Any) {
        t as AccompanyCodeEntity
        super.onNext(t)
        PopupBindSister(transaction.context, transaction.binding, transaction.fragment, t.code).showPopupWindow()
    }
}
