/*
 * Declares a callback interface that receives a selected image path, which may be null, and static
 * companion helpers that take a nullable PhotoSelector; the photo callbacks use these helpers to
 * reach an activity and to get, store and read back a photo file.
 */
package com.nortalor.flome.utils

import com.nortalor.flome.base.OriginActivity
import java.io.File

class PhotoSelector {
    /**
     * The path parameter is nullable, so implementations must handle a null path.
     */
    interface OnImageSelectCallBack {
        fun onImageSelectCallBack(path: String?)
    }

    companion object {
        @JvmStatic
        fun getActivity(photoSelector: PhotoSelector?): OriginActivity {
            throw NullPointerException()
        }

        @JvmStatic
        fun createImageFile(photoSelector: PhotoSelector?, appDir: Boolean): File {
            throw NullPointerException()
        }

        @JvmStatic
        fun setPhotoFile(photoSelector: PhotoSelector?, file: File?) {
            throw NullPointerException()
        }

        @JvmStatic
        fun getPhotoFile(photoSelector: PhotoSelector?): File? {
            throw NullPointerException()
        }
    }
}
