/*
 * Caches the splash advertising config and its images, and reads them back when the splash screen
 * chooses an ad. cacheStartConfig stores the ad list as JSON under "key_start_advertise" and, on
 * the io scheduler, starts downloads for every non-expired ad whose image is not yet cached.
 * BitmapCacheTarget saves each finished download under the ad's url. On the read side, getValidAds
 * parses the stored JSON, evicts the bitmaps of expired ads and keeps only ads passing
 * isCurrentRightAdv; getRandomAdvertise, getAdBitmap and getStopTimeMillis build on it. The stored
 * string and the url-keyed bitmaps in ImageCacheStore are the only state shared between the two
 * sides.
 */
package com.nortalor.flome.ui.startadv

import android.graphics.Bitmap
import android.text.TextUtils
import com.bumptech.glide.request.transition.Transition
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.entity.Config
import com.nortalor.flome.entity.SplashAdvertise
import com.nortalor.flome.utils.ImageCacheStore
import com.nortalor.flome.utils.ImageLoader
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.util.GsonUtil
import com.nortalor.flome.utils.TagLogger
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import com.bumptech.glide.request.target.SimpleTarget

object BzSplashAdvHelper {

    @JvmStatic
    fun cacheStartConfig(config: Config?) {
        // A missing config or ad list overwrites the stored config with an empty string and starts
        // no download.
        if (config == null || config.start == null) {
            ImageCacheStore.getInstance(FloMeApplication.mContext).putString("key_start_advertise", "")
            return
        }
        // Serialization and cache lookups run on RxJava's io scheduler, so this call returns
        // before the ads are stored.
        Completable.fromAction {
            storeAndDownloadAds(config)
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * 存储配置并下载广告图片。
     */
    private fun storeAndDownloadAds(config: Config) {
        TagLogger.debug("action")
        // 缓存广告配置字符串
        val configString = GsonUtil.toJson(config.start)
        // If serialization yields an empty result, the previously stored config is kept.
        if (!TextUtils.isEmpty(configString)) {
            ImageCacheStore.getInstance(FloMeApplication.mContext).putString("key_start_advertise", configString!!)
        }
        // Expired ads are neither downloaded nor checked in the cache.
        val nonExpiredAds = config.start!!.filterNot { it.isExpired() }

        // 下载所有未缓存的广告图片
        nonExpiredAds.forEach { ad ->
            val cachedBitmap = ImageCacheStore.getInstance(FloMeApplication.mContext).getBitmap(ad.url)
            if (cachedBitmap == null) {
                downloadAdvertise(ad)
            } else {
                // The bitmap was fetched only to test whether it is cached, so it is recycled at
                // once to free its memory.
                cachedBitmap.recycle()
            }
        }
    }

    /**
     * 下载广告图片。
     */
    private fun downloadAdvertise(ad: SplashAdvertise) {
        // The download is asynchronous and the image reaches the cache only when onResourceReady
        // fires. Until then, getAdBitmap returns null for this ad.
        ImageLoader.loadTarget(FloMeApplication.mContext, ad.url, BitmapCacheTarget(ad))
    }

    /**
     * 从缓存中获取广告列表。
     */
    private fun getCachedAdList(): List<SplashAdvertise> {
        val adString = ImageCacheStore.getInstance(FloMeApplication.mContext).getString("key_start_advertise")
        val gson = Gson()
        val listType: Type = object : TypeToken<List<SplashAdvertise>>() {}.type
        return gson.fromJson(adString, listType) ?: emptyList() // 使用Elvis操作符处理null
    }

    /**
     * 获取广告停留时间（毫秒）。
     */
    fun getStopTimeMillis(advertise: SplashAdvertise?): Int {
        // For example, a stoptime of 3 gives 3000 ms. A null ad or null stoptime gives 0, which
        // SplashADActivity treats as a reason to close.
        return (advertise?.stoptime ?: 0) * 1000
    }

    /**
     * 获取广告图片。
     */
    fun getAdBitmap(advertise: SplashAdvertise?): Bitmap? {
        // Yields null when no ad is given or when the cache has no bitmap for its url.
        return advertise?.let {
            ImageCacheStore.getInstance(FloMeApplication.mContext).getBitmap(it.url)
        }
    }

    fun getRandomAdvertise(): SplashAdvertise? {
        // Returns null when no valid ad is cached.
        return getValidAds().randomOrNull()
    }

    fun getValidAds(): List<SplashAdvertise> {
        val mData = getCachedAdList()
        // 获取过期的广告并移除
        val expiredAdList = mData.filter { it.isExpired() }

        // Only the cached bitmaps of expired ads are removed. The ads stay in the stored JSON, so
        // they are filtered out again on every call.
        expiredAdList.forEach { adv ->
            ImageCacheStore.getInstance(FloMeApplication.mContext).remove(adv.url)
        }
        // The returned list can be empty even when the stored list is not.
        return mData.filter { it.isCurrentRightAdv() }
    }

    /**
     * 自定义Target，用来存储下载的广告图片。
     */
    private class BitmapCacheTarget(private val advertise: SplashAdvertise) : SimpleTarget<Bitmap>() {
        /**
         * Uses the ad url as the key, the same key that getAdBitmap and the expiry eviction use.
         */
        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            ImageCacheStore.getInstance(FloMeApplication.mContext).putBitmap(advertise.url, bitmap)
        }
    }
}
