/*
 * Declares the callbacks a web view host implements: page start and finish, URL override and
 * interception, title, progress, errors and new-window requests, plus the page-driven refresh
 * toggle and sync request.
 */
package com.nortalor.flome.wiget.webview;

import android.os.Message;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public interface OnWebViewCallBackListener {

    void startSync();

    void onRefreshEnable(boolean enable);

    void onPageFinished(@NonNull WebView view, String url);

    void onPageStarted(@NonNull WebView view, String url);

    boolean shouldOverrideUrlLoading(@NonNull WebView view, String url);

    boolean onUrlLoading(String url);

    WebResourceResponse shouldInterceptRequest(String url);

    void onReceivedTitle(@NonNull WebView view, String title);

    void onProgress(@NonNull WebView view, int progress);

    void onReceivedError(@NonNull WebView view, int errorCode, String description, String failingUrl);

    void onCreateWindow(@NonNull WebView view, Message isDialog, String isUserGesture);

}
