/*
 * Invoking this function object opens the system image picker over external media images from the
 * activity reached through photoSelector, then sets the application-wide photo-handling flag.
 */
package com.nortalor.flome.utils

import android.content.Intent
import android.provider.MediaStore
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.utils.PhotoSelector.Companion.getActivity

internal class PickPhotoFromAlbumCallback : () -> Unit {
    /**
     * This must be assigned before invoke, because it is passed straight to getActivity.
     */
    var photoSelector: PhotoSelector? = null
    override fun invoke() {
        val albumIntent =
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Request code 101 differs from the camera capture's 100, so the returned result can be
        // matched to this album pick.
        getActivity(photoSelector).startActivityForResult(albumIntent, 101)
        FloMeApplication.isHandlingPhotoState = true
    }

}
