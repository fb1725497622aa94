/*
 * Holds one decoration item as Gson reads it from JSON. Raw snake_case fields stay private and are
 * exposed through getters and flag checks. The companion constants are the corner codes that
 * position can hold.
 */
package com.nortalor.flome.ui.home.entity

import com.nortalor.flome.entity.JsonTag
import com.google.gson.annotations.SerializedName

data class DecorateEntity(
    private val app_uid: Int = 0,
    @SerializedName(value = "cover_pic", alternate = ["pic"]) var coverPic: String = "",
    private val create_time: Long = 0,
    private val data_pic: MutableList<String> = arrayListOf(),
    val desc: String = "",
    var id: Int = 0,
    val name: String = "",
    private val preview_pic: List<String> = arrayListOf(),
    private val sort: Int = 0,
    private val status: Int = 0,
    val nickname: String = "",
    private var selected: Int = 0,
    // 装饰位置
    val position: Int = POSITION_LEFT_DOWN
) : JsonTag {
    val dataPic get() = data_pic
    val previewPic get() = preview_pic
    fun hasAppUid() = app_uid > 0
    /**
     * Only the value 1 counts as selected, so the default 0 and any other number read as not
     * selected.
     */
    fun isSelected() = selected == 1

    /**
     * When the JSON leaves position out, it falls back to the left-down code.
     */
    companion object {
        // 装饰左下角
        const val POSITION_LEFT_DOWN = 1

        // 装饰右上角
        const val POSITION_RIGHT_TOP = 9

        // 装饰左上角
        const val POSITION_LEFT_TOP = 7

        // 装饰右下角
        const val POSITION_RIGHT_DOWN = 3
    }
}
