/*
 * Lets an activity name its layout resource and start its business logic.
 */
package com.nortalor.flome.base.interf

import androidx.annotation.LayoutRes

interface IActivity {

    @LayoutRes
    fun getLayoutId(): Int

    /**
     * 处理业务
     */
    fun doBusiness()
}
