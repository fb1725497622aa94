package com.nortalor.flome.ui.accompany

import android.view.View
import android.widget.PopupWindow
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.PersonalFragmentBinding
import com.nortalor.flome.entity.TouristLoginResult
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.personal.PersonalFragment
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Switches the signed-in account (a signed-in user, not a visitor). */
fun use(account: TouristLoginResult) {
    PrefsUtil.setAccessToken(account.accessToken)
    PrefsUtil.setUid(account.appUid)
}

/** The main screen on its Me tab, and that page's views. */
fun openMe(): Pair<MainActivity, PersonalFragmentBinding> {
    PrefsUtil.setAgreePolicy(true)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.binding.rbMine.performClick()
    waitUntil { activity.supportFragmentManager.fragments.any { it is PersonalFragment && it.view != null } }
    val page = activity.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single()
    // The page's own binding: binding its root again would find the first of several views that
    // share an id (the page's list items reuse some).
    val binding = BaseViewBindingFragment::class.java.getDeclaredMethod("getViewBinding").apply { isAccessible = true }.invoke(page)
    return activity to binding as PersonalFragmentBinding
}

/** The popup shown last. */
fun popup(): PopupWindow? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

/** The view with that id in the popup shown last, once there is one. */
fun <T : View> popup(id: Int): T {
    waitUntil { popup()?.contentView?.findViewById<T>(id) != null }
    return popup()!!.contentView.findViewById(id)
}
