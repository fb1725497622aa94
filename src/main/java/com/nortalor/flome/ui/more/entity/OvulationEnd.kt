/*
 * Same field shape as Ovulation; it is held as RemindEntity's ovulation_end, with zero and empty
 * defaults.
 */
package com.nortalor.flome.ui.more.entity

import com.nortalor.flome.entity.JsonTag

data class OvulationEnd(
    var calendar : Int = 0 ,
    var news : String = ""  ,
    var time : Int=0,
    var type : Int=0
)  : JsonTag
