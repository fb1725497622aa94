/*
 * Handles an avatar upload result: it stores the returned URL as the record's avatar and shows the
 * bitmap held in the shared reference on the cover image.
 */
package com.nortalor.flome.ui.accompany.fragment

import android.graphics.Bitmap
import com.nortalor.flome.entity.UploadFile
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import kotlin.jvm.internal.Ref

class UploadSubscriber(
    private val entity: HealthyRecordEntity,
    private val fragment: CreateHealthyRecordFragment,
    private val ref: Ref.ObjectRef<Any?>
) : ErrorHandlingObserver<UploadFile>() {
    override fun onNext(uploadFile: UploadFile) {
        super.onNext(uploadFile)
        val url = uploadFile.url
        entity.avatar = url
        // A null element gives setImageBitmap a null bitmap; an element that is not a Bitmap makes
        // the cast throw.
        fragment.bindingOf().coverImage.setImageBitmap(ref.element as Bitmap?)
    }

    override fun onSuccess(t: UploadFile) {
    }
}
