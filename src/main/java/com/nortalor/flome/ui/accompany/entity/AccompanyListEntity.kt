/*
 * Groups one bf AccompanyEntity with the gf and family lists, plus avatar and nickname.
 */
package com.nortalor.flome.ui.accompany.entity

import com.nortalor.flome.entity.JsonTag

data class AccompanyListEntity(
	private val app_uid: Int,
	val avatar: String,
	val bf: AccompanyEntity,
	val gf: List<AccompanyEntity>,
	val family: List<AccompanyEntity>,
	val nickname: String
) : JsonTag
