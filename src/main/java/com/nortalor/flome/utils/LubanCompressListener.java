/*
 * Adapts Luban's per-file compression callbacks to PictureSelector's key/value listener: a success
 * reports the source with the compressed file's absolute path, an error reports the source with
 * null, and start is ignored. A null listener makes both callbacks do nothing.
 */
package com.nortalor.flome.utils;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;

import top.zibin.luban.OnNewCompressListener;

class LubanCompressListener implements OnNewCompressListener {
    final ImageSelector imageSelector;
    final OnKeyValueResultCallbackListener listener;

    LubanCompressListener(ImageSelector receiver, OnKeyValueResultCallbackListener listener) {
         imageSelector = receiver;
         this.listener = listener;
     }
    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String source, File compressFile) {
        if (listener != null) {
            listener.onCallback(source, compressFile.getAbsolutePath());
        }
    }

    @Override
    public void onError(String source, Throwable e) {
        if (listener != null) {
            listener.onCallback(source, null);
        }
    }
}
