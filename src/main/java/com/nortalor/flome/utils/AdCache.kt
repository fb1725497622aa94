/*
 * Keeps one process-wide list of ad groups and hands them out by placement. setAds replaces the
 * whole list, and bindAd picks the first group for a place that has content, pushes it into a
 * scrolling displayer and sets the displayer's visibility.
 */
package com.nortalor.flome.utils

import android.view.View
import com.nortalor.flome.entity.Advertises
import com.nortalor.flome.ui.more.state.MorePersonalReportState
import com.nortalor.flome.wiget.addisplayer.AutoScrollADDisplayer

object AdCache {

    /**
     * Shared by every caller of this object. Only setAds changes its contents.
     */
    private val ads = mutableListOf<Advertises>()

    @JvmStatic
    fun getAdsByPlace(type: String): List<Advertises> =
        ads.filter { it.place == type && it.ads.isNotEmpty() }

    /**
     * 绑定广告到 AutoScrollADDisplayer 并返回绑定的广告。
     */
    @JvmStatic
    fun bindAd(
        displayer: AutoScrollADDisplayer?,
        type: String,
        state: MorePersonalReportState? = null
    ): Advertises? {
        // 如果 displayer 为空，直接返回 null
        displayer ?: return null
        // 获取指定类型的广告列表
        val ad = getAdsByPlace(type).firstOrNull()

        // 检查广告是否为空并设置 displayer 的可见性
        if (ad == null && state == null) {
            // Hidden only when there is neither an ad nor a state. A non-null state keeps the
            // displayer visible even with no ad, and setAdvertise then receives null ads.
            displayer.visibility = View.GONE
        } else {
            displayer.visibility = View.VISIBLE
        }
        // 将广告内容设置到 displayer 中
        displayer.setAdvertise(ad?.ads, state)
        // 返回绑定的广告
        return ad
    }

    @JvmStatic
    fun setAds(list: List<Advertises>?) {
        // Null or empty input is ignored rather than clearing the list, so the previous ads
        // survive an empty load.
        if (list != null && list.isNotEmpty()) {
            ads.clear()
            ads.addAll(list)
        }
    }
}
