/*
 * Adds a signature, shared device and app parameters, an optional location, a timestamp for GET
 * requests and an access token to the URL of each outgoing OkHttp request, and sets its User-Agent
 * header. The common parameters and the user agent are read once in the constructor, while the
 * channel, location and token are asked for on every request. The signature is computed from the
 * request as it arrived, so none of the parameters this interceptor adds are hashed. Subclasses
 * supply all values through the abstract methods.
 */
package com.evnotra.lib.bznettools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.seedit.util.Crypt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseNetInterceptor implements Interceptor {
    private final Context context;
    private final HashMap commonParams;
    private final String userAgent;

    /**
     * buildCommonParams and getUserAgent call abstract methods while this constructor runs, before
     * a subclass's field initializers and constructor body, so those implementations must not
     * depend on subclass instance fields.
     */
    public BaseNetInterceptor(Context context) {
        this.context = context.getApplicationContext();
        this.commonParams = this.buildCommonParams();
        this.userAgent = this.getUserAgent(this.context);
    }

    /**
     * POST and PUT sign the body text, GET and DELETE sign the encoded query, and other methods
     * sign an empty string; plus signs become %20 in both. For example, query b=2&a=1 at second
     * 1700 gives md5("a=1&b=2") + "_1700_" + channel, which is passed through Crypt.encode and set
     * as the signature parameter.
     */
    private void addSignature(Request request, String appChannel, HttpUrl.Builder newHttpUrl) {
        String queryString;
        if (!"POST".equalsIgnoreCase(request.method()) && !"PUT".equalsIgnoreCase(request.method())) {
            if ("GET".equalsIgnoreCase(request.method()) || "DELETE".equalsIgnoreCase(request.method())) {
                queryString = request.url().encodedQuery();
                if (queryString != null) {
                    queryString = queryString.replaceAll("\\+", "%20");
                } else {
                    queryString = "";
                }
            } else {
                queryString = "";
            }
        } else {
            queryString = NetUtils.bodyToString(request.body()).replaceAll("\\+", "%20");
        }

        String queryStringMD5 = NetUtils.md5(this.sortQueryString(queryString));
        long time = System.currentTimeMillis() / 1000L;
        String sign = queryStringMD5 + "_" + time + "_" + appChannel;
        sign = Crypt.encode(sign);
        newHttpUrl.setQueryParameter("seedit_signature", sign);
    }

    /**
     * Empty or null values are skipped, so a subclass returning nothing for platform, device id or
     * version simply omits __p, __p2 or __v.
     */
    private HashMap buildCommonParams() {
        HashMap arrayMap = new HashMap<>(3);
        this.putIfNotEmpty(arrayMap, "__p", this.getPlatform(this.context));
        this.putIfNotEmpty(arrayMap, "__p2", this.getDeviceId(this.context));
        this.putIfNotEmpty(arrayMap, "__t", "a");
        this.putIfNotEmpty(arrayMap, "__v", this.getVersion(this.context));
        return arrayMap;
    }

    /**
     * Keeps the last value of a repeated key, maps a bare name to an empty value and drops items
     * with more than one =, then rejoins the keys in natural String order; "b=2&a=1&a=3&c" becomes
     * "a=3&b=2&c=", and whitespace-only input gives an empty string.
     */
    private String sortQueryString(String queryString) {
        if (!queryString.trim().isEmpty()) {
            HashMap keyValueMap = new HashMap();
            String[] nameValueArray = queryString.split("&");
            String[] nameValue;
            int length = nameValueArray.length;

            for (int index = 0; index < length; ++index) {
                String nameAndValueStr = nameValueArray[index];
                nameValue = nameAndValueStr.split("=");
                if (nameValue.length == 2) {
                    keyValueMap.put(nameValue[0], nameValue[1]);
                } else if (nameValue.length == 1) {
                    keyValueMap.put(nameValue[0], "");
                }
            }

            Set keys = keyValueMap.keySet();

            ArrayList sortedKeyList = new ArrayList(keys);
            Collections.sort(sortedKeyList);

            StringBuilder sortedQuery = new StringBuilder();

            for (int i = 0; i < sortedKeyList.size(); ++i) {
                String key = (String) sortedKeyList.get(i);
                if (i > 0) {
                    sortedQuery.append("&");
                }

                sortedQuery.append(key);
                sortedQuery.append("=");
                sortedQuery.append((String) keyValueMap.get(key));
            }

            return sortedQuery.toString();
        } else {
            return "";
        }
    }

    private void putIfNotEmpty(Map map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    protected String getAppChannel(Context context) {
        return app.util.DeviceInfo.getChannel(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl oldHttpUrl = request.url();
        HttpUrl.Builder newHttpUrl = oldHttpUrl.newBuilder();
        this.addSignature(request, this.getAppChannel(this.context), newHttpUrl);
        Iterator key = this.commonParams.keySet().iterator();

        while (key.hasNext()) {
            String accessToken = (String) key.next();
            // setQueryParameter replaces any parameter of the same name, so the common values
            // override ones the caller passed.
            newHttpUrl.setQueryParameter(accessToken, (String) this.commonParams.get(accessToken));
        }

        String accessToken1 = this.getLocation(this.context);
        if (!TextUtils.isEmpty(accessToken1)) {
            newHttpUrl.setQueryParameter("__l", accessToken1);
        }

        if ("GET".equalsIgnoreCase(request.method())) {
            newHttpUrl.setQueryParameter("__time", "" + System.currentTimeMillis() / 1000L);
        }

        Request.Builder newRequest = request.newBuilder();

        // Runs after the common, location and time parameters and before the token; it gets the
        // URL builder, so whatever it adds lands in the query and in the URL given to
        // getAccessToken.
        this.addHeaders(request, newHttpUrl);

        // The token provider sees the URL built so far, with the signature and every added
        // parameter except access_token.
        String accessToken2 = this.getAccessToken(this.context, newHttpUrl.toString());
        if (!TextUtils.isEmpty(accessToken2)) {
            newHttpUrl.setQueryParameter("access_token", accessToken2);
        }

        HttpUrl newFullUrl = newHttpUrl.build();
        // access_token is removed only from the logged copy; the request still carries it.
        NetUtils.logInfo("method:" + request.method() + ";final Url: "
                + newFullUrl.newBuilder().removeAllQueryParameters("access_token").build());
        newRequest.url(newFullUrl);
        newRequest.header("User-Agent", this.userAgent == null ? "" : this.userAgent);
        return chain.proceed(newRequest.build());
    }

    protected void applyBaseUrl(String url, HttpUrl.Builder builder) {
        String[] array = url.split("://");
        String[] array2 = array[1].split("/");
        Log.d("BzNetTool", "host: " + array2[0]);
        builder.host(array2[0]);
        if (array[0].toLowerCase().equals("https")) {
            builder.scheme("https");
            builder.port(443);
        } else if (array[0].toLowerCase().equals("http")) {
            builder.scheme("http");
            builder.port(80);
        }
    }

    protected abstract void addHeaders(Request request, HttpUrl.Builder builder);

    protected abstract String getAccessToken(Context context, String url);

    protected abstract String getLocation(Context context);

    protected abstract String getVersion(Context context);

    protected abstract String getPlatform(Context context);

    protected abstract String getDeviceId(Context context);

    protected abstract String getUserAgent(Context context);


}
