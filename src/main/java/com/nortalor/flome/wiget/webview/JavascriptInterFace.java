/*
 * Exposes native functions to JavaScript in the page loaded by a CustomWebView: device and token
 * data, cycle-insight flags, app-scheme checks, and a JSON share/login payload handler. Each
 * @JavascriptInterface method is reached from page script. Gesture, refresh and sync requests are
 * forwarded to the owning CustomWebView. The image array set through setImgs is read back by
 * getUploadImage, and the static isShowShareDialog flag decides whether a non-login payload in
 * getJson reaches shareAction.
 */
package com.nortalor.flome.wiget.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DeviceInfo;
import app.util.GsonUtil;
import app.util.ToastUtils;

import com.nortalor.flome.db.sync.State;
import com.nortalor.flome.db.utils.DbNormalUtils;
import com.nortalor.flome.entity.Blood;
import com.nortalor.flome.entity.PeriodInfo;
import com.nortalor.flome.share.ShareContent;
import com.nortalor.flome.utils.PeriodManager;
import com.nortalor.flome.utils.PrefsUtil;
import com.nortalor.flome.utils.TagLogger;
import com.nortalor.flome.utils.DateUtils;
import com.google.gson.Gson;

import uuid.UuidUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptInterFace {

    /**
     * Static, so one value is shared by every instance; when false, getJson still posts the
     * payload but skips shareAction for non-login payloads.
     */
    public static boolean isShowShareDialog = true;

    private final Context context;
    private final CustomWebView webView;
    /**
     * Null until setImgs is called; getUploadImage returns an empty string in that case.
     */
    private String[] imgs;

    /**
     * The context is taken from the view once and reused for device info, package queries and
     * dialogs.
     */
    public JavascriptInterFace(@NonNull CustomWebView webview) {
        this.context = webview.getContext();
        this.webView = webview;
    }

    private boolean checkWebView() {
        return webView != null;
    }

    public void setImgs(@NonNull String[] imgs) {
        this.imgs = imgs;
    }

    /**
     * Both arguments are ignored; the call goes to WebViewUtil.uploadImage2Web, and the view's
     * context must be an Activity or the cast throws ClassCastException.
     */
    @JavascriptInterface
    public void uploadImage(String imgUrl, String imgTitle) {
        WebViewUtil.uploadImage2Web((Activity) webView.getContext(), webView);
    }

    @JavascriptInterface
    @NonNull
    public String getUploadImage() {
        if (imgs != null) {
            // Arrays.toString format, e.g. {"a.png", "b.png"} becomes "[a.png, b.png]", which the
            // page must parse itself.
            return Arrays.toString(imgs);
        }
        return "";
    }

    @JavascriptInterface
    public void openTouch() {
        if (checkWebView()) {
            // openTouch passes false to setCanScrollHor and closeTouch passes true; the page calls
            // these around its own touch handling.
            webView.setCanScrollHor(false);
        }
    }

    @JavascriptInterface
    public void closeTouch() {
        if (checkWebView()) {
            webView.setCanScrollHor(true);
        }
    }

    @JavascriptInterface
    @NonNull
    public String getPhoneInfo() {
        JSONObject jsonObject = new JSONObject();
        // If a put throws JSONException, the keys added before it stay and that partial object is
        // still returned.
        try {
            jsonObject.put("mobile", "Android");
            jsonObject.put("mobileversion", DeviceInfo.getSdkVersion());

            jsonObject.put("timezone", PrefsUtil.INSTANCE.getOriginTimeZone());
            jsonObject.put("mobiletype", DeviceInfo.getDeviceModel());
            jsonObject.put("version", DeviceInfo.getVersionCode(context));
            jsonObject.put("network", DeviceInfo.isWifiAvailable(context) ? "WIFI" : "MOBILE");
            jsonObject.put("appversion", DeviceInfo.getVersionName(context));

            // Map the stored purpose to the value the web page expects
            int purpose = PrefsUtil.INSTANCE.getPurpose();

            // Worked values: purpose 1 gives 3, purpose 2 gives 4, and any other purpose, such as
            // 0 or 5, gives 0.
            jsonObject.put("pregnant", purpose == 1 ? 3 : purpose == 2 ? 4 : 0);

            jsonObject.put("uuid", UuidUtil.getUuid(context));
            jsonObject.put("language", "zh-cn");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @JavascriptInterface
    public String bzAppCallback() {
        return "dsfdsfdsfsdf";
    }


    @JavascriptInterface
    @NonNull
    public String getBZToken() {
        // Returns the stored access token as is; the same token is also injected as a page
        // variable by WebViewUtil.insertToken.
        return PrefsUtil.INSTANCE.getAccessToken();
    }

    @JavascriptInterface
    public void getJson(@Nullable String result, boolean decodeEnable) {
        try {
            // URL-decoding as UTF-8 happens only when decodeEnable is false and the input is
            // non-empty; otherwise the string is parsed as received.
            if (!decodeEnable && !TextUtils.isEmpty(result)) {
                result = URLDecoder.decode(result, "UTF-8");
            }
            TagLogger.INSTANCE.debug("result:" + result);
            if (!TextUtils.isEmpty(result)) {
                ShareContent content = new Gson().fromJson(result, ShareContent.class);
                // Posted sticky before branching, so subscribers that register later still receive
                // the latest payload, whether it is a login or a share.
                EventBus.getDefault().postSticky(content);
                // A login is recognised either by the weixinLogin flag being 1 or by the type
                // string; anything else is treated as a share.
                if (content.getWeixinLogin() == 1 || content.getType().equals("weixinLogin")) {
                    checkOauth(content);
                } else {
                    if (isShowShareDialog) {
                        shareAction(content);
                    }

                }
                if (content.getDebug() == 1) {
                    // In debug mode the raw JSON string is shown
                    new AlertDialog.Builder(context).setTitle(content.getTitle()).setMessage(result).
                            setPositiveButton(android.R.string.ok, null).setCancelable(false).create().show();
                }
            } else {
                ToastUtils.postShortToast("分享出错，请刷新后再试");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void shareAction(@NonNull ShareContent content) {
        webView.getHandler().post(() -> {
        });
    }

    private void checkOauth(@NonNull ShareContent shareContent) {
    }

    private void loginWithWeChat(@NonNull Activity activity) {
    }

    private void getAccessToken(@NonNull Activity activity, @Nullable String redirect, @Nullable String code) {
    }

    @JavascriptInterface
    public String transferData(){
        // Builds the JSON returned to the insight page: today's insight value plus two flags, one
        // for flow or mood records and one for symptoms, taken from the period selected below.
        Map<String, Object> map = new HashMap<>();

        map.put("flome_insight_today", PrefsUtil.INSTANCE.getInsightToday());

        boolean isMenstrualRecordEmpty;
        boolean isSymptomEmpty;
        PeriodManager periodManager = PeriodManager.INSTANCE;
        // With no periods for index 0 there is nothing to inspect, so both flags stay true,
        // meaning no data.
        if (periodManager.isPeriodListEmpty(0)) {
            isSymptomEmpty = true;
            isMenstrualRecordEmpty = true;
        } else {
            // Today is converted to the dateline form that PeriodManager lookups and the period's
            // bleeding check use.
            long today = DateUtils.INSTANCE.toDateline(LocalDate.now().toDate());
            final PeriodInfo period = periodManager.findPeriodAt(today, 0);
            PeriodInfo finalPeriod = null;
            if (period != null) {
                // While bleeding today, look at the period before
                if (period.isBloodStatus(today)) {
                    // If there is no earlier period, finalPeriod stays null and both flags fall
                    // through to true.
                    finalPeriod = periodManager.getPeriodBefore(today, 0);
                } else {
                    finalPeriod = period;
                }
            }
            if (finalPeriod != null) {
                final Blood blood = finalPeriod.getBlood();
                if (blood != null) {
                    // Queries the stored daily states from the bleeding start to the bleeding end,
                    // with both bounds cast to int.
                    final List<State> logs = DbNormalUtils.Companion.getInstance().queryStateByDates(((int) blood.getStart()), ((int) blood.getEnd()), 0);
                    boolean noSymptoms = true, noRecords = true;
                    for (final State log : logs) {
                        if (noSymptoms && !log.getSymptoms().isEmpty()) {
                            noSymptoms = false;
                        }
                        // A day counts as a record when either menstrual flow or mood is non-zero;
                        // symptoms are tracked separately.
                        if (noRecords && (log.getMenstrual_flow() != 0 || log.getMood() != 0)) {
                            noRecords = false;
                        }
                        // Stops scanning once both kinds of data have been found, since neither
                        // flag can change after that.
                        if (!noSymptoms && !noRecords) {
                            break;
                        }
                    }
                    isSymptomEmpty = noSymptoms;
                    isMenstrualRecordEmpty = noRecords;
                } else {
                    isSymptomEmpty = true;
                    isMenstrualRecordEmpty = true;
                }
            } else {
                isSymptomEmpty = true;
                isMenstrualRecordEmpty = true;
            }
        }
        TagLogger.INSTANCE.info("isSymptomEmpty: " + isSymptomEmpty + ",isMenstrualRecordEmpty: " + isMenstrualRecordEmpty);

        // The flags are inverted for the page, e.g. one day with mood 2 and no symptoms gives
        // data_1_exist true and data_2_exist false.
        map.put("flome_insight_data_1_exist", !isMenstrualRecordEmpty);
        map.put("flome_insight_data_2_exist", !isSymptomEmpty);
        return GsonUtil.toJson(map);
    }

    @JavascriptInterface
    public int getSchemeCanOpen(@Nullable String scheme) {
        // Returns 1 when at least one activity resolves a VIEW intent for the scheme URI and 0
        // otherwise; null, empty or strings without "://" return 0 without querying.
        if (!TextUtils.isEmpty(scheme) && scheme.contains("://")) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(scheme + "ss"));
            List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);
            return apps.size() > 0 ? 1 : 0;
        } else {
            //默认不支持
            return 0;
        }
    }

    @JavascriptInterface
    public void bzHideHeaderRefresh(String hide) {
        if (checkWebView()) {
            // Only the exact, case-sensitive "YES" disables pull-to-refresh; "yes", null or any
            // other value enables it, and equals on the constant makes null input harmless.
            webView.setRefreshEnable(!"YES".equals(hide));
        }
    }

    @JavascriptInterface
    public void BZSync() {
        if (checkWebView()) {
            // Forwards the page's sync request to the view, which passes it on to its host.
            webView.startSync();
        }
    }
}
