/*
 * An item is either an advert with an image URL and a link, or a personal report; as the class is
 * sealed, the adapter's when needs no else.
 */
package com.nortalor.flome.wiget.addisplayer

import com.nortalor.flome.entity.JsonTag
import com.nortalor.flome.ui.more.state.MorePersonalReportState

sealed class DisplayItemState {
    data class AdvertiseState(
        val imgUrl: String,
        val link: String
    ) : DisplayItemState(), JsonTag

    data class ReportState(
        val info: MorePersonalReportState
    ) : DisplayItemState(), JsonTag
}
