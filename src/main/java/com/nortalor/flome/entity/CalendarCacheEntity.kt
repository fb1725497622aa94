/*
 * Keeps a mutable status code alongside a cycle length in days.
 */
package com.nortalor.flome.entity

data class CalendarCacheEntity(var status: Int, var cycleDays: Int): JsonTag
