package com.nortalor.flome.entity

/**
 * 广告
 */
data class Advertise(val urls: String, val links: String): JsonTag
