package com.nortalor.flome.utils.music.interf

/**播放定时接口
 * */

interface ITimingListener {

    /**
     * 定时信息
     * @param timingCount 定时计数
     * */
    fun onTiming(timingCount: Long)
}
