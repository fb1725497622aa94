package app.util

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapFileSaver {

    /**
     * Writes the bitmap as JPEG, creating the parent folders. False for a null bitmap or a failed
     * write.
     */
    @JvmStatic
    @JvmOverloads
    fun save(bitmap: Bitmap?, file: File, quality: Int = 100): Boolean {
        if (bitmap == null) return false
        return try {
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Shrinks the image at srcPath to at most 1080 pixels a side at JPEG quality 80 and writes it
     * to destPath. Null when the source is no image or the write fails.
     */
    fun compressToFile(srcPath: String, destPath: String): File? {
        val bitmap = BitmapLoader.decodeSampledBitmap(srcPath, 1080, 1080, 100) ?: return null
        val limited = if (maxOf(bitmap.width, bitmap.height) > 1080) {
            if (bitmap.width >= bitmap.height) BitmapLoader.scaleByWidth(bitmap, 1080, true)
            else BitmapLoader.scaleByHeight(bitmap, 1080, true)
        } else bitmap
        val dest = File(destPath)
        return if (save(limited, dest, 80)) dest else null
    }

    fun deleteFile(file: File): Boolean = file.delete()

    /**
     * Writes the text to the app's external "Crash" folder, the one the crash handler prunes.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun saveToFile(context: Context, text: String, fileName: String) {
        val dir = context.getExternalFilesDir("Crash") ?: throw IOException("no external files dir")
        dir.mkdirs()
        File(dir, fileName).writeText(text)
    }
}
