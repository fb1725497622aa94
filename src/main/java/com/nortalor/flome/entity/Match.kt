/*
 * Holds one matched record's fields and turns them into a single display label. getMatchName
 * checks the fields in a fixed order and builds the label from the first one that is set, getting
 * titles through RecordsBuilder resource ids and ResourceHelper.
 */
package com.nortalor.flome.entity

import android.content.Context
import app.util.ResourceHelper
import calendar.records.RecordsBuilder

data class Match(
    val mood: Int,
    val sex_status: String?,
    val symptoms: String?,
    val cervical_mucus: Int,
    val weight: Int,
    val water: Int,
    val exercise: String?,
    val diary: Int,
    val menstrual_flow: Int,
    val menstrual_tool: Int,
    val menstrual_blood_clot: Int,
    val dysmenorrhea: Int,
    val meditation: Int,
) : JsonTag {
    /**
     * Only the first set field counts. With mood=3 and weight=60 the result is the mood title
     * alone, and if nothing is set it returns an empty string.
     */
    fun getMatchName(context: Context): String {
        return when {
            mood > 0 -> ResourceHelper.getString(context, RecordsBuilder.getMoodTitleRes(mood))
            // A non-numeric string such as "x" still matches, but toIntOrNull gives null, so the
            // title for code 0 is looked up.
            !sex_status.isNullOrEmpty() -> ResourceHelper.getString(context, RecordsBuilder.getSexTitleRes(sex_status?.toIntOrNull() ?: 0)) + "性行为"
            !symptoms.isNullOrEmpty() -> ResourceHelper.getString(context, RecordsBuilder.getSymptomTitleRes(symptoms?.toIntOrNull() ?: 0))
            cervical_mucus > 0 -> ResourceHelper.getString(context, RecordsBuilder.getMucusTitleRes(cervical_mucus))
            !exercise.isNullOrEmpty() -> ResourceHelper.getString(context, RecordsBuilder.getExerciseTitleRes(exercise?.toIntOrNull() ?: 0))
            // These three branches return fixed text without a resource lookup.
            weight > 0 -> "体重"
            water > 0 -> "喝水"
            meditation > 0 -> "每日冥想"
            menstrual_flow > 0 -> ResourceHelper.getString(context, RecordsBuilder.getMenstrualFlowTitleRes(menstrual_flow)) + "月经"
            menstrual_tool > 0 -> ResourceHelper.getString(context, RecordsBuilder.getToolTitleRes(menstrual_tool))
            menstrual_blood_clot > 0 -> ResourceHelper.getString(context, RecordsBuilder.getBloodClotTitleRes(menstrual_blood_clot)) + "血块"
            dysmenorrhea > 0 -> ResourceHelper.getString(context, RecordsBuilder.getDysmenorrheaTitleRes(dysmenorrhea)) + "痛经"
            else -> ""
        }
    }
}
