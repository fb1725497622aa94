/*
 * Runs the camera and gallery flows of PictureSelector for an OriginActivity, with optional uCrop
 * cropping and Luban compression. A caller gets an instance from create, sets options and
 * callbacks through the chained setters, then calls show for the camera or
 * select/selectWithPermission for the gallery. Each of these posts to the main looper, asks for
 * the needed permissions through PermissionFlowHelper and opens the picker only once they are
 * granted. Both pickers use request code 188, and the listener registered on the activity in the
 * constructor routes that result to the callbacks.
 */
package com.nortalor.flome.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.nortalor.flome.base.OriginActivity;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import top.zibin.luban.Luban;

/**
 * 相册的工具类
 */

public class ImageSelector {
    /**
     * Activity that hosts the picker, receives its result and is passed to the permission flow.
     */
    private final OriginActivity activity;
    /**
     * 是否需要裁剪，默认："否"
     */
    private boolean enableCrop = false;
    /**
     * 是否需要压缩，默认："是"
     */
    private boolean enableCompress = true;
    /**
     * 最大选取个数，默认：9个
     */
    private int maxSelectNum = 9;
    /**
     * 裁剪宽高比
     */
    private int cropWidth = 1;
    private int cropHeight = 1;
    /**
     * Receives the selected media, only for an OK result.
     */
    private OnImageSelectCallBack callBack;
    /**
     * Receives every request-188 result, including cancellations, with the raw intent.
     */
    private OnImageSelectComplete completeCallBack;
    /**
     * Main-looper handler; show and selectWithPermission post through it so the permission request
     * starts on the main thread, outside the caller's stack.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Looks up the MediaStore row whose DATA column equals the path and returns its _ID, or -1
     * when no row matches, the cursor is null or anything throws.
     */
    public static int queryImageId(Context context, String imagePath) {
        try {
            int imageId = -1;
            String columnName = MediaStore.Images.Media.DATA;
            String imageSelection = columnName + "=? ";
            String[] campusSelectionArgs = {imagePath};
            String[] campusIdProjection = {MediaStore.Images.Media._ID};
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, campusIdProjection, imageSelection, campusSelectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Only _ID is projected, so a missing index (-1) is clamped to column 0, which
                    // is that same column.
                    int columnId = Math.max(cursor.getColumnIndex(MediaStore.Images.Media._ID), 0);
                    imageId = cursor.getInt(columnId);
                }
                cursor.close();
            }
            return imageId;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Builds a LocalMedia from a file path, forcing its path to the given string and its id to the
     * MediaStore id (-1 if not indexed).
     */
    public static LocalMedia createLocalMedia(Context context, String path) {
        LocalMedia externalMedia = LocalMedia.generateLocalMedia(context, path);
        externalMedia.setPath(path);
        externalMedia.setId(queryImageId(context, path));
        return externalMedia;
    }

    /**
     * Returns one LocalMedia per input path in the same order; an empty list gives an empty
     * result.
     */
    public static ArrayList createLocalMediaList(Context context, List<String> list) {
        ArrayList medias = new ArrayList();
        for (String tmpItem : list) {
            medias.add(createLocalMedia(context, tmpItem));
        }
        return medias;
    }

    /**
     * 获取图片裁剪或压缩后的路径 否则获取原图
     */
    public static ArrayList getPaths(List<LocalMedia> result) {
        ArrayList paths = new ArrayList<>();
        for (LocalMedia media : result) {
            String path;
            // Priority: compressed path, then cropped path, then real path, then the plain path
            // when the real path is empty.
            if (media.isCompressed()) {
                // 压缩过
                path = media.getCompressPath();
            } else if (media.isCut()) {
                // 裁剪过
                path = media.getCutPath();
            } else {
                // 原图
                path = media.getRealPath();
                if (TextUtils.isEmpty(path)) {
                    path = media.getPath();
                }
            }
            paths.add(path);
        }
        return paths;
    }

    /**
     * Private so instances come from create; the result listener is registered here, so each
     * instance is tied to its activity's results from the start.
     */
    private ImageSelector(OriginActivity activity) {
        this.activity = activity;
        registerResultListener();
    }

    /**
     * Crop engine given to PictureSelector; each call is forwarded to startUcrop, which applies
     * this instance's aspect ratio.
     */
    private final CropFileEngine cropEngine = (fragment, srcUri, destinationUri, dataSource, requestCode) -> ImageSelector.this.startUcrop(fragment, srcUri, destinationUri, dataSource, requestCode);

    /**
     * Compression engine forwarding each batch to Luban through compressImages.
     */
    private final CompressFileEngine compressEngine = (context, source, call) -> ImageSelector.this.compressImages(context, source, call);

    public ImageSelector setOnComplete(OnImageSelectComplete completeCallBack) {
        this.completeCallBack = completeCallBack;
        return this;
    }

    public ImageSelector setEnableCrop(boolean enable) {
        // Also resets the ratio to 1:1, overwriting any ratio set earlier through setCropOptions.
        return setCropOptions(enable, 1, 1);
    }

    /**
     * Width and height form a ratio, not pixel sizes; they go to uCrop's withAspectRatio, e.g. 16
     * and 9 give a 16:9 frame.
     */
    public ImageSelector setCropOptions(boolean enable, int cropWidth, int cropHeight) {
        enableCrop = enable;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        return this;
    }

    public ImageSelector setEnableCompress(boolean enable) {
        enableCompress = enable;
        return this;
    }

    /**
     * 大于1 出现多选项
     */
    public ImageSelector setMaxSelectNum(int maxSelectNum) {
        // The value also picks the selection mode in openPicker: 1 gives mode 1, anything else
        // mode 2.
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * 单选
     */
    public ImageSelector setSingleSelect() {
        return setMaxSelectNum(1);
    }


    public ImageSelector setCallBack(OnImageSelectCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * 创建图片选择器
     */
    public static ImageSelector create(OriginActivity activity) {
        return new ImageSelector(activity);
    }

    private void launchPicker() {
        // Camera flow: opens capture for images only and attaches the enabled engines before
        // launching with request code 188.
        PictureSelectionCameraModel result = PictureSelector.create(activity).openCamera(SelectMimeType.ofImage());
        if (enableCrop) result.setCropEngine(cropEngine);
        if (enableCompress) result.setCompressEngine(compressEngine);
        // 188 is the same code onPickerResult filters on, so camera results reach the same
        // callbacks as gallery results.
        result.forResultActivity(188);
    }

    private void requestCameraPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        // Runs only once camera permission is granted; it returns null because the callback is a
        // Kotlin function typed to return Unit.
        PermissionFlowHelper.requestPermissions(activity, permissions, PermissionFlowHelper.INSTANCE.getCameraTips(), () -> {
            launchPicker();
            return null;
        });
    }

    /**
     * 拍照
     */
    public void show() {
        // Posting defers the permission request to the main looper instead of running it inside
        // the caller's stack.
        handler.post(ImageSelector.this::requestCameraPermission);
    }

    /**
     * 图片选择
     */
    public void select() {
        // Opens the gallery with nothing preselected.
        selectWithPermission(null);
    }

    private void openPicker(List<LocalMedia> selected) {
        // Example: maxSelectNum 1 gives mode 1, while the default 9 gives mode 2 with up to 9
        // images.
        int mode = 2;
        if (maxSelectNum == 1) {
            mode = 1;
        }
        // Gallery in four columns with a camera tile, showing the passed list as already selected
        // so a caller can reopen it with the current choice.
        PictureSelectionModel result = PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())
                .setImageSpanCount(4)
                .setImageEngine(GlideEngine.create())
                .setSelectionMode(mode)
                .setMaxSelectNum(maxSelectNum)//最大图片选择数量 int
                .isDisplayCamera(true)
                .setSelectedData(selected);//当前已选中的图片 List<LocalMedia> list
        if (enableCrop) {
            result.setCropEngine(cropEngine);//裁剪引擎
        }
        if (enableCompress) {
            result.setCompressEngine(compressEngine);//压缩引擎
        }
        result.forResult(188);//结果回调onActivityResult requestCode
    }

    /**
     * Returns null in place of Unit to satisfy the Kotlin callback that PermissionFlowHelper
     * expects.
     */
    private Unit onPermissionGrantedSelect(List<LocalMedia> selected) {
        openPicker(selected);
        return null;
    }

    private void requestPermissionThenSelect(String[] permissions, List<LocalMedia> selected) {
        PermissionFlowHelper.requestPermissions(activity, permissions, PermissionFlowHelper.INSTANCE.getStorageTips(), () -> onPermissionGrantedSelect(selected));
    }

    public void selectWithPermission(List<LocalMedia> selected) {
        String[] permissions;
        // API 33 and above use the per-type media permissions, older versions the storage pair.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        handler.post(() -> requestPermissionThenSelect(permissions, selected));
    }

    private void registerResultListener() {
        // Adapts the activity's generic result hook so every result passes through onPickerResult.
        activity.setOnActivityResultListener((requestCode, resultCode, data) -> {
            onPickerResult(requestCode, resultCode, data);
        });
    }

    private void onPickerResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to other features and are ignored.
        if (requestCode == 188) {
            // The selection is read only on RESULT_OK; a cancel still reaches completeCallBack
            // below.
            if (callBack != null && resultCode == Activity.RESULT_OK) {
                List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                callBack.onImageSelectCallBack(result);
            }
            if (completeCallBack != null) {
                completeCallBack.onImageSelectComplete(requestCode, resultCode, data);
            }
        }
    }

    private void startUcrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
        // Ratio comes from setCropOptions, 1:1 by default.
        uCrop.withAspectRatio(cropWidth, cropHeight);
        uCrop.setImageEngine(new GlideImageEngine(ImageSelector.this));

        // Started from the PictureSelector fragment with its request code, so the crop result
        // returns to that fragment, not to onPickerResult.
        uCrop.start(fragment.requireActivity(), fragment, requestCode);
    }

    /**
     * Compresses the batch with Luban; files not above the 100 threshold (Luban counts it in KB)
     * are left as they are, and each file's outcome is reported through LubanCompressListener.
     */
    private void compressImages(Context context, ArrayList source, OnKeyValueResultCallbackListener call) {
        Luban
                .with(context)
                .load(source)
                .ignoreBy(100)
                .setCompressListener(new LubanCompressListener(ImageSelector.this, call))
                .launch();
    }

    /**
     * Called with the picked media after an OK result; getPaths turns that list into file paths.
     */
    public interface OnImageSelectCallBack {
        void onImageSelectCallBack(List<LocalMedia> result);
    }

    public interface OnImageSelectComplete {
        void onImageSelectComplete(int requestCode, int resultCode, Intent data);
    }
}
