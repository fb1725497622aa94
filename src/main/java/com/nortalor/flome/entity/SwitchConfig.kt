/*
 * Wraps a single integer show flag.
 */
package com.nortalor.flome.entity

data class SwitchConfig(
    val show: Int,
) : JsonTag {
    /**
     * Any value other than 1 reads as hidden.
     */
    val isShow: Boolean get() = show == 1
}
