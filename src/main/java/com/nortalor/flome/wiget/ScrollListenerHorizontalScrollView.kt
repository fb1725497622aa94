/*
 * Reports each horizontal scroll position and, after a finger lifts, the moment scrolling stops.
 * Every touch event disposes the pending poll. ACTION_UP starts a 20 ms interval that calls
 * onScrollStopped once scrollX equals the value from the previous tick, then disposes itself. As a
 * LifecycleObserver the view disposes any pending poll on ON_DESTROY, but only if it has been
 * added to a Lifecycle.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.nortalor.flome.utils.RxSchedulers
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 能监听滚动状态的 HorizontalScrollView
 */
class ScrollListenerHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr), LifecycleObserver {
    var horizontalScrollListener: HorizontalScrollListener? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyView() {
        disposable?.dispose()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

        horizontalScrollListener?.onScroll(this, l)
    }

    private var lastScrollX = 0
    private var disposable: Disposable? = null

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Because every event disposes the poll, a new touch during a fling cancels the pending
        // stop check.
        disposable?.dispose()
        if (ev?.action == MotionEvent.ACTION_UP) {
            // Start checking for scrolling stopping every 20 milliseconds
            disposable = Flowable.interval(20, TimeUnit.MILLISECONDS)
                .filter {
                    // lastScrollX carries over between gestures, so if scrollX already matches it
                    // from an earlier poll, the first tick at 20 ms reports a stop.
                    if (lastScrollX == scrollX) {
                        // No movement detected, let it pass
                        return@filter true;
                    } else {
                        lastScrollX = scrollX
                        return@filter false
                    }
                }
                .compose(RxSchedulers.flowableTransformer())
                .subscribe {
                    horizontalScrollListener?.onScrollStopped(this)
                    // Disposing after the first emission makes onScrollStopped fire once for each
                    // lift of the finger.
                    disposable?.dispose()
                }
        }
        return super.onTouchEvent(ev)
    }

    interface HorizontalScrollListener {
        fun onScrollStopped(view: ScrollListenerHorizontalScrollView)

        fun onScroll(view: ScrollListenerHorizontalScrollView, scrolledX: Int)
    }
}
