/*
 * Holds water settings, defaulting to goal 2000, capacity 250 and glass on.
 */
package com.nortalor.flome.ui.calendar.entity

import com.nortalor.flome.entity.JsonTag

data class WaterSettingsEntity(
    var unit: Int = 0,
    var goal: Int = 2000,
    var capacity: Int = 250,
    var isGlass: Boolean = true
) : JsonTag
