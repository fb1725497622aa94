/*
 * Holds the reminder screen's server-backed state: the comment and like push switches and the
 * WeChat reminder settings, each exposed as read-only LiveData over a private mutable holder. The
 * load methods fetch from TServerImpl and publish the results. setLikeOn and setCommentOn go
 * through updateSwitch, which posts the new value and then publishes either that value or its
 * opposite, depending on the outcome. saveRemind writes a reminder to the server and, only on
 * success, copies its on/off state into PrefsUtil under the action key.
 */
package com.nortalor.flome.ui.more.reminder

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortalor.flome.entity.PushStatusBean
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.more.entity.RemindEntity
import com.nortalor.flome.utils.PrefsUtil
import com.google.gson.JsonElement

class ReminderViewModel(application: Application) : AndroidViewModel(application) {
    private val mutableFlag = MutableLiveData<Boolean>()
    private val flagLive: LiveData<Boolean> = mutableFlag
    private val commentMutable = MutableLiveData<Boolean>()
    val commentLive: LiveData<Boolean> = commentMutable
    private val likeMutable = MutableLiveData<Boolean>()
    val likeLive: LiveData<Boolean> = likeMutable

    private val remindMutable = MutableLiveData<RemindEntity>()
    val remindLive: LiveData<RemindEntity> = remindMutable

    /**
     * Publishes the server's comment and like states; if the request fails, both are published as
     * false instead, so observers still receive a value.
     */
    fun loadPushStatus() {
        TServerImpl
            .getPushStatus(
                getApplication(),
            )
            .subscribe(object : ErrorHandlingObserver<PushStatusBean>() {
                override fun onNext(t: PushStatusBean) {
                    super.onNext(t)
                    commentMutable.value = t.isCommentOn()
                    likeMutable.value = t.isLikeOn()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    //默认不开启
                    commentMutable.value = false
                    likeMutable.value = false
                }
            })

    }

    /**
     * Publishes isOn only once the server accepts it; on failure it publishes !isOn, so a user who
     * turns like on and hits an error sees the switch go back to off.
     */
    private fun updateSwitch(action: String, liveData: MutableLiveData<Boolean>, isOn: Boolean) {
        (TServerImpl.postPushStatus(getApplication(), action, isOn))
            .subscribe(object : ErrorHandlingObserver<JsonElement>() {
                override fun onNext(t: JsonElement) {
                    super.onNext(t)
                    liveData.value = isOn
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    liveData.value = !isOn
                }
            })

    }

    /**
     * Errors are left to ErrorHandlingObserver, so remindLive keeps its previous value when the
     * request fails.
     */
    fun loadRemindEntity() {
        TServerImpl.getWXRemindState(getApplication()).subscribe(object:ErrorHandlingObserver<RemindEntity>(){
            override fun onNext(t: RemindEntity) {
                super.onNext(t)
                remindMutable.value = t
            }
        })
    }

    /**
     * type is 1 for on and 0 for off; the local flag under action becomes true only when type is 1
     * and the server call succeeds.
     */
    fun saveRemind(action: String, type: Int, calendar: Int?, time: Int, news: String?) {
        TServerImpl.setWXRemindState(getApplication(), action, type, calendar, time, news).subscribe(object : ErrorHandlingObserver<JsonElement>(){
            override fun onNext(t: JsonElement) {
                super.onNext(t)
                PrefsUtil.setFlag(action,type == 1)
            }
        })

    }

    fun setLikeOn(isOn: Boolean) {
        updateSwitch("like", likeMutable, isOn)
    }

    fun setCommentOn(isOn: Boolean) {
        updateSwitch("comment", commentMutable, isOn)
    }


}
