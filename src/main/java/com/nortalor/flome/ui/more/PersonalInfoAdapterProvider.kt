/*
 * Supplies a new MoreAdapter on each invoke; no instance is cached or shared.
 */
package com.nortalor.flome.ui.more

import com.nortalor.flome.ui.more.adapter.MoreAdapter

//adapter provider
object PersonalInfoAdapterProvider : () -> MoreAdapter{

    //provide adapter
    override fun invoke(): MoreAdapter {
        return MoreAdapter()
    }


}
