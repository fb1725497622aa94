/*
 * Plays one audio source at a time through ExoPlayer and routes remote urls through a local
 * HttpProxyCacheServer so they are saved to disk while streaming. prepare picks the source and
 * prefers a cached url stored under a caller's cacheKey. Once a download reaches 100%, the cache
 * listener hands the key and url to PrefsUtil so a later prepare with that key can find them.
 * Player.Listener callbacks are turned into integer state codes for the IPlayerStateChanged set in
 * prepare, and other events go to an eventListener. Instances are shared through a companion pool:
 * acquire, prepare, play, then recycle, with releaseAll freeing pooled players.
 */
package com.nortalor.flome.utils.music

import android.content.Context
import android.net.Uri
import androidx.core.util.Pools
import com.danikula.videocache.CacheListener
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.TagLogger
import com.nortalor.flome.utils.music.interf.IPlayerEventListener
import com.nortalor.flome.utils.music.interf.IPlayerStateChanged
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.danikula.videocache.HttpProxyCacheServer
import java.io.File
import java.util.HashMap

class MusicPlayer(private val context: Context) : Player.Listener {

    /**
     * The player is built on first use and registers this object as its listener, so the callbacks
     * below start only after the first call that touches it.
     */
    private val simpleExoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(context).build().apply {
            addListener(this@MusicPlayer)
        }
    }

    private var stateListener: IPlayerStateChanged? = null
    private var eventListener: IPlayerEventListener? = null

    private val proxyCacheServer: HttpProxyCacheServer by lazy {
        with(HttpProxyCacheServer.Builder(context)) {
            cacheDirectory(cacheFile())
            fileNameGenerator {
                val url = it.substring(it.indexOf("/") + 1)
                url
            }
            build()
        }
    }
    /**
     * Set by prepare; release shuts the proxy down only when this is true.
     */
    private var usingCache = false
    /**
     * 是否已经缓存
     * @param url 缓存url地址
     */
    fun isCached(url: String): Boolean {
        return proxyCacheServer.isCached(url)
    }

    /**
     * isPlaying 是否正在播放
     * @return Boolean true-正在播放, false-未播放
     */
    fun isPlaying(): Boolean = simpleExoPlayer.playWhenReady && simpleExoPlayer.playbackState == Player.STATE_READY

    private val cacheListener: CacheListener by lazy {
        CacheListener { file, s, i ->
            TagLogger.info("缓存已可用：$s , percentsAvailable: $i")
            // Only a complete download is recorded: the listener unregisters itself for that url
            // and, if prepare stored a cacheKey for it, passes the key and url to PrefsUtil.
            if (100 == i) {
                proxyCacheServer.unregisterCacheListener(cacheListener, s)
                if (cacheKeyMap.containsKey(s)) {
                    PrefsUtil.addChatRecord(Pair(cacheKeyMap[s]!!, s))
                }
            }
        }
    }

    private fun cacheFile() = File(context.getExternalFilesDir("music"), "audio-cache")
    private val cacheKeyMap: HashMap<String, String> by lazy {
        HashMap()
    }

    /**
     * @param cacheKey if it's null, the url is played as it is
     * @param url a url containing "rawresource" is parsed directly, without the cache
     */
    fun prepare(cacheKey: String?, url: String, stateChanged: IPlayerStateChanged?) {
        var realUrl = url
        // With a cacheKey, the url recorded for it is used, falling back to the given url; without
        // one no lookup happens, and realUrl changes only when that url is already cached.
        val cacheUrl:String?=if (cacheKey != null) {
            PrefsUtil.getChatRecordMap()[cacheKey] ?: url
        } else null
        if (cacheUrl!=null&&isCached(cacheUrl)) {
            realUrl=cacheUrl
        }

        this.stateListener = stateChanged
        val uri = when {
            realUrl.contains("rawresource") -> {
                usingCache = false
                Uri.parse(realUrl)
            }
            else -> {
                // Anything without rawresource counts as cacheable; a string without http is
                // opened as a local file, and only http urls play through the proxy.
                val proxyUrl = proxyCacheServer.getProxyUrl(realUrl, true)
                usingCache = true
                if (!realUrl.contains("http")) {
                    Uri.fromFile(File(realUrl))
                } else {
                    Uri.parse(proxyUrl)
                }
            }
        }

        val dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, "MusicPlayerDemo")
        )
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
        simpleExoPlayer.setMediaSource(
            mediaSource
        )
        simpleExoPlayer.prepare()
        // Code 0 signals that preparation has started; the callbacks below report 1 playing, 2
        // ready but paused, 3 idle, 4 ended and 5 an automatic move to the next item.
        stateChanged?.onPlayerStateChange(0)

        val logger=TagLogger
        logger.error("prepare: cacheUrl = $cacheUrl");
        logger.error("prepare: realUrl = $realUrl");
        // Listens only for a url that is not yet fully cached; a first prepare of an http url with
        // key k stores url to k, so the listener can record k at 100%.
        if (usingCache && !isCached(realUrl)) {
            // 有 cacheKey 时记下它，缓存完成后保存
            if (cacheKey != null) {
                cacheKeyMap[realUrl] = cacheKey
                logger.error("prepare: cacheKeyUrl = $realUrl, $cacheKey");
            }
            proxyCacheServer.registerCacheListener(cacheListener, realUrl)
        }
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        simpleExoPlayer.playWhenReady = playWhenReady
    }

    fun stop() {
        simpleExoPlayer.stop()
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        super.onIsLoadingChanged(isLoading)
        eventListener?.onLoadingChanged(isLoading)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        mediaItem?.let { eventListener?.onMediaItemTransition(it) }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        error.printStackTrace()
        eventListener?.onPlayerError(error)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        // translate the player state into the listener's own state codes
        when (playbackState) {
            Player.STATE_ENDED -> stateListener?.onPlayerStateChange(4)
            Player.STATE_READY -> stateListener?.onPlayerStateChange(if (playWhenReady) 1 else 2)
            Player.STATE_IDLE -> stateListener?.onPlayerStateChange(3)
            else -> {}
        }
    }


    override fun onPositionDiscontinuity(reason: Int) {
        super.onPositionDiscontinuity(reason)
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION)
            stateListener?.onPlayerStateChange(5)
    }


    fun release() {
        simpleExoPlayer.release()
        simpleExoPlayer.removeListener(this)
        if (usingCache) proxyCacheServer.shutdown()
    }

    companion object {
        private val mPools by lazy {
            // Holds at most 12 players; acquire builds a new one on the application context when
            // the pool is empty.
            Pools.SynchronizedPool<MusicPlayer>(12)
        }

        fun acquire() = mPools.acquire() ?: MusicPlayer(FloMeApplication.mContext)

        /**
         * Hands an acquired player back once its holder is done with it, for the next acquire or
         * for releaseAll.
         */
        fun recycle(player: MusicPlayer) = mPools.release(player)

        fun releaseAll() {
            TagLogger.info("release Pool")
            var player: MusicPlayer?
            do {
                // Drains the pool, releasing each player until acquire returns null; players still
                // held by callers are not touched.
                player = mPools.acquire()
                player?.release()
            } while (player != null)
        }
    }

}
