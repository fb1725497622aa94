/*
 * Runs view animations for a personal screen: fades and slides that set visibility at the start or
 * end of an animation, and a two-way swap between an accompany list area and an add-module area.
 * Each helper loads an animation resource for each view and changes visibility in callbacks, so a
 * view leaving the screen stays drawn until its animation ends. The swap and the overshoot slide
 * both use the nested elastic interpolator for entry. All calls go through the companion object,
 * which keeps no state between calls.
 */
package com.nortalor.flome.ui.accompany.transaction

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.forEach
import androidx.core.view.forEachIndexed
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.nortalor.flome.R
import com.nortalor.flome.databinding.PersonalFragmentBinding
import com.nortalor.flome.extension.setAnimationCallbacks
import kotlin.math.pow
import kotlin.math.sin

abstract class AnimHelper {

    companion object {

        /**
         * Passing 0 keeps the duration from the resource file, because fadeWithDuration only
         * overrides a nonzero value.
         */
        fun fade(view: View, visible: Boolean) = fadeWithDuration(view, visible, 0)

        fun fadeWithDuration(view: View, visible: Boolean, duration: Long) {
            if (visible) {
                val fadeInAnim = AnimationUtils.loadAnimation(view.context, R.anim.fade_in)
                view.clearAnimation() // 清除动画
                if (duration != 0L) fadeInAnim.duration = duration
                view.startAnimation(fadeInAnim) // 开始新的动画
                // Fade-in shows the view when the animation starts, while fade-out sets GONE only
                // when it ends, so the view stays drawn while it fades.
                fadeInAnim.setAnimationCallbacks(animationStart = {
                    view.isVisible = true
                })
            } else {
                val fadeOutAnim = AnimationUtils.loadAnimation(view.context, R.anim.fade_out)
                view.clearAnimation() // 清除动画
                if (duration != 0L) fadeOutAnim.duration = duration
                view.startAnimation(fadeOutAnim)
                fadeOutAnim.setAnimationCallbacks(animationEnd = {
                    view.isGone = true
                })
            }
        }

        /**
         * With out true, the list and the add row exit and the add-module children enter. With out
         * false, the reverse happens. isBinded decides whether personalIcon stays hidden.
         */
        fun animateBinding(context: Context, binding: PersonalFragmentBinding, out:Boolean, isBinded:Boolean) {
            if (out) {
                val hideAnim = AnimationUtils.loadAnimation(context, R.anim.binding_out)
                // Each list child gets its own loaded Animation instance.
                for (i in 0 until binding.rvAccompany.childCount) {
                    val childAnim = AnimationUtils.loadAnimation(context, R.anim.binding_out)
                    binding.rvAccompany.getChildAt(i).startAnimation(childAnim)
                }
                binding.lltAddAccompany.startAnimation(hideAnim)
                // Only hideAnim's end triggers the swap, so the timing follows lltAddAccompany and
                // not the list children.
                hideAnim.setAnimationCallbacks(animationEnd = {
                    binding.rvAccompany.isVisible = false
                    binding.lltAddAccompany.isVisible = false


                    binding.lltAddModule.forEach {
                        // When not bound, the icon stays hidden. When bound, it falls through to
                        // the final branch and bounces in.
                        if (it.id == R.id.personalIcon && !isBinded) {
                            it.isVisible = false
                        } else if (it.id == R.id.scrollView){
                            // The ScrollView holds one LinearLayout, and each of its children
                            // animates in rather than the ScrollView itself.
                            val child = (it as ScrollView)[0] as LinearLayout
                            child.forEach { child ->
                                child.isVisible = true
                                val fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.binding_in)
                                fadeInAnim.interpolator = ElasticOutInterpolator(0.9f)
                                child.startAnimation(fadeInAnim)
                            }
                        } else {
                            val fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.binding_in)
                            fadeInAnim.interpolator = ElasticOutInterpolator(0.9f)
                            it.isVisible = true
                            it.startAnimation(fadeInAnim)
                        }
                    }
                })
            } else {
                val showAnim = AnimationUtils.loadAnimation(context, R.anim.binding_in)
                showAnim.interpolator = ElasticOutInterpolator(0.9f)

                // Only the first module child's exit callback drives the reveal. The other
                // children just animate out.
                binding.lltAddModule.forEachIndexed { index, view ->
                    if (index == 0) {
                        val out = AnimationUtils.loadAnimation(context, R.anim.binding_out)
                        // When the first child's exit ends, the list comes back, the scroll
                        // content children are collapsed to GONE, and the add row and list items
                        // bounce in.
                        out.setAnimationCallbacks(animationEnd = {
                            binding.rvAccompany.isVisible = true
                            binding.lltAddAccompany.isVisible = true

                            (binding.svContainer[0] as LinearLayout).forEach {
                                it.isGone = true
                            }
                            binding.lltAddAccompany.startAnimation(showAnim)

                            binding.rvAccompany.forEach {
                                val childAnim = AnimationUtils.loadAnimation(context, R.anim.binding_in)
                                childAnim.interpolator = ElasticOutInterpolator(0.9f)
                                it.startAnimation(childAnim)
                            }
                        })
                        view.startAnimation(out)
                        view.isGone = true
                    } else if (view.id == R.id.scrollView) {
                        // Scroll content children only animate out here. They are set GONE later,
                        // in the index-0 callback.
                        val child = (view as ScrollView)[0] as LinearLayout
                        child.forEach {
                            it.startAnimation(AnimationUtils.loadAnimation(context, R.anim.binding_out))
                        }
                    } else {
                        val out = AnimationUtils.loadAnimation(context, R.anim.binding_out)
                        view.isGone = true
                        view.startAnimation(out)
                    }
                }
            }
        }

        /**
         * A plain slide, without the elastic overshoot.
         */
        fun translate(rootView:View, view: View, show: Boolean) = translateOvershoot(rootView, view, show, false)

        fun translateOvershoot(rootView: View, view: View, show: Boolean, overShoot: Boolean) {
            if (show) {
                val fadeInAnim = AnimationUtils.loadAnimation(view.context, R.anim.translate_in)
                view.clearAnimation() // 清除动画
                if (overShoot) {
                    // Overshoot replaces the resource interpolator with a tighter period of 0.2
                    // and uses a fixed 700 ms duration.
                    fadeInAnim.interpolator = ElasticOutInterpolator(0.2f)
                    fadeInAnim.duration = 700L
                }
                view.isVisible = true
                view.startAnimation(fadeInAnim) // 开始新的动画
            } else {
                val fadeOutAnim = AnimationUtils.loadAnimation(view.context, R.anim.translate_out)
                view.clearAnimation() // 清除动画
                view.startAnimation(fadeOutAnim)
                // When the slide-out ends, both the container and the view become GONE.
                fadeOutAnim.setAnimationCallbacks(animationEnd = {
                    rootView.isGone = true
                    view.isGone = true
                })
            }
        }
    }

    class ElasticOutInterpolator(private val period: Float) : Interpolator {
        override fun getInterpolation(input: Float): Float {
            // Computes 2^(-10t)·sin((t−p/4)·2π/p)+1, an oscillation that shrinks toward 1. At t=0
            // the sine is sin(−π/2)=−1, so the result is 0. At t=1 with p=0.9, the result is about
            // 1 − 0.00098·0.766 ≈ 0.9993. Between those points it rises above 1, which gives the
            // bounce.
            return (2.0.pow((-10 * input).toDouble()) * sin((input - period / 4) * (2 * Math.PI) / period) + 1).toFloat()
        }
    }
}
