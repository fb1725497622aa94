/*
 * One entry nested in RemindEntity: calendar, news text, time and type, defaulting to 0 and empty.
 */
package com.nortalor.flome.ui.more.entity

import com.nortalor.flome.entity.JsonTag

data class Ovulation(
    var calendar : Int = 0 ,
    var news : String = ""  ,
    var time : Int=0,
    var type : Int=0
)  : JsonTag
