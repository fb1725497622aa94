/*
 * Handles the final response of the custom background upload chain. On success it closes the
 * progress dialog, shows a toast and passes the entity to the fragment so the background is
 * redrawn. On error it only dismisses the dialog after the base handling.
 */
package com.nortalor.flome.ui.personal

import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.ui.home.entity.DecorateEntity
import com.nortalor.flome.utils.DialogUtil
import com.nortalor.flome.wiget.DefaultProgressDialog
import com.google.gson.JsonElement
import app.model.DecorateSavedEvent
import app.util.ToastUtils

class DecorateUploadObserver(
    private val dialog: DefaultProgressDialog?,
    private val fragment: PersonalFragment,
    private val entity: DecorateEntity
) : ErrorHandlingObserver<JsonElement>() {
    override fun onNext(t: JsonElement) {
        super.onNext(t)
        DialogUtil.dismissDialog(dialog)
        ToastUtils.postShortToast("设置成功!")
        fragment.notifyUserBgChange(DecorateSavedEvent(entity))
    }

    /**
     * Left empty because all success handling lives in onNext above.
     */
    override fun onSuccess(t: JsonElement) {
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        DialogUtil.dismissDialog(dialog)
    }
}
