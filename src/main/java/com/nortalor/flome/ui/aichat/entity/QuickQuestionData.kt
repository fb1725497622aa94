/*
 * Describes one quick question entry with an id, type, stage, sort order, status code and nested
 * Data; only its content text has a getter outside the class.
 */
package com.nortalor.flome.ui.aichat.entity

import com.nortalor.flome.entity.JsonTag

data class QuickQuestionData(
    private var id:Int,
    private var content:String,
    private var type:Int,
    private var stage:Int,
    private var data:Data,
    private var sort:Int,
    private var status_code:Int,
    private var create_time:Int
):JsonTag{
    fun getContent() = content

    data class Data(
     private var status:Int
    ):JsonTag
}
