/*
 * Fetches and publishes update notes only after the app version has changed. showUpdateInfoDialog
 * compares the running version name with two stored version names and returns early if either
 * matches. Otherwise it requests update info from the server and posts any non-empty content to
 * updateInfo for observers.
 */
package com.nortalor.flome.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.utils.PrefsUtil
import app.util.DeviceInfo

class MainActivityViewModel(application: Application) : AndroidViewModel(application) {

    private val _updateInfo = MutableLiveData<String>()
    val updateInfo: LiveData<String> get() = _updateInfo

    fun showUpdateInfoDialog() {
        val curVersionName = DeviceInfo.getVersionName(getApplication())
        val preVersionName = PrefsUtil.getVersionWhenInstall()
        val lastUpdateInfoDialogShowVersionName = PrefsUtil.getVersionNameWhenLastUpdateInfoDialogShow()
        if(preVersionName == curVersionName) {
            return
        }
        if(lastUpdateInfoDialogShowVersionName == curVersionName) {
            return
        }
        TServerImpl
            .getUpdateInfo(getApplication())
            .subscribe(
                {bean ->
                     if((bean.version_info?.content ?: "").isNotEmpty()) {
                        _updateInfo.value = bean.version_info?.content
                    }
                }
                , {
                    it.printStackTrace()
                }
            )
    }

}
