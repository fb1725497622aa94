package com.nortalor.flome.wiget.webview;

import android.os.Message;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.nortalor.flome.ui.common.CommonActivity;
import com.nortalor.flome.utils.UrlHandler;

/**
 * Default implementation of OnWebViewCallBackListener that subclasses override selectively. Three
 * callbacks do work: a finished page gets the token and device JSON injected, URL overrides go to
 * UrlHandler, and new-window requests open CommonActivity; the rest are empty or return false or
 * null.
 */
public class SimpleOnWebViewCallBack implements OnWebViewCallBackListener {
    @Override
    public void startSync() {
    }

    @Override
    public void onRefreshEnable(boolean enable) {
    }


    @Override
    public void onPageFinished(@NonNull WebView view, String url) {
        // Runs on every finished page, so the injected variables are present again after each
        // navigation or reload.
        WebViewUtil.insertData(view.getContext(), view);
    }


    @Override
    public void onPageStarted(@NonNull WebView view, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(@NonNull WebView view, String url) {
        // The handler's result is returned unchanged, so UrlHandler alone decides whether a URL is
        // taken over.
        return UrlHandler.INSTANCE.handleUrl(view.getContext(), view, url);
    }

    @Override
    public boolean onUrlLoading(String url) {
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(String url) {
        return null;
    }

    @Override
    public void onReceivedTitle(@NonNull WebView view, String title) {
    }

    @Override
    public void onProgress(@NonNull WebView view, int progress) {
    }

    @Override
    public void onReceivedError(@NonNull WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onCreateWindow(@NonNull WebView view, Message isDialog, String isUserGesture) {
        CommonActivity.Launcher.openUrl(view.getContext(), isUserGesture);
    }

}
