/*
 * Observer base that reports errors as a logged code and message and calls the onFinish hook after
 * each item and after an error; subclasses override the hooks they need.
 */
package com.evnotra.lib.bznettools;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 处理了错误的代码
 */
public class ErrorObserver<T> implements Observer<T> {
    private Context context;

    public ErrorObserver(Context context) {
        this.context = context;
    }

    public ErrorObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * True only for the eleven codes listed.
     */
    public static boolean isKnownErrorCode(int errorCode) {
        return errorCode == -9998
                || errorCode == 1701
                || errorCode == 1702
                || errorCode == 1703
                || errorCode == 1704
                || errorCode == 1705
                || errorCode == -1
                || errorCode == 1404
                || errorCode == 1500
                || errorCode == 1502
                || errorCode == 1403;
    }


    /**
     * 打印错误码和错误信息
     */
    public void logError(int errorCode, String errorMessage) {
        NetUtils.logError("errorCode: " + errorCode + ",errorMessage: " + errorMessage);
    }


    /**
     * 请求结束时回调
     */
    public void onFinish() {

    }

    @Override
    public void onError(Throwable e) {
        // A CustomerExection is replaced by code -9998 when a context was given and no network is
        // available, and any other throwable is logged as -9996; onFinish and then onComplete run
        // in both cases, so a subclass's onComplete also runs after errors.
        if (e instanceof CustomerExection) {
            CustomerExection customerEcxeption = (CustomerExection) e;
            if (context != null && !NetUtils.isNetworkAvailable(context)) {
                customerEcxeption = new CustomerExection(new BaseFiled(-9998, "对不起,无法连接到服务器,请检查网络"));
            }
            logError(customerEcxeption.errorCode, customerEcxeption.errorString);
        } else {
            logError(-9996, "未知错误");
        }
        onFinish();
        onComplete();
    }


    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T value) {
        onFinish();
    }
}
