package com.nortalor.flome.utils.music.interf

interface IPlayerStateChanged {


    /**
     * These are the values passed as playState to onPlayerStateChange. They are plain Ints, so any
     * other Int is accepted too.
     */
    companion object {
        const val PLAYER_STATE_READY:Int = 0

        const val PLAYER_STATE_PLAY:Int = 1

        const val PLAYER_STATE_PAUSE:Int = 2

        const val PLAYER_STATE_STOP:Int = 3

        const val PLAYER_STATE_FINISH:Int = 4

        const val PLAYER_STATE_REPEAT:Int = 5
    }
    /**
     *返回播放状态
     *
     * @see PLAYER_STATE_READY 初始状态
     *
     * @see PLAYER_STATE_PLAY 播放
     *
     * @see PLAYER_STATE_PAUSE 暂停
     *
     * @see PLAYER_STATE_STOP 停止
     *
     * @see PLAYER_STATE_FINISH 播放完成
     *
     * @see PLAYER_STATE_REPEAT 重复播放
     */
    fun onPlayerStateChange( playState: Int)

}
