/*
 * A parsed page of notifications: the entries plus last_noti_id.
 */
package com.nortalor.flome.ui.message.entity

import com.nortalor.flome.entity.JsonTag

data class MessageEntity(val last_noti_id: Int, val list: MutableList<MessageList>) : JsonTag
