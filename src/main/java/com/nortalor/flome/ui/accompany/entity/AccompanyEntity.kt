/*
 * Holds one person's cycle status and daily-record values as a data class. The constructor values
 * are read-only, while the flags declared in the body are mutable and stay out of equals,
 * hashCode, copy and toString.
 */
package com.nortalor.flome.ui.accompany.entity

import com.nortalor.flome.entity.JsonTag

/**
 * The private constructor fields cannot be read from outside the class, but they still take part
 * in equality and toString.
 */
data class AccompanyEntity(
		val app_uid: Int,
		val avatar: String,
		val cover_pic: String,
		private val cycle_status: String,
		val cycle_status_txt: String,
		val cycle_status_txt2: String,
		val guard_cycle: Int,
		val guard_days: Int,
		val mood: Int,
		val nickname: String,
		val symptom: String,
		val openid: String,
		val folk_id: Int,
		val model: Int,

		private val cervical_mucus: Int,        //宫颈粘液
		private val diary: String,
		private val dysmenorrhea: Int,            //痛经

		private val exercise: String,            //运动
		private val folk_exercise: String,
		private val folk_mood: Int,             //情绪
		private val folk_symptoms: String,
		private val meditation: Int,
		private val menstrual_blood_clot: Int,    //血块
		private val menstrual_flow: Int,        //经量

		private val menstrual_tool: Int,        //卫生用品
		private val menstrual_tool_multi: String,
		private val sex: Int,                   //性生活
		private val sex_status: String,
		private val status: Int,
		private val symptoms: String,
		private val water: Int,                 //饮用水
		private val weight: Int,
		private val cervical_mucus_color: Int,
		private val cervical_mucus_smell: Int,
		private val cervical_mucus_symptom: Int
) : JsonTag {
	/**
	 * These four counters start at 0 and can be reassigned after construction.
	 */
	var sex_allow = 0
	var symptom_allow = 0
	var blood_allow = 0
	var mood_allow = 0
	/**
	 * Both start false, and nothing in this class sets them.
	 */
	var isFamily = false
	var isBoyFriend = false
}
