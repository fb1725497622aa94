/*
 * Static helpers for the networking code: turning a request body into the text that gets signed,
 * an MD5 hex digest, a connectivity check, and logging under the BzNetTool tag that happens only
 * when DebugConfig.debug is set.
 */
package com.evnotra.lib.bznettools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;

public abstract class NetUtils {


    /**
     * A null body gives an empty string and an IOException gives the literal text "did not work",
     * so the caller gets a string to sign instead of an exception.
     */
    static String bodyToString(RequestBody request) {
        try {
            Buffer buffer = new Buffer();
            if (request != null) {
                if (request instanceof MultipartBody) {
                    writeMultipartBody(buffer, (MultipartBody) request);
                } else {
                    request.writeTo(buffer);
                }
                return buffer.readUtf8();
            } else return "";
        } catch (IOException e) {
            return "did not work";
        }
    }

    /**
     * Writes only named parts whose body has no content type, as name=value pairs in part order;
     * foo counts the written parts so that & goes only between them. Text parts a=1 and b=2 around
     * a part with a content type give "a=1&b=2".
     */
    private static void writeMultipartBody(Buffer buffer, MultipartBody body) throws IOException {
        int foo = 0;
        for (int i = 0; i < body.parts().size(); i++) {
            MultipartBody.Part part = body.part(i);
            String name = getPartName(part);
            if (!TextUtils.isEmpty(name)) {
                if (foo > 0) {
                    buffer.writeUtf8("&");
                }
                buffer.writeUtf8(name + "=");
                part.body().writeTo(buffer);
                foo++;
            }
        }
    }

    /**
     * Reads the name from a header such as form-data; name="a", giving a, and returns null when
     * the body has a content type, the headers are missing or no name= item is found.
     */
    private static String getPartName(MultipartBody.Part part) {
        if (part.body().contentType() == null) {
            Headers headers = part.headers();
            if (headers != null) {
                String contentDisposition = headers.get("Content-Disposition");
                if (contentDisposition != null) {
                    String[] cdArr = contentDisposition.split(";");
                    for (String s : cdArr) {
                        s = s.trim();
                        String[] split = s.split("=");
                        if (split.length == 2 && split[0].equals("name")) {
                            return split[1].replace("\"", "");
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkAvailable(Context context) {
        // False when the connectivity service is unavailable, when there is no active network, or
        // when that network reports it is not available.
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                result = true;
            }
        }

        return result;
    }


    /**
     * Returns 32 lowercase hex digits: each byte is masked with 255 to read it as unsigned and
     * padded to two digits, so -1 becomes "ff" and 10 becomes "0a". Both checked exceptions are
     * wrapped as RuntimeException.
     */
    public static String md5(String input) {
        byte[] hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            hash = digest.digest(input.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        byte[] bytes = hash;
        int length = hash.length;

        for (int index = 0; index < length; ++index) {
            byte b = bytes[index];
            int i = b & 255;
            if (i < 16) {
                hex.append("0");
            }

            hex.append(Integer.toHexString(i));
        }

        return hex.toString();
    }


    /**
     * 打印错误log
     */
    static void logError(String message) {
        if (DebugConfig.debug) {
            Log.e("BzNetTool", message == null ? "" : message);
        }
    }


    /**
     * 打印请求信息
     */
    static void logInfo(String message) {
        if (DebugConfig.debug) {
            Log.i("BzNetTool", message == null ? "" : message);
        }
    }
}
