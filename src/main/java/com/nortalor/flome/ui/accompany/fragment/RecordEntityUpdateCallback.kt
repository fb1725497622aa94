/*
 * Saves whatever record the shared reference holds when called; that element must be a
 * HealthyRecordEntity, or the cast throws.
 */
package com.nortalor.flome.ui.accompany.fragment

import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import kotlin.jvm.internal.Ref

class RecordEntityUpdateCallback(
    private val fragment: CreateHealthyRecordFragment,
    private val ref: Ref.ObjectRef<Any?>
) : () -> Unit {
    override fun invoke() {
        fragment.saveRecord(ref.element as HealthyRecordEntity)
    }
}
