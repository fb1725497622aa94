package com.nortalor.flome.utils.music.interf

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException

/**
 * Callbacks for loading changes, track changes and playback errors. The error argument may be
 * null.
 */
interface IPlayerEventListener {


    /**
     *加载状态变化
     * @param isLoading true 正在加载 false 加载完成
     *
     */
    fun onLoadingChanged(isLoading: Boolean)


    /**
     * 播放歌曲切换
     *
     */
    fun onMediaItemTransition(mediaItem: MediaItem)


    /**
     * 播放错误相关
     *
     */
    fun onPlayerError(error: PlaybackException?)


}
