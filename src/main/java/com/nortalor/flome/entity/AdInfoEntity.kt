/*
 * Pairs an integer time field with a nullable list of per-place ad groups.
 */
package com.nortalor.flome.entity

data class AdInfoEntity(
    val __time: Int,
    val advertiseArray: List<Advertises>?
): JsonTag
