package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.ByteArrayOutputStream

object BitmapLoader {

    /**
     * Decodes at the largest power-of-two sample size that keeps both sides at least the requested
     * size, then re-encodes it as JPEG at the given quality. Null when the file is no image.
     */
    fun decodeSampledBitmap(path: String, reqWidth: Int, reqHeight: Int, quality: Int): Bitmap? {
        val sampled = decodeSampled(path, reqWidth, reqHeight) ?: return null
        val out = ByteArrayOutputStream()
        sampled.compress(Bitmap.CompressFormat.JPEG, quality, out)
        val bytes = out.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: sampled
    }

    /**
     * Turns the bitmap upright by the EXIF orientation of the file it came from.
     */
    fun adjustOrientation(path: String, bitmap: Bitmap): Bitmap {
        val degrees = when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Scales the image to the given width and cuts its height to the given height, from the middle
     * when center is true, else from the top.
     */
    fun decodeAndCrop(path: String, width: Int, height: Int, center: Boolean): Bitmap {
        val scaled = scaleByWidth(decodeSampled(path, width, height)!!, width, true)
        val h = minOf(height, scaled.height)
        val top = if (center) (scaled.height - h) / 2 else 0
        return Bitmap.createBitmap(scaled, 0, top, scaled.width, h)
    }

    /**
     * Scales the image to fit inside width x height, keeping its aspect ratio.
     */
    fun decodeAndScale(path: String, width: Int, height: Int): Bitmap {
        val src = decodeSampled(path, width, height)!!
        val ratio = minOf(width.toFloat() / src.width, height.toFloat() / src.height)
        return Bitmap.createScaledBitmap(src, maxOf(1, (src.width * ratio).toInt()), maxOf(1, (src.height * ratio).toInt()), true)
    }

    @JvmStatic
    fun scaleByWidth(src: Bitmap, width: Int, recycle: Boolean): Bitmap =
        scale(src, width, maxOf(1, src.height * width / src.width), recycle)

    @JvmStatic
    fun scaleByHeight(src: Bitmap, height: Int, recycle: Boolean): Bitmap =
        scale(src, maxOf(1, src.width * height / src.height), height, recycle)

    private fun scale(src: Bitmap, width: Int, height: Int, recycle: Boolean): Bitmap {
        val result = Bitmap.createScaledBitmap(src, width, height, true)
        if (recycle && result != src) src.recycle()
        return result
    }

    private fun decodeSampled(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        var sample = 1
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sample
        return BitmapFactory.decodeFile(path, options)
    }
}
