/*
 * Static helpers for app web views. insertData injects the access token and device details into
 * the page as global string variables through javascript: URLs. showSaveImageDialog runs the
 * long-press save flow: hit test, confirm dialog, storage permission, an uncached Glide bitmap
 * download, a gallery save and a success toast. The string constants are menu labels for web page
 * actions.
 */
package com.nortalor.flome.wiget.webview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.util.DeviceInfo;
import app.util.ToastUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.nortalor.flome.GlideApp;
import com.nortalor.flome.R;
import com.nortalor.flome.entity.AccessToken;
import com.nortalor.flome.utils.PermissionFlowHelper;
import com.nortalor.flome.utils.PrefsUtil;
import com.nortalor.flome.utils.Tools;
import com.google.gson.Gson;

import io.reactivex.annotations.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.request.target.SimpleTarget;

public class WebViewUtil {

    public static final String MENU_ITEM_SHARE = "分享";
    public static final String MENU_ITEM_COPY = "复制链接";
    public static final String MENU_ITEM_REFRESH = "刷新";
    public static final String MENU_ITEM_OPEN_IN_WEBBROWER = "在浏览器打开";

    public static void insertData(Context context, WebView view) {
        // Token first, then phone info; each is a separate javascript: load that defines one
        // global variable.
        insertToken(context, view);
        insertPhoneInformation(context, view);
    }

    @Deprecated
    private static void insertToken(@NonNull Context context, @NonNull WebView view) {
        AccessToken accessToken = new AccessToken(PrefsUtil.INSTANCE.getAccessToken());
        String json = new Gson().toJson(accessToken);
        // The JSON is wrapped in single quotes, so the page receives a string, not an object, and
        // must parse it itself.
        view.loadUrl("javascript:var crazyjson='" + json + "'");
    }

    @Deprecated
    public static void insertPhoneInformation(@NonNull Context context, @NonNull WebView view) {
        String phoneStr = getFeedBackJsonStr(context);
        if (TextUtils.isEmpty(phoneStr)) {
            return;
        }
        view.loadUrl("javascript:var crazyPhoneInformation='" + phoneStr + "'");
    }

    @NonNull
    private static String getFeedBackJsonStr(@NonNull Context context) {
        // Same keys as getPhoneInfo in JavascriptInterFace, but without pregnant, uuid and
        // language.
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("mobile", "Android");
            jobject.put("mobiletype", DeviceInfo.getDeviceModel());
            jobject.put("mobileversion", DeviceInfo.getSdkVersion());
            jobject.put("appversion", DeviceInfo.getVersionName(context));
            jobject.put("version", DeviceInfo.getVersionCode(context));
            String netType = DeviceInfo.isWifiAvailable(context) ? "WIFI" : "MOBILE";
            jobject.put("network", netType);
            jobject.put("timezone", PrefsUtil.INSTANCE.getOriginTimeZone());
        } catch (JSONException e1) {
            // On JSONException the keys already put are kept and the partial object is returned.
            e1.printStackTrace();
        }

        return jobject.toString();
    }


    public static void uploadImage2Web(@NonNull Activity activity, @NonNull WebView webView) {
    }

    public static void showSaveImageDialog(@NonNull CustomWebView webView) {
        // Captured once here; the confirm lambda later reads its extra, which is the image URL,
        // when the user taps the positive button.
        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        // Plain images and images inside links both qualify; links, text and other targets show no
        // dialog.
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            final Context context = webView.getContext();
            // A dialog needs an Activity context, and the permission call below further casts it
            // to FragmentActivity.
            if (context instanceof Activity) {
                AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
                builder.setTitle(context.getString(R.string.dialog_title));
                builder.setMessage(context.getString(R.string.dialog_msg_save_image));
                builder.setPositiveButton(context.getString(R.string.dialog_positive_btn),
                        (dialog, id) -> {
                            final String data = hitTestResult.getExtra();
                            // The granted callback's interface returns a value, which is why it
                            // ends with return null.
                            PermissionFlowHelper.requestPermission((FragmentActivity) context,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    PermissionFlowHelper.INSTANCE.getStorageRationaleTips(),
                                    () -> {
                                        // Memory caching is skipped and disk caching is off, so
                                        // the image is always downloaded fresh and not kept after
                                        // the save.
                                        GlideApp.with(webView)
                                                .asBitmap()
                                                .load(data)
                                                .skipMemoryCache(true)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(@androidx.annotation.NonNull @NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                        // The file is named from the current time in
                                                        // milliseconds, e.g. 12345.png; the toast appears
                                                        // only when the save returns a non-empty result, so
                                                        // a failed save is silent.
                                                        if (!Tools.saveBitmapToGallery(webView.getContext(), resource, System.currentTimeMillis() + ".png").isEmpty()) {
                                                            ToastUtils.postShortToast(context.getString(R.string.dialog_save_image_success));
                                                        }
                                                    }
                                                });
                                        return null;
                                    });
                        });
                // A null listener still dismisses the dialog, so cancelling does nothing else.
                builder.setNegativeButton(context.getString(R.string.dialog_negative_btn), null);
                builder.create().show();
            }
        }
    }
}
