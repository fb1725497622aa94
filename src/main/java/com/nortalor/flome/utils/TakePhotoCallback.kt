/*
 * Invoking this function object obtains a photo file through PhotoSelector, stores it, and then
 * reads it back. If the file is non-null, it launches the camera with that file as the output
 * target and sets the application-wide photo-handling flag. Nothing is launched when the file is
 * null.
 */
package com.nortalor.flome.utils

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.utils.PhotoSelector.Companion.createImageFile
import com.nortalor.flome.utils.PhotoSelector.Companion.getActivity
import com.nortalor.flome.utils.PhotoSelector.Companion.getPhotoFile
import com.nortalor.flome.utils.PhotoSelector.Companion.setPhotoFile

internal class TakePhotoCallback : () -> Unit {
    var photoSelector: PhotoSelector? = null
    override fun invoke() {
        // The file is stored first and then re-read, so the camera target is whatever getPhotoFile
        // returns.
        setPhotoFile(photoSelector, createImageFile(photoSelector, false))
        val file = getPhotoFile(photoSelector)
        if (file != null) {
            val cameraIntent =
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // From API 24, exposing a file URI to another app throws, so a FileProvider content
            // URI with a read grant is used instead.
            if (Build.VERSION.SDK_INT >= 24) {
                cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                cameraIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(
                        getActivity(photoSelector),
                        "com.nortalor.flome.fileprovider",
                        file
                    )
                )
            } else {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
            }
            cameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG)
            // Request code 100 separates camera results from album picks, which use 101.
            getActivity(photoSelector).startActivityForResult(cameraIntent, 100)
            FloMeApplication.isHandlingPhotoState = true
        }
    }
}
