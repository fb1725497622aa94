/*
 * Groups the Advertise entries that share one place string.
 */
package com.nortalor.flome.entity

data class Advertises(val place: String, val ads: List<Advertise>) : JsonTag
