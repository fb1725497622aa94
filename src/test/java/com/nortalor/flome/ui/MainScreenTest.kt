package com.nortalor.flome.ui

import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.nortalor.flome.AppTest
import com.nortalor.flome.TestServer
import com.nortalor.flome.entity.TouristLoginResult
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.home.NewHomeFragment
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * Base of the tests that open the main screen: a tourist account on the server stand-in, signed
 * in the way the guide screen does it, and WorkManager set up as the manifest's startup provider
 * does on a device (Robolectric runs no providers; the main screen's sync goes through it).
 */
abstract class MainScreenTest : AppTest() {
    protected val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signInAndSetUpWorkManager() {
        TestServer.use()
        var result: TouristLoginResult? = null
        TServerImpl.postTourist(app, 0).subscribe { result = it }
        waitUntil { result != null }
        PrefsUtil.setAccessToken(result!!.accessToken)
        PrefsUtil.setTouristAccessToken(result!!.accessToken)
        PrefsUtil.setVisitor(true)
        PrefsUtil.setUid(result!!.appUid)
        listOf("sDefaultInstance", "sDelegatedInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        WorkManager.initialize(app, Configuration.Builder().build())
    }

    /** The main screen as the launcher opens it, once its home tab has loaded its cards. */
    protected fun openMain(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { homeOf(controller.get()).bottomItems() != null }
        return controller
    }

    protected fun homeOf(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NewHomeFragment>().single()
}

/** The home's bottom cards as its view model last published them. */
fun NewHomeFragment.bottomItems() =
    androidx.lifecycle.ViewModelProvider(this)[com.nortalor.flome.ui.home.viewmodel.NewHomeFragmentViewModel::class.java].bottomList.value
