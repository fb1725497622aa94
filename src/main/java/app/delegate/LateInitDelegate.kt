/*
 * Delegate for a value assigned after construction; reading it before any assignment throws
 * IllegalStateException naming the property.
 */
package app.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class LateInitDelegate : ReadWriteProperty<Any?, Any> {

    private var value: Any? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any) {
        // The non-null parameter type means a stored value can never be cleared back to null.
        this.value = value
    }

}
