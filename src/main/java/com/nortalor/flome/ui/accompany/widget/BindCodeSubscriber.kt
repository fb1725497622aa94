/*
 * Handles a successful bind-code request started from PopupInputCode. It shows a toast, reloads
 * the accompany list, switches the view controller into bind mode, plays the success animation
 * with the returned avatar, and closes the popup.
 */
package com.nortalor.flome.ui.accompany.widget

import app.util.ToastUtils
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.ui.accompany.entity.AccompanyCodeEntity
import com.nortalor.flome.ui.accompany.transaction.AccompanyTransaction
import com.nortalor.flome.ui.accompany.transaction.ViewController

class BindCodeSubscriber(private val popup:PopupInputCode) :ErrorHandlingObserver<AccompanyCodeEntity>(){
    override fun onNext(t: AccompanyCodeEntity) {
        super.onNext(t)
        onBindSuccess(t)
    }

    internal fun onBindSuccess(t:AccompanyCodeEntity){
        ToastUtils.postShortToast("绑定成功")
        AccompanyTransaction.getInstance()?.loadAccompanyList()
        ViewController.instance?.setAccompanyMode(isFamilyMode_ = false, isBindMode = true)
        // The success view belongs to the host fragment's binding, not to the dialog, so it keeps
        // playing after dismiss.
        popup.binding?.bindSuccessView?.setHeader(t.avatar)
        popup.binding?.bindSuccessView?.play()
        popup.dismiss()
    }
}
