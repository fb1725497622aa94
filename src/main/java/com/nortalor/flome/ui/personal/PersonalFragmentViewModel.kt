/*
 * Keeps an unread flag, a message entity and a message list as MutableLiveData, each paired with a
 * read-only LiveData reference to the same object.
 */
package com.nortalor.flome.ui.personal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortalor.flome.ui.message.entity.MessageEntity
import com.nortalor.flome.ui.message.entity.MessageList

class PersonalFragmentViewModel(application: Application) : AndroidViewModel(application) {
    private val unreadFlag = MutableLiveData<Boolean>()
    /**
     * Same object as unreadFlag, typed as LiveData, which has no public setter.
     */
    private val unreadFlagData: LiveData<Boolean> = unreadFlag
    private val messageEntity = MutableLiveData<MessageEntity>()
    private val messageEntityData: LiveData<MessageEntity> = messageEntity
    private val messageList = MutableLiveData<List<MessageList>>()
    private val messageListData: LiveData<List<MessageList>> = messageList
}
