/*
 * Supplies the four onboarding input pages to a ViewPager2 and reads the user's entries back from
 * them. Positions 0 to 3 hold the period length, cycle length, last period start and birthday
 * pages. Each getter first looks up the page the fragment manager holds, and falls back to the
 * instance built here.
 */
package com.nortalor.flome.ui.init

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * description
 *      引导输入个人信息页面的适配器
 */
class InitUserInfoAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    private val fragmentManager = fragmentActivity.supportFragmentManager

    private val fragments =
        SparseArray<Fragment>().apply {
            put(0, InitPeriodFragment())
            put(1, InitCycleFragment())
            put(2, InitPeriodStartFragment())
            put(3, InitBirthdayFragment())
        }

    /**
     * Each getter casts the page at a fixed position, so reordering the array entries means
     * changing these casts too, or the cast throws.
     */
    val periodDuration get() = (page(0) as InitPeriodFragment).periodLength

    val cycleLength get() = (page(1) as InitCycleFragment).cycleLength

    val periodStartDay get() = (page(2) as InitPeriodStartFragment).lastPeriodStart

    val birthdayValue get() = (page(3) as InitBirthdayFragment).birthday

    /**
     * The page the pager actually shows, which after a restore is the framework's own instance.
     */
    private fun page(position: Int): Fragment =
        fragmentManager.findFragmentByTag("f${getItemId(position)}") ?: fragments.get(position)

    override fun getItemCount() = fragments.size()

    override fun createFragment(position: Int) = fragments.get(position)
}
