/*
 * Lets a Kotlin lambda act as a LiveData Observer that can later be found again. Equality and hash
 * code both come from the wrapped function, so two wrappers around the same lambda count as the
 * same observer. The wrapper itself only forwards each value to the lambda.
 */
package com.nortalor.flome.ui.accompany.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to a LiveData Observer, comparing instances by the wrapped function
class FunctionObserver<T> : Observer<T>, FunctionAdapter {
    private lateinit var function: (T) -> Unit

    constructor(function: (T) -> Unit) {
        this.function = function
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }
    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
    override fun onChanged(value: T) = function.invoke(value)
}
