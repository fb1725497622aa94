/*
 * Holds a sort choice with a display name and a selection flag.
 */
package com.nortalor.flome.ui.calendar.entity

import com.nortalor.flome.entity.JsonTag

data class RecordsSortEntity(
    val type: Int,
    val name: String,
    var isSelected: Boolean
) : JsonTag {

    /**
     * Only type decides equality, as in hashCode, so entries of the same type are equal whatever
     * their name or isSelected.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RecordsSortEntity
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

}
