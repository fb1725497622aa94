/*
 * Saves strings and PNG images as files under one subfolder of the app cache, one file per key. A
 * single shared instance is created once under a lock and reused after that.
 */
package com.nortalor.flome.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * A small file cache in the app's cache folder: one file per key, holding a string or a PNG.
 */
class ImageCacheStore private constructor(private val dir: File) {

    companion object {
        @Volatile
        private var instance: ImageCacheStore? = null

        fun getInstance(context: Context): ImageCacheStore =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                instance ?: ImageCacheStore(File(context.cacheDir, "ImageCacheStore").apply { mkdirs() })
                    .also { instance = it }
            }
    }

    /**
     * Files are named by the key's hashCode, so two keys with the same hash use the same file.
     */
    private fun fileOf(key: String) = File(dir, key.hashCode().toString())

    fun putString(key: String, value: String) = fileOf(key).writeText(value)

    /**
     * A key with no file gives null rather than an exception.
     */
    fun getString(key: String): String? = fileOf(key).takeIf { it.exists() }?.readText()

    fun putBitmap(key: String, bitmap: Bitmap) {
        // PNG is lossless, so the quality value of 100 has no effect.
        fileOf(key).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun getBitmap(key: String): Bitmap? =
        fileOf(key).takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.path) }

    fun remove(key: String) = fileOf(key).delete()
}
