/*
 * Builds the family list once from the stored user info and, for each `setFolkId`, emits the
 * chosen member paired with every other member. The lookup runs on the io scheduler and the result
 * is set as the value on the main thread. An unknown id only prints the error, so the value stays
 * as it was.
 */
package com.nortalor.flome.wiget.familypicker

import androidx.lifecycle.LiveData
import com.nortalor.flome.utils.PrefsUtil
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FamilyPickerLiveData : LiveData<Pair<FamilyPickerItem, List<FamilyPickerItem>>>() {
    /**
     * Filled on the first lookup that finds user info and never rebuilt afterwards; if no user
     * info is stored, it stays empty and the next call tries again.
     */
    private val items = mutableListOf<FamilyPickerItem>()

    /**
     * Calls from different io threads could otherwise fill the list twice or read it while it is
     * being filled.
     */
    @Synchronized
    private fun emitFamily(
        folkId: Int,
        emitter: SingleEmitter<Pair<FamilyPickerItem, List<FamilyPickerItem>>>
    ) {
        if (items.isEmpty()) {
            PrefsUtil.getUserInfo()?.let { userInfo ->
                items.add(FamilyPickerItem(0, userInfo.avatar.orEmpty(), userInfo.username))
                userInfo.userFamily?.forEach {
                    items.add(
                        FamilyPickerItem(
                            it.id,
                            it.avatar.orEmpty(),
                            it.nickname.orEmpty()
                        )
                    )
                }
            }
        }
        // E.g. ids [0, 7, 9] with folkId 7 emit (member 7, [0, 9]).
        items.find { it.folkId == folkId }.let { item ->
            if (item == null) emitter.onError(Exception("no item found"))
            else emitter.onSuccess(item to items.filter {
                it.folkId != folkId
            })
        }
    }

    fun setFolkId(folkId: Int) {
        Single.create<Pair<FamilyPickerItem, List<FamilyPickerItem>>> { emitter ->
            emitFamily(folkId, emitter)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs on the main thread because of `observeOn`, so a plain value assignment is
                // allowed.
                value = it
            }, {
                it.printStackTrace()
            })
    }
}
