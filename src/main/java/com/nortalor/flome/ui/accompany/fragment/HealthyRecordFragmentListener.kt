/*
 * Callbacks a host implements so record fragments can step back, go forward with a Bundle, dismiss
 * one fragment or clear all.
 */
package com.nortalor.flome.ui.accompany.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

interface HealthyRecordFragmentListener {

    fun toLastFragment()

    fun toNextFragment(bundle: Bundle)

    fun dismiss(fragment: Fragment)

    fun clearAllFragment(switchMode: Boolean)
}
