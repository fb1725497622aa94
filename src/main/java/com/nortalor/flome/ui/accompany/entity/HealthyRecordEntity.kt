/*
 * Mutable health record whose fields default to zero or empty strings.
 */
package com.nortalor.flome.ui.accompany.entity

import com.nortalor.flome.entity.JsonTag

class HealthyRecordEntity : JsonTag {
	var id = 0
	var model: Int = 0
	var birthday: Long = 0
	var menarche_age = 0                //初潮年龄
	var cycle_days = 0
	var last_blood_time: Long = 0                //最近月经日期
	var blood_days = 0
	var relation = 0

	/**
	 * Outside code can read these two but cannot assign them.
	 */
	var guard_cycle = 0
		private set
	var guard_days = 0
		private set

	var avatar = ""
	var nickname = ""

	companion object {
		val MODEL_1 = 1
		val MODEL_2 = 2
		val MODEL_3 = 3
	}
}
