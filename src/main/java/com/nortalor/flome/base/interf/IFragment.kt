/*
 * The same contract for fragments: a layout resource id plus a business-logic entry point.
 */
package com.nortalor.flome.base.interf

import androidx.annotation.LayoutRes

interface IFragment {

    @LayoutRes
    fun getLayoutId(): Int

    fun doBusiness()
}
