/*
 * Carries a single unread notification count as a JsonTag entity.
 */
package com.nortalor.flome.entity

data class UnReadNotificationNum(
    val num: Int
) : JsonTag
