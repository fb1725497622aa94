/*
 * Singleton factory that returns a new MoreAdapter on each call.
 */
package com.nortalor.flome.ui.accompany.fragment

import com.nortalor.flome.ui.more.adapter.MoreAdapter

object MoreAdapterProvider : () -> MoreAdapter {
    override fun invoke() = MoreAdapter()
}
