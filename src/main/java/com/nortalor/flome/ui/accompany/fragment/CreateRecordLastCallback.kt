/*
 * Dismisses the fragment through its listener, then asks the listener for the previous fragment;
 * does nothing when the listener is null.
 */
package com.nortalor.flome.ui.accompany.fragment

class CreateRecordLastCallback(
    private val fragment: CreateHealthyRecordFragment
) : () -> Unit {
    override fun invoke() {
        fragment.listener?.dismiss(fragment)
        fragment.listener?.toLastFragment()
    }
}
