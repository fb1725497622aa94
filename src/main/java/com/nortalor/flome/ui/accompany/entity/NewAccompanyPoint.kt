/*
 * Immutable pair of an integer point and an avatar string.
 */
package com.nortalor.flome.ui.accompany.entity

import com.nortalor.flome.entity.JsonTag

data class NewAccompanyPoint(val point:Int,
                             val avatar:String
):JsonTag
