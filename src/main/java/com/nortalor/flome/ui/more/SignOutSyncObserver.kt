/*
 * Applies downloaded sync data to each module in enum order during sign-out and stops at the first
 * module that fails. Each result is stored in the activity's syncResult. Only when the last stored
 * result succeeded does it clear user data, the access code and period records, sign out of Google
 * and open the login screen.
 */
package com.nortalor.flome.ui.more

import android.content.Context
import com.nortalor.flome.db.sync.base.Module
import com.nortalor.flome.db.sync.entity.SyncDownloadData
import com.nortalor.flome.helper.auth.GoogleAuthHelper
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.ui.login.LoginMainActivity
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.Tools
import com.google.android.gms.auth.api.signin.GoogleSignIn

/**退出时同步**/
class SignOutSyncObserver(private val activity: SettingActivity,private val context: Context) : ErrorHandlingObserver<SyncDownloadData>() {

    override fun onNext(syncDownloadData: SyncDownloadData) {
        for (module in Module.values()) {
            val syncable = module.getSyncable(activity)
            activity.syncResult = syncable.sync(syncDownloadData)
            if (!activity.syncResult.syncSuccess) {
                break
            }
        }

        // After a failed sync the user stays signed in and local data is left as it is.
        if (activity.syncResult.syncSuccess) {
            Tools.clearUserData()
            PrefsUtil.removeAccessCode()
            PeriodManager.clearAll()
            val helper= GoogleAuthHelper
            val googleSignInClient = GoogleSignIn.getClient(context, helper.buildSignInOptions())
            helper.signOut(context , googleSignInClient)
            LoginMainActivity.start(context)

        }
        // The base observer's onNext runs in both cases, after any sign-out work.
        super.onNext(syncDownloadData)
    }
}
