/*
 * Runs a single repeating timer on the Android main thread and lets callers stop it. startTimer
 * subscribes to an RxJava interval and keeps the subscription handle in a static field.
 * cancelTimer disposes whatever handle that field holds. The field is shared by every caller, so a
 * caller should cancel before starting another timer.
 */
package com.nortalor.flome.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.stetho.common.LogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {
    /**
     * Holds only the most recent subscription; onSubscribe overwrites it without disposing the
     * previous one.
     */
    private static Disposable timerDisposable;

    /**
     * 取消定时任务
     */
    public static void cancelTimer() {
        // With no timer ever started the field is null, and an already disposed handle is skipped,
        // so calling this repeatedly is harmless.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            LogUtil.e("====定时器取消======");
        }
    }

    /**
     * 定时任务，每隔 milliseconds 毫秒回调一次
     */
    public static void startTimer(long milliseconds, @Nullable IRxNext iRxNext) {
        // The first tick comes one full period after subscribing, not at once. The tick number
        // counts up from 0, and observeOn delivers each tick on the main thread so the callback
        // may touch views.
        Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long number) {
                        if (iRxNext != null) {
                            iRxNext.doNext(number);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
