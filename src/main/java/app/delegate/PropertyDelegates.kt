package app.delegate

import kotlin.properties.ReadWriteProperty

object PropertyDelegates {

    /**
     * A property that must be set before it is read; reading it earlier throws.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> contextDelegate(): ReadWriteProperty<Any?, T> = LateInitDelegate() as ReadWriteProperty<Any?, T>
}
