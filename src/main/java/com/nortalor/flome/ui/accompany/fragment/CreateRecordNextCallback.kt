/*
 * Hands the bundle to the listener's next-fragment step first, then dismisses this fragment; both
 * calls are skipped when the listener is null.
 */
package com.nortalor.flome.ui.accompany.fragment

import android.os.Bundle

class CreateRecordNextCallback(
    private val fragment: CreateHealthyRecordFragment,
    private val bundle: Bundle
) : () -> Unit {
    override fun invoke() {
        fragment.listener?.toNextFragment(bundle)
        fragment.listener?.dismiss(fragment)
    }
}
