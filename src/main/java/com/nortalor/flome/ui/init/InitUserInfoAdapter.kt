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
    /**
     * Keys 0 to 3 are page positions, and the getters below cast by these same keys, so reordering
     * pages means changing both.
     */
    private val fragments =
        SparseArray<Fragment>().apply {
            put(0, InitPeriodFragment())
            put(1, InitCycleFragment())
            put(2, InitPeriodStartFragment())
            put(3, InitBirthdayFragment())
        }

    val periodDuration get() = (fragments.get(0) as InitPeriodFragment).periodLength

    val cycleLength get() = (fragments.get(1) as InitCycleFragment).cycleLength

    val periodStartDay get() = (fragments.get(2) as InitPeriodStartFragment).lastPeriodStart

    val birthdayValue get() = (fragments.get(3) as InitBirthdayFragment).birthday

    /**
     * One page per entry put above, four in all.
     */
    override fun getItemCount() = fragments.size()

    override fun createFragment(position: Int) = fragments.get(position)
}
