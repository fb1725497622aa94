/*
 * Builds a query map from a record model and its state, asks TServerImpl for one insight post, and
 * publishes the reply through linkedInfo. Callers observe linkedInfo and then call getLinkedInfo;
 * each call can replace the posted value.
 */
package com.nortalor.flome.ui.accompany.fragment

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.entity.InsightPostEntity
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity

class HealthyRecordDetailViewModel(application: Application) :
    AndroidViewModel(application) {
    private val _linkedInfo = MutableLiveData<InsightPostEntity>()
    val linkedInfo: LiveData<InsightPostEntity> = _linkedInfo
    /**
     * With a null state, or a state whose hasState is false, only the model's not_in flag is sent.
     * Otherwise that model's mood, symptom and related fields are sent. Any model other than
     * MODEL_1 takes the menarche branch.
     */
    fun getLinkedInfo(model: Int, state: State?, hasState: Boolean) {
        val map: MutableMap<String?, String?> = mutableMapOf()
        if (state == null) {
            if (model == HealthyRecordEntity.MODEL_1) {
                map["folk_not_in"] = "1"
            } else {
                map["menarche_not_in"] = "1"
            }
        } else if (model == HealthyRecordEntity.MODEL_1) {
            if (!hasState) {
                map["folk_not_in"] = "1"
            } else {
                map["folk_mood"] = "" + state.folk_mood
                map["folk_symptoms"] = state.folk_symptoms
                map["folk_exercise"] = state.folk_exercise
            }
        } else {
            if (!hasState) {
                map["menarche_not_in"] = "1"
            } else {
                // Example: sex 2 with sex_status "x" gives "2,x"; an empty or null sex_status
                // gives just "2".
                val sex: String = if (TextUtils.isEmpty(state.sex_status)) {
                    "" + state.sex
                } else {
                    state.sex.toString() + "," + state.sex_status
                }
                map["menarche_mood"] = "" + state.mood
                map["menarche_sex_status"] = sex
                map["menarche_symptoms"] = state.symptoms
            }
        }
        // Added after every branch, so each request carries this action.
        map["action"] = "random_one"
        TServerImpl.getInsightInfo(getApplication(), map)
            .subscribe(object : ErrorHandlingObserver<Any>() {
                override fun onNext(t: Any) {
                    // A reply of another type throws ClassCastException here, before linkedInfo
                    // changes.
                    t as InsightPostEntity
                    super.onNext(t)
                    // Assigning value is LiveData's main-thread setValue; active observers receive
                    // the new post.
                    _linkedInfo.value = t
                }
            })
    }
}
