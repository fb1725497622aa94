/*
 * Disposes each non-null Disposable passed, in argument order, and skips nulls.
 */
package app.util

import io.reactivex.disposables.Disposable

abstract class DisposableUtil {
    companion object {
        fun disposeAll(vararg disposables: Disposable?) {
            disposables.forEach { it?.dispose() }
        }
    }
}
