/*
 * Reusable RxJava 2 transformers, applied with compose. They make an Observable, Flowable or
 * Single do its subscription work on the io scheduler and deliver items to subscribers on the
 * Android main thread. Each public factory wraps the matching private function in a new
 * transformer of the right type.
 */
package com.nortalor.flome.utils

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

object RxSchedulers {

    /**
     * subscribeOn moves the upstream work off the caller's thread. observeOn then hands every
     * emission, error and completion to the main thread, where views may be touched.
     */
    private fun <T> observableIoMain(it: Observable<T>): ObservableSource<T> =
        it.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    private fun <T> flowableIoMain(it: Flowable<T>): Publisher<T> =
        it.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    private fun <T> singleIoMain(it: Single<T>): SingleSource<T> =
        it.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun <T> observableTransformer(): ObservableTransformer<T, T> =
        ObservableTransformer { observableIoMain(it) }

    fun <T> flowableTransformer(): FlowableTransformer<T, T> =
        FlowableTransformer { flowableIoMain(it) }

    fun <T> singleTransformer(): SingleTransformer<T, T> =
        SingleTransformer { singleIoMain(it) }

}
