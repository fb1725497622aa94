/*
 * Holds code and avatar; msg is private yet counts in equals.
 */
package com.nortalor.flome.ui.accompany.entity

import com.nortalor.flome.entity.JsonTag

data class AccompanyCodeEntity(
	val code: String,
	val avatar: String,
	private val msg: String,
) : JsonTag
