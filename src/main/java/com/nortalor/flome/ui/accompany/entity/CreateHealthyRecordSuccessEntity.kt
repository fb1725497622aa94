package com.nortalor.flome.ui.accompany.entity

import com.nortalor.flome.entity.JsonTag

/**
 * Answer to saving a family health record: the record's id (new or the edited one).
 */
data class CreateHealthyRecordSuccessEntity(val id: Int) : JsonTag
