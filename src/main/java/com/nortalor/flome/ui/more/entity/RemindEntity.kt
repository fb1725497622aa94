/*
 * Bundles app_uid, is_follow and four nested entries, each defaulting to a fresh instance with
 * zero and empty fields.
 */
package com.nortalor.flome.ui.more.entity

import com.nortalor.flome.entity.JsonTag

data class RemindEntity(
    var app_uid: Int=0,
    var is_follow: Int=0,
    var ovulation: Ovulation = Ovulation(),
    var ovulation_begin: OvulationBegin = OvulationBegin(),
    var ovulation_end: OvulationEnd = OvulationEnd(),
    var period: Period = Period()
):JsonTag
