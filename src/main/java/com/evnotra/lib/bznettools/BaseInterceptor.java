/*
 * Supplies the per-request values for BaseNetInterceptor. addHeaders points each request at the
 * server that ApiUrls maps from its base-url header, keeping the request's own path and query. The
 * getters return the stored access token, the app version, a fixed platform name, the Android ID
 * and a user agent built from the token. No location is supplied.
 */
package com.evnotra.lib.bznettools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.nortalor.flome.https.ApiUrls;
import com.nortalor.flome.https.HeaderBuilder;
import com.nortalor.flome.utils.PrefsUtil;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * The app's interceptor: sends each request to the server that its "base-url" header names
 * (ApiUrls), and supplies the values BaseNetInterceptor adds to every request.
 */
public class BaseInterceptor extends BaseNetInterceptor {

    public BaseInterceptor(Context context) {
        super(context);
    }

    @Override
    protected void addHeaders(Request request, HttpUrl.Builder builder) {
        // The header may be absent, giving null to ApiUrls; HttpUrl.get throws
        // IllegalArgumentException on a string that is not a valid http or https URL.
        HttpUrl base = HttpUrl.get(ApiUrls.INSTANCE.baseUrl(request.header("base-url")));
        // Only scheme, host and port are copied, so any path in the base URL is not prepended to
        // the request's path.
        builder.scheme(base.scheme()).host(base.host()).port(base.port());
    }

    @Override
    protected String getAccessToken(Context context, String url) {
        return PrefsUtil.INSTANCE.getAccessToken();
    }

    @Override
    protected String getLocation(Context context) {
        return null;
    }

    @Override
    protected String getVersion(Context context) {
        try {
            // Reads the manifest versionName of this app's own package; NameNotFoundException is
            // mapped to null rather than thrown.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    protected String getPlatform(Context context) {
        return "android";
    }

    @Override
    protected String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    protected String getUserAgent(Context context) {
        return HeaderBuilder.INSTANCE.buildUserAgent(context, PrefsUtil.INSTANCE.getAccessToken());
    }
}
