/*
 * Plugs OkHttp into Glide as the network loader for GlideUrl models. registerComponents swaps
 * Glide's default GlideUrl-to-InputStream loader for OkHttpModelLoader.Factory. Glide calls build
 * to get a loader, and the loader makes one OkHttpFetcher per request. The fetcher runs an
 * asynchronous OkHttp call and hands the body stream back through Glide's callback. Glide later
 * calls cleanup to close the stream and body, or cancel to abort the call in flight.
 */
package com.nortalor.flome

import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.util.ContentLengthInputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

@GlideModule
class FloMeGlideModule : AppGlideModule() {

    /**
     * A client with OkHttp defaults, shared by every loader the factory builds.
     */
    private fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .build()
    }

    /**
     * 禁止解析Manifest
     */
    override fun isManifestParsingEnabled() = false

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace drops any loaders already registered for GlideUrl to InputStream, so every
        // network image goes through this loader.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpModelLoader.Factory(createOkHttpClient())
        )
    }

    class OkHttpModelLoader : ModelLoader<GlideUrl, InputStream> {
        private val client: Call.Factory

        override fun buildLoadData(
            model: GlideUrl,
            width: Int,
            height: Int,
            options: Options
        ): ModelLoader.LoadData<InputStream>? {
            // The GlideUrl doubles as the cache key; width, height and options do not change the
            // request.
            return ModelLoader.LoadData(model, OkHttpFetcher(client, model))
        }

        /**
         * Accepts every GlideUrl, so no other loader is tried.
         */
        override fun handles(url: GlideUrl): Boolean {
            return true
        }

        class Factory : ModelLoaderFactory<GlideUrl, InputStream> {
            private val client: Call.Factory?

            constructor(client: Call.Factory?) {
                this.client = client
            }

            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
                return OkHttpModelLoader(client!!)
            }

            override fun teardown() {}
        }

        constructor(client: Call.Factory) {
            this.client = client
        }
    }

    internal class OkHttpFetcher : DataFetcher<InputStream> {
        /**
         * Assigned in onResponse on an OkHttp thread and closed in cleanup.
         */
        var stream: InputStream? = null
        var responseBody: ResponseBody? = null

        private val client: Call.Factory
        private val url: GlideUrl

        /**
         * Written in loadData and read in cancel, which Glide may call from another thread.
         */
        @Volatile
        private var call: Call? = null

        constructor(client: Call.Factory, url: GlideUrl) {
            this.client = client
            this.url = url
        }

        /**
         * Closes the wrapped stream, ignoring IOException, then the response body; both stay null
         * if no response arrived.
         */
        override fun cleanup() {
            try {
                if (stream != null) {
                    stream!!.close()
                }
            } catch (e: IOException) { // Ignored.
            }
            if (responseBody != null) {
                responseBody!!.close()
            }
        }

        override fun cancel() {
            // Reads the field once, so the null check and the cancel act on the same call.
            val local = call
            local?.cancel()
        }

        override fun getDataClass(): Class<InputStream> {
            return InputStream::class.java
        }

        override fun getDataSource(): DataSource {
            return DataSource.REMOTE
        }

        /**
         * Copies every GlideUrl header onto the request and enqueues it, so the call runs on
         * OkHttp's dispatcher and loadData returns at once.
         */
        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            val requestBuilder = Request.Builder()
                .url(url.toStringUrl())
            for ((key, value) in url.headers) {
                requestBuilder.addHeader(key, value)
            }
            val request = requestBuilder.build()

            call = client.newCall(request)
            call!!.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "OkHttp failed to obtain result", e)
                    }
                    callback.onLoadFailed(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    responseBody = response.body
                    // Success means a 2xx code. ContentLengthInputStream checks the bytes read
                    // against the Content-Length, and a length of -1 (unknown) skips that check.
                    if (response.isSuccessful) {
                        val contentLength = responseBody!!.contentLength()
                        stream = ContentLengthInputStream.obtain(responseBody!!.byteStream(), contentLength)
                        callback.onDataReady(stream)
                    } else {
                        // Non-2xx responses fail with the status message and code, and the body is
                        // still kept so cleanup closes it.
                        callback.onLoadFailed(
                            HttpException(
                                response.message, response.code
                            )
                        )
                    }
                }
            })
        }

        companion object {
            private const val TAG = "OkHttpFetcher"
        }
    }
}
