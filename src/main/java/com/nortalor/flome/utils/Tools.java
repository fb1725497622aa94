/*
 * Static helpers used across the app: clipboard copy with an optional jump to WeChat, RecyclerView
 * dividers, user-data reset, process and build checks, a signing-certificate fingerprint, view
 * capture, URL host matching, opening links, saving images, status-bar styling and showing one
 * tagged DialogFragment. The methods share no state; each reads what it needs from the Context,
 * system services or app singletons at call time. The WeChat path chains copyAndOpenWechat, a
 * 2-second delayed openWechat and openUrl, whose error runnable shows a toast when no app handles
 * the weixin scheme.
 */
package com.nortalor.flome.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.util.BitmapFileSaver;
import app.util.ToastUtils;

import com.nortalor.flome.R;
import com.nortalor.flome.db.utils.DbNormalUtils;
import com.nortalor.flome.entity.Config;
import com.nortalor.flome.https.ApiUrls;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;

/**
 * 工具类
 */
public abstract class Tools {
    /**
     * 获取拼凑字符串的接口
     */
    public interface Jointor<T> {
        /**
         * 返回该字段对应的值
         *
         * @param t 数据项
         * @return 该字段对应的值
         */
        @NonNull
        String getJoinStr(@NonNull T t);
    }

    /**
     * Does nothing when no config is cached; the WeChat id comes from the config's contact
     * section.
     */
    public static void copyContactWechat(Context context) {
        Config config = PrefsUtil.INSTANCE.getConfig();
        if (config != null) copyAndOpenWechat(context, config.getContactUs().getWechat());
    }

    public static void copyAndOpenWechat(Context context, String str) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The copied text doubles as the clip label.
            clipboard.setPrimaryClip(ClipData.newPlainText(str, str));
            ToastUtils.postShortToast(context.getString(R.string.copy_success));
            // Opens WeChat 2000 ms after the copy, on the main looper, while the copy toast is
            // showing.
            new Handler(Looper.getMainLooper()).postDelayed(() -> openWechat(context), 2000);
        }
    }

    /**
     * The runnable is run synchronously, right after the copy, and only when the clipboard service
     * was available.
     */
    public static void copyText(Context context, String str, Runnable runnable) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(str, str));
            runnable.run();
        }
    }

    /**
     * 创建分割线
     */
    public static RecyclerView.ItemDecoration createDivider(Context context, int color, int size, int orientation) {
        DividerItemDecoration recyclerViewDivider = new DividerItemDecoration(context, orientation);
        // Equal intrinsic width and height serve both orientations: vertical lists use the height
        // as line thickness, horizontal lists the width.
        ShapeDrawable drawable = new PaintDrawable(color);
        drawable.setIntrinsicHeight(size);
        drawable.setIntrinsicWidth(size);
        recyclerViewDivider.setDrawable(drawable);
        return recyclerViewDivider;
    }

    /**
     * Clears preferences, the database, period data and scheduled alarms, in that order.
     */
    public static void clearUserData() {
        PrefsUtil.INSTANCE.clearConfigPrefs();
        DbNormalUtils.Companion.getInstance().deleteAllData();
        PeriodManager.INSTANCE.clearAll();
        AlarmUtil.INSTANCE.cancelAllAlarms();
    }

    /**
     * 获取进程名字
     */
    public static String getProcessName() {
        // Android P and above expose the name publicly; older versions fall back to reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }

        // Using reflection since ActivityThread is an internal API
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread");

            String methodName = "currentProcessName";
            Method getProcessName = activityThread.getDeclaredMethod(methodName);
            // The method is static, so invoke takes null as its receiver.
            return (String) getProcessName.invoke(null);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException ignored) {
            ignored.printStackTrace();
        }
        // Empty string on reflection failure, which isMainProcess then treats as not the main
        // process.
        return "";
    }

    public static String getEnvName() {
        // Maps the API environment code to a label; any code other than 1 to 3 gives an empty
        // string.
        switch (ApiUrls.INSTANCE.getEnv()) {
            case 1:
                return "office";
            case 2:
                return "online";
            case 3:
                return "product";
            default:
                return "";
        }
    }

    /**
     * Returns the SHA-1 of the first signing certificate as uppercase hex pairs, each followed by
     * a colon, e.g. bytes 0x0A and 0xFF give "0A:FF:"; returns null if the package or algorithm
     * lookup fails.
     */
    public static String getSignatureSha1(Context context) {
        String hexString = null;
        try {
            byte[] cert = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SigningInfo signingInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                // Only the first signer is used when the APK has several.
                cert = signingInfo.getApkContentsSigners()[0].toByteArray();
            } else {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                cert = info.signatures[0].toByteArray();
            }
            byte[] publicKey = MessageDigest.getInstance("SHA1").digest(cert);
            StringBuilder hexString_ = new StringBuilder();
            for (byte aPublicKey : publicKey) {
                // Masking with 0xFF turns a negative byte into 0 to 255, e.g. -1 into FF; the next
                // line pads a single digit such as A to 0A.
                String appendString = Integer.toHexString(0xFF & aPublicKey).toUpperCase(Locale.US);
                if (appendString.length() == 1) hexString_.append("0");
                hexString_.append(appendString).append(":");
            }
            hexString = hexString_.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hexString;
    }

    /**
     * Copies the view's drawing cache into a new bitmap, or returns null when no cache could be
     * built, restoring the view's cache settings on both paths.
     */
    public static Bitmap captureView(View view) {
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCacheDrawing = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        // A cache built with a non-transparent background is dropped so the rebuild uses the
        // transparent one.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCacheDrawing);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }
        // The cache bitmap is copied because destroyDrawingCache below releases the original.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCacheDrawing);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /*时区获取*/
    public static int getTimeZoneOffset() {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        // ZONE_OFFSET is the raw offset in milliseconds without daylight saving; dividing gives
        // seconds, e.g. UTC+8 gives 28800.
        return cal.get(Calendar.ZONE_OFFSET) / 1000;
    }

    /***
     * 判断是否为自家域名
     */
    public static boolean isOwnHost(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String[] parts = url.trim().toLowerCase().replace("https://", "").replace("http://", "").split("/");
        if (parts.length == 0) return false;
        // Limit -1 keeps a leading empty piece, so a host starting with '?' becomes empty and
        // matches no domain.
        String host = parts[0].split("[?#\\\\]", -1)[0];
        int at = host.lastIndexOf('@');
        if (at >= 0) host = host.substring(at + 1);
        int colon = host.indexOf(':');
        if (colon >= 0) host = host.substring(0, colon);
        if (host.endsWith(".")) host = host.substring(0, host.length() - 1);
        return isHostOf(host, "host-one.example") || isHostOf(host, "host-two.example")
                || isHostOf(host, "host-three.example") || isHostOf(host, "host-four.example");
    }

    private static boolean isHostOf(String host, String domain) {
        // Requires a dot before the domain, so sub.host-one.example matches while
        // xhost-one.example does not.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    public static boolean isShakeEnabled() {
       return false;
    }

    /**
     * A debuggable (development) build of the app.
     */
    public static boolean isDevBuild() {
        // True when the installed app carries the debuggable flag in its application info.
        return (com.nortalor.flome.FloMeApplication.Companion.getMContext().getApplicationInfo().flags
                & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 判断当前进程是否为Application所在进程
     */
    public static boolean isMainProcess(Context context) {
        String currentProcessName = getProcessName();
        return context.getApplicationInfo().packageName.equals(currentProcessName);
    }

    /**
     * Whether this app's process is the one in front of the user.
     */
    public static boolean isAppForeground(Context context) {
        android.app.ActivityManager manager =
                (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null service or process list is treated as not foreground.
        if (manager == null || manager.getRunningAppProcesses() == null) return false;
        for (android.app.ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            // Only the process named exactly after the package counts, and the first match
            // decides.
            if (info.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND qualifies; any lower importance, such as merely
                // visible, returns false.
                return info.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    private static void showWechatNotInstalled() {
        ToastUtils.postShortToast("没有安装微信");
    }

    private static void openWechat(Context context) {
        openUrl(context, "weixin://", Tools::showWechatNotInstalled);
    }

    public static void openUrl(Context context, String url, Runnable onError) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // NEW_TASK lets a non-Activity context start the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("test", "没找到能处理链接的activity, url: " + url);
            if (onError != null) onError.run();
            e.printStackTrace();
        }
    }

    /**
     * 保存图片
     */
    public static String saveBitmapToGallery(Context context, android.graphics.Bitmap bitmap, String filename) {
        // Writes to the public Pictures directory, creating it if it does not exist.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, filename);
        boolean result = BitmapFileSaver.save(bitmap, file);
        // The media scan is requested even when saving failed; the result is the absolute path on
        // success, otherwise an empty string.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return result ? file.getAbsolutePath() : "";
    }

    public static void setTransparentStatusBar(Activity activity, boolean lightStatusBar) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar;
        // LIGHT_STATUS_BAR switches to dark icons for light backgrounds.
        int option = lightStatusBar ?
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                : (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        decorView.setSystemUiVisibility(option);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 添加 DialogFragment，保证只有一个实例
     */
    public static void showDialog(FragmentActivity activity, DialogFragment dialogFragment, String tag) {
        showDialogInManager(activity.getSupportFragmentManager(), dialogFragment, tag);
    }

    /**
     * 添加 DialogFragment，保证只有一个实例
     */
    public static void showDialogInManager(FragmentManager fragmentManager, DialogFragment dialogFragment, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Any fragment already under this tag is removed, so at most one dialog with the tag is
        // shown.
        Fragment prev = fragmentManager.findFragmentByTag(tag);
        if (prev != null) {
            transaction.remove(prev);
        }
        // commit is asynchronous, and show queues its own transaction after this removal, so the
        // old fragment goes before the new one is added.
        transaction.commit();
        dialogFragment.show(fragmentManager, tag);
    }
}
