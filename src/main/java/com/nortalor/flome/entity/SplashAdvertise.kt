/*
 * Describes a splash advertisement and checks it against the current clock to tell whether it is
 * inside its valid window, already expired, or full-screen.
 */
package com.nortalor.flome.entity

data class SplashAdvertise(
    val id: String,
    val title: String,
    val url: String,
    val stoptime: Int = 3,//广告展示时间
    val starttime: Long,//广告有效起始时间，时间戳
    val endtime: Long,//广告有效结束时间，时间戳
    val type: Int = TYPE_WEB,//跳转类型，0：无跳转，1：链接跳转
    val data: String? = null,//扩展数据
    val pregnancy_type: Int = 0,
    val type_code: Int = 0,
    val proportion: Int = 1,//屏幕比例，1：全屏
) : JsonTag {

    companion object {
        const val TYPE_NONE = 0
        const val TYPE_WEB = 1
        const val TYPE_POST = 2
    }

    /**
     * 该广告是不是在有效时间内
     */
    fun isCurrentRightAdv(): Boolean {
        // Milliseconds become seconds, so starttime and endtime are compared as second timestamps;
        // both bounds are inclusive, e.g. now 1000 with window 1000..2000 counts as valid.
        val currentTimeMillis = System.currentTimeMillis() / 1000
        return currentTimeMillis <= endtime && currentTimeMillis >= starttime
    }

    /**
     * 是不是已经过期
     */
    fun isExpired(): Boolean {
        // Only strictly after endtime; a time before starttime is neither valid nor expired.
        val currentTimeMillis = System.currentTimeMillis() / 1000
        return currentTimeMillis > endtime
    }

    /**
     * 是不是全屏广告
     */
    fun isFullScreen(): Boolean {
        // Any proportion other than 1 counts as not full-screen.
        return proportion == 1
    }
}
