/*
 * Image engine handed to uCrop so its screen loads pictures with Glide; the string-URL overload
 * loads straight into the given ImageView, and the ImageSelector reference is only stored.
 */
package com.nortalor.flome.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCropImageEngine;

class GlideImageEngine implements UCropImageEngine {
    final ImageSelector imageSelector;

    GlideImageEngine(ImageSelector receiver) {
         imageSelector = receiver;
     }
    @Override
    public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener call) {
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
