package com.nortalor.flome.ui

import com.nortalor.flome.AppTest
import com.nortalor.flome.signInTourist
import com.nortalor.flome.ui.home.NewHomeFragment
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * Base of the tests that open the main screen: a tourist account on the server stand-in, signed
 * in the way the guide screen does it.
 */
abstract class MainScreenTest : AppTest() {
    protected val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signInAsTourist() {
        val result = signInTourist()
        PrefsUtil.setTouristAccessToken(result.accessToken)
        PrefsUtil.setVisitor(true)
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
