/*
 * Pairs a report result string with an integer score, both read-only.
 */
package com.nortalor.flome.ui.accompany.entity

import com.nortalor.flome.entity.JsonTag

data class HealthyReportResultEntity(val evaluation_report_result: String, val evaluation_report_score: Int) :
	JsonTag
