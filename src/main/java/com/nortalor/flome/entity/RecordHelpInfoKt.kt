/*
 * Defines string keys for extended record entries; JvmName names the Java facade class
 * RecordHelpInfoKt, so Java callers reach these constants as static fields there.
 */
@file:JvmName("RecordHelpInfoKt")

package com.nortalor.flome.entity

/*
扩展记录键值
*/
const val KEY_FOLK_SYMPTOMS = "folk_symptoms"
/**
 * The folk_ keys are distinct strings from the plain exercise, mood and symptoms keys below, so
 * the two sets never collide.
 */
const val KEY_FOLK_EXERCISE = "folk_exercise"
const val KEY_FOLK_MOOD = "folk_mood"

const val KEY_DYSMENORRHEA = "degree_of_dysmenorrhea"
const val KEY_DIARY = "diary"
const val KEY_CERVICAL_MUCUS = "cervical_mucus"
const val KEY_WEIGHT = "weight"
const val KEY_SYMPTOMS = "symptoms"
const val KEY_MOOD = "mood"
const val KEY_SEX = "sex"
const val KEY_MENSTRUAL_FLOW = "menstrual_flow"
const val KEY_MENSTRUAL_BLOOD_CLOT = "menstrual_blood_clot"
const val KEY_MENSTRUAL_TOOL = "menstrual_tool"
const val KEY_WATER = "water"
const val KEY_MEDITATION = "meditation"
const val KEY_EXERCISE = "exercise"
