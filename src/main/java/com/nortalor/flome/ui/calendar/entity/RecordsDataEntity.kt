/*
 * Holds one calendar record row. Status 0 counts as pending, 2 as finished, and any other value as
 * neither.
 */
package com.nortalor.flome.ui.calendar.entity

import com.nortalor.flome.entity.JsonTag

data class RecordsDataEntity(
    val iconRes: Int,
    val name: Int,
    var status: Int,
    var type: Int,
    var desc: String = "",
    var duration: Int? = null
) : JsonTag {

    val isPending get() = 0 == status

    val isFinished get() = 2 == status

}
