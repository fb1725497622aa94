/*
 * Controls the personal screen's switch between family mode and the normal accompany view, and
 * stacks health-record fragments in a single frame container. init builds a single controller
 * around the activity and binding. switchMode blurs or restores the background, runs the mode
 * animations and posts a FamilyModeEvent, while setAccompanyMode toggles the list and module rows.
 * showCreateRecord and showRecordDetail push fragments onto a shared companion list and swap them
 * into the frame; the two listener classes let each fragment open the other screen, remove itself
 * or clear all. Each change to that list is followed by updateContainerVisibility, so the frame
 * shows only while the list holds a fragment.
 */
package com.nortalor.flome.ui.accompany.transaction

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.children
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.nortalor.flome.R
import com.nortalor.flome.databinding.PersonalFragmentBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import com.nortalor.flome.ui.accompany.fragment.CreateHealthyRecordFragment
import com.nortalor.flome.ui.accompany.fragment.HealthyRecordDetailFragment
import com.nortalor.flome.ui.accompany.fragment.HealthyRecordFragmentListener
import com.nortalor.flome.utils.PrefsUtil
import eightbitlab.com.blurview.RenderScriptBlur
import app.model.HomeTabEvent as FamilyModeEvent
import org.greenrobot.eventbus.EventBus

class ViewController private constructor(private val activity: FragmentActivity?, private val binding: PersonalFragmentBinding) {
    /**
     * Bound to the main looper so the delayed hiding of the exit tip runs on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    companion object {
        @Volatile
        var instance: ViewController? = null
            private set

        // Lives in the companion, so it is shared by every controller and survives a new init;
        // fragments sit in push order and the last one is treated as the current top by
        // toLastFragment.
        val fragments = mutableListOf<Fragment>()

        // Replaces any earlier controller but leaves fragments untouched, so entries pushed
        // through the old one remain tracked.
        fun init(activity: FragmentActivity?, binding: PersonalFragmentBinding) {
            this.instance = ViewController(activity, binding)
        }
    }

    /**
     * For example, isFamilyMode false and isBindMode true: ll_bind fails the first test, falls to
     * the else branch and is hidden, so in bind mode ll_bind follows the family flag like the
     * other rows. For sv_scroll, only the rows inside its first child change, never the ScrollView
     * itself.
     */
    private fun updateModuleVisibility(binding: PersonalFragmentBinding, isFamilyMode: Boolean, isBindMode: Boolean) {
        val rl = binding.lltAddModule
        rl.children.forEach { view ->
            if (view.id == R.id.ll_bind && !isBindMode) {
                view.visibility = View.GONE
            } else if (view.id == R.id.sv_scroll) {
                // Requires the scroll view's first child to be a LinearLayout, otherwise the cast
                // throws.
                val child = (view as ScrollView)[0] as LinearLayout
                for (i in 0 until child.childCount) {
                    val subView = child.getChildAt(i)
                    subView.visibility = if (isFamilyMode) View.VISIBLE else View.GONE
                }
            } else {
                view.visibility = if (isFamilyMode) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Each fragment is removed in its own transaction, and commitAllowingStateLoss lets this run
     * even after the activity has saved its state. Passing true also resets the screen to
     * non-family bind mode and reloads the accompany list.
     */
    fun clearFragments(updateAccompanyList: Boolean) {
        fragments.forEach { fragment ->
            activity?.supportFragmentManager?.beginTransaction()?.remove(fragment)?.commitAllowingStateLoss()
        }
        fragments.clear()
        updateContainerVisibility()
        if (updateAccompanyList) {
            setAccompanyMode(isFamilyMode_ = false, isBindMode = true)
            AccompanyTransaction.getInstance()?.loadAccompanyList()
        }
    }

    /**
     * With withAnim the whole change goes to AnimHelper and activity must be non-null, or the !!
     * throws.
     */
    fun setAccompanyMode(isFamilyMode_: Boolean, isBindMode: Boolean, withAnim: Boolean = false) {
        if (withAnim) {
            AnimHelper.animateBinding(activity!!, binding, isFamilyMode_, isBindMode)
        } else {
            if (isFamilyMode_) {
                binding.rvAccompany.visibility = View.GONE
                binding.lltAddAccompany.visibility = View.GONE
            } else {
                binding.rvAccompany.visibility = View.VISIBLE
                binding.lltAddAccompany.visibility = View.VISIBLE
            }
            updateModuleVisibility(binding, isFamilyMode_, isBindMode)
        }
    }

    fun switchMode(isFamilyMode: Boolean, headerUrl: String = "") {
        if (isFamilyMode) {
            binding.vBlur
                .setupWith(binding.coordinatorLayout)
                .setBlurAlgorithm(RenderScriptBlur(binding.vBlur.context))
                .setBlurRadius(24f)
            binding.vBlur.setOnClick { }
            binding.vBlur.visibility = View.VISIBLE
            binding.lltAccompany.visibility = View.VISIBLE
            binding.imageView5.visibility = View.INVISIBLE
            binding.imageView8.visibility = View.INVISIBLE
            // The default empty headerUrl skips the header setup and the bind-success animation.
            if (!TextUtils.isEmpty(headerUrl)) {
                binding.bindSuccessView.setHeader(headerUrl)
                binding.bindSuccessView.play()
            }
            // The flag is stored before the tip is shown, so it appears on the first family-mode
            // entry only. After 3000 ms it is hidden, but only while the activity is still alive
            // and not finishing.
            if (!PrefsUtil.getFamilyModelExitTipShowed()) {
                PrefsUtil.setFamilyModelExitTipShowed(true)
                binding.ivFamilyExitTip.visibility = View.VISIBLE
                handler.postDelayed({
                    if (activity != null && !activity.isFinishing) {
                        binding.ivFamilyExitTip.visibility = View.GONE
                    }
                }, 3000)
            }
        } else {
            val view = binding.vBlur
            view.visibility = View.GONE
            binding.imageView5.visibility = View.VISIBLE
            binding.imageView8.visibility = View.VISIBLE
            binding.ivFamilyExitTip.visibility = View.GONE
            // Leaving family mode drops every record fragment without reloading the accompany
            // list.
            clearFragments(false)
        }
        // These run in both directions after the visibility changes, and the mode flag picks which
        // way each one goes.
        AnimHelper.fade(binding.rltTitle, isFamilyMode)
        AnimHelper.fadeWithDuration(binding.vBlur, isFamilyMode, 300L)
        AnimHelper.translate(binding.lltAccompany, binding.rltList, isFamilyMode)
        AnimHelper.translateOvershoot(binding.lltAccompany, binding.rvAccompany, isFamilyMode, overShoot = true)
        AnimHelper.translateOvershoot(binding.lltAccompany, binding.svContainer, isFamilyMode, overShoot = true)
        EventBus.getDefault().post(FamilyModeEvent(isFamilyMode))
    }

    /**
     * Moves from the detail screen to the create screen. Going back does nothing here.
     */
    private class DetailFragmentListener(private val detailFragment: HealthyRecordDetailFragment, private val controller: ViewController) : HealthyRecordFragmentListener {
        override fun toNextFragment(bundle: Bundle) {
            // The bundle must hold a HealthyRecordEntity under this key, or the cast throws.
            controller.showCreateRecord(bundle.getSerializable("healthy_record_entity") as HealthyRecordEntity)
        }

        override fun toLastFragment() {
        }

        /**
         * Removes the detail fragment captured at construction, not the passed fragment; the list
         * and the frame visibility are updated before the removal transaction commits.
         */
        override fun dismiss(fragment: Fragment) {
            fragments.remove(detailFragment)
            controller.updateContainerVisibility()
            controller.activity?.supportFragmentManager?.beginTransaction()?.remove(detailFragment)?.commitAllowingStateLoss()
        }

        override fun clearAllFragment(isSendResult: Boolean) {
            controller.clearFragments(isSendResult)
        }

    }

    private class CreateFragmentListener(private val createFragment: CreateHealthyRecordFragment, private val controller: ViewController) :
        HealthyRecordFragmentListener {

        override fun dismiss(fragment: Fragment) {
            fragments.remove(createFragment)
            controller.updateContainerVisibility()
            controller.activity?.supportFragmentManager?.beginTransaction()?.remove(createFragment)?.commitAllowingStateLoss()
        }

        override fun toNextFragment(bundle: Bundle) {
            // The entity's id becomes the argument of showRecordDetail, which opens the detail
            // screen for it.
            val entity = bundle["healthy_record_entity"] as HealthyRecordEntity
            controller.showRecordDetail(entity.id)
        }

        override fun toLastFragment() {
            // Swaps the last tracked fragment back into the frame; an empty list makes the index
            // -1 and throws.
            controller.activity?.supportFragmentManager?.beginTransaction()?.replace(controller.binding.frameLayout.id, fragments[fragments.size - 1])?.commitAllowingStateLoss()
        }

        override fun clearAllFragment(isClearAccompanyList: Boolean) {
            controller.clearFragments(isClearAccompanyList)
        }
    }

    /**
     * The new fragment goes onto the list before the frame is made visible, then replaces whatever
     * the frame shows; earlier fragments stay in the list.
     */
    fun showCreateRecord(healthyRecordEntity: HealthyRecordEntity) {
        if (binding == null) {
            return
        }
        val fragment = CreateHealthyRecordFragment.newInstance(healthyRecordEntity)
        fragment.listener = CreateFragmentListener(fragment, this)
        fragments.add(fragment)
        updateContainerVisibility()
        activity?.supportFragmentManager?.beginTransaction()?.replace(binding.frameLayout.id, fragment)?.commitAllowingStateLoss()
    }

    /**
     * Same push sequence as showCreateRecord, but for the detail screen.
     */
    fun showRecordDetail(position: Int) {
        if (binding == null) {
            return
        }
        val fragment = HealthyRecordDetailFragment.newInstance(position)
        fragment.listener = DetailFragmentListener(fragment, this)
        fragments.add(fragment)
        updateContainerVisibility()
        activity?.supportFragmentManager?.beginTransaction()?.replace(binding.frameLayout.id, fragment)?.commitAllowingStateLoss()
    }

    /**
     * After one push the size is 1, so the frame is VISIBLE; after clearFragments the list is
     * empty and the frame is GONE.
     */
    fun updateContainerVisibility() {
        val visibility = if (fragments.isEmpty()) View.GONE else View.VISIBLE
        binding?.frameLayout?.visibility = visibility
    }

}
