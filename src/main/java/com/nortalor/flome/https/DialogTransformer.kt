/*
 * Wraps an RxJava Observable, Flowable, Single or Completable so a progress dialog is shown on
 * subscription and dismissed when the stream ends. One dialog is built per transformer instance
 * and shared by all four apply overloads, so every stream composed with the same instance drives
 * that one dialog.
 */
package com.nortalor.flome.https

import android.content.Context
import com.nortalor.flome.utils.DialogUtil
import com.nortalor.flome.wiget.DefaultProgressDialog
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import org.reactivestreams.Publisher

/**
 * 提供一个多形式的TransFormer
 */
class DialogTransformer<T>(context: Context?, msg: String = "") : ObservableTransformer<T, T>,
    FlowableTransformer<T, T>,
    SingleTransformer<T, T>,
    CompletableTransformer {
    /**
     * Built once at construction from the given context and message, and declared nullable.
     */
    private val progressDialog: DefaultProgressDialog? =
        DialogUtil.createProgressDialog(context, msg)

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        // doOnSubscribe shows the dialog before upstream emits; doFinally dismisses it once,
        // whether the stream completes, errors or is disposed.
        return upstream.doOnSubscribe {
            DialogUtil.showDialog(progressDialog)
        }.doFinally {
            DialogUtil.dismissDialog(progressDialog)
        }
    }

    /**
     * Same show and dismiss pairing, for backpressured streams.
     */
    override fun apply(upstream: Flowable<T>): Publisher<T> {
        return upstream.doOnSubscribe {
            DialogUtil.showDialog(progressDialog)
        }.doFinally {
            DialogUtil.dismissDialog(progressDialog)
        }
    }

    /**
     * Same pairing for a stream that gives one value or an error.
     */
    override fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream.doOnSubscribe {
            DialogUtil.showDialog(progressDialog)
        }.doFinally {
            DialogUtil.dismissDialog(progressDialog)
        }
    }

    /**
     * Same pairing for a stream with no value, only completion or error.
     */
    override fun apply(upstream: Completable): CompletableSource {
        return upstream.doOnSubscribe {
            DialogUtil.showDialog(progressDialog)
        }.doFinally {
            DialogUtil.dismissDialog(progressDialog)
        }
    }
}
