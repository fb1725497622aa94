/*
 * Nullable property delegate: canChange first checks each assignment, and only accepted values are
 * stored and then passed, with the previous value, to onValueChanged.
 */
package app.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableDelegate(initialValue: Any?) : ReadWriteProperty<Any?, Any?> {

    private var value: Any? = initialValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val oldValue = this.value
        if (canChange(property, oldValue, value)) {
            // The value is stored before the callback, so a read inside onValueChanged sees the
            // new value.
            this.value = value
            onValueChanged(property, oldValue, value)
        }
    }

    protected abstract fun onValueChanged(property: KProperty<*>, oldValue: Any?, newValue: Any?)

    protected open fun canChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean {
        return true
    }
}
