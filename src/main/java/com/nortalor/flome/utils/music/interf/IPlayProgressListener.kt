package com.nortalor.flome.utils.music.interf

/**
 * Receives the playback position and the total length, both as Long.
 */
interface IPlayProgressListener {

    /**播放进度
     * @param currentDuration 播放进度
     * @param duration 总进度
     * */
    fun onProgress(currentDuration: Long, duration: Long)

}
