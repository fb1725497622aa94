/*
 * Plays a full-screen celebration after a bind. Two round avatars slide apart and meet again, then
 * each runs a scale animation, and when the first one's chain ends a ring of hearts bursts from
 * the centre. play() drives the whole sequence, and setHeader should be called before it so the
 * avatars show the right images. While the view is shown it swallows touches, and it hides itself
 * after three seconds or when a heart set finishes.
 */
package com.nortalor.flome.ui.accompany.widget

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import app.util.ScreenUtil
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.databinding.LayoutBindSuccessBinding
import com.nortalor.flome.extension.setAnimationCallbacks
import com.nortalor.flome.utils.PrefsUtil

class BindSuccessView(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Inflated and attached at construction, so every child exists before play() or
     * addHeartwithAnim() runs.
     */
    internal val binding = LayoutBindSuccessBinding.inflate(LayoutInflater.from(context),this,true)

    /**
     * Replaced with a new list on each addHeartwithAnim call, and each heart's animator is
     * appended to it, so it ends up with eight entries.
     */
    lateinit var translateAnims: ArrayList<Animator>

    lateinit var headerBoyScale: Animation
    lateinit var headerGirlScale: Animation
    lateinit var boyTranslateAnim: ObjectAnimator
    lateinit var girlTranslateAnim: ObjectAnimator

    // Eight hearts around the centre, one every 45 degrees, each with its own animator
    internal fun addHeartwithAnim() {
        translateAnims = ArrayList<Animator>()
        // The resource names do not follow the index: index 0 uses animation_heart_right3 and
        // index 4 uses the unnumbered one. To change one direction, find its case here.
        for (index in 0..7) {
            val bigLayout = binding.rootLayout
            val light = ImageView(context)
            val layoutParams =
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            light.layoutParams = layoutParams
            when (index) {
                0 -> {
                    light.rotation = 360f-45f
                    translateAnims.add(loadAnim(light, R.animator.animation_heart_right3))
                }

                1 -> {
                    light.rotation = 0f
                    translateAnims.add(loadAnim(light,  R.animator.animation_heart_right2))
                }

                2 -> {
                    light.rotation = 45f
                    translateAnims.add(loadAnim(light,  R.animator.animation_heart_right4))
                }

                3 -> {
                    light.rotation = 90f
                    translateAnims.add(loadAnim(light,  R.animator.animation_heart_right5))
                }

                4 -> {
                    light.rotation = 135f
                    translateAnims.add(loadAnim(light,  R.animator.animation_heart_right))
                }

                5 -> {
                    light.rotation = 180f
                    translateAnims.add(loadAnim(light,  R.animator.animation_heart_right6))
                }

                6 -> {
                    light.rotation = 225f
                    translateAnims.add(loadAnim(light,  R.animator.animation_heart_right7))
                }

                7 -> {
                    light.rotation = 270f
                    translateAnims.add(loadAnim(light,  R.animator.animation_heart_right8))
                }
            }
            light.setImageResource(R.drawable.ic_light)
            bigLayout.addView(light)

            // A new set is built on every pass and plays the list as it stands at that point, so
            // pass n holds n+1 animators. The set's 1000 ms duration overrides each child's own
            // duration.
            val set = AnimatorSet()
            set.duration = 1000
            set.interpolator = DecelerateInterpolator()
            set.playTogether(translateAnims)
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    // Whichever set ends first hides the whole view, including the heart images.
                    visibility = View.GONE
                }
            })

            set.start()

        }
    }

    /**
     * Inflates a fresh animator on every call and binds it to the given heart, so no two hearts
     * share an instance.
     */
    private fun loadAnim(target: ImageView, animRes: Int): Animator {
        val anim =
            AnimatorInflater.loadAnimator(context, animRes)
        anim.setTarget(target)
        return anim
    }

    /**
     * Consumes every touch so that taps do not reach the views underneath while the celebration is
     * showing.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    fun play(){
        // The offsets are pixels from dp2px. The first image moves 100 dp left, then settles 40 dp
        // left of where it started, and the second image mirrors this to the right. The three
        // values are spaced evenly over the 700 ms.
        boyTranslateAnim = ObjectAnimator.ofFloat(
            binding.firstRoundImage,
            "TranslationX",
            0f,
            -ScreenUtil.dp2px(100f).toFloat(),
            -ScreenUtil.dp2px(40f).toFloat()
        )
        girlTranslateAnim = ObjectAnimator.ofFloat(
            binding.secondRoundImage,
            "TranslationX",
            0f,
            ScreenUtil.dp2px(100f).toFloat(),
            ScreenUtil.dp2px(40f).toFloat()
        )
        val animatorSet = AnimatorSet()
        animatorSet.play(boyTranslateAnim).with(girlTranslateAnim)
        animatorSet.duration=700
        animatorSet.addListener(object :Animator.AnimatorListener{
            override fun onAnimationRepeat(animator: Animator) {

            }

            // Scaling starts only after the slide ends. The second image scales up and then back
            // down. The first scales up and then rotates, and only the end of that rotation starts
            // the hearts.
            override fun onAnimationEnd(animator: Animator) {
                headerGirlScale = AnimationUtils.loadAnimation(
                    context,
                    R.anim.animation_scale_up
                ).apply {
                    setAnimationCallbacks(
                        animationEnd = {binding.secondRoundImage.startAnimation(
                            AnimationUtils.loadAnimation(
                                context,
                                R.anim.animation_scale_small
                            )
                        )}
                    )
                }
                headerBoyScale = AnimationUtils.loadAnimation(
                    context,
                    R.anim.animation_scale_big
                ).apply {
                    setAnimationCallbacks(
                        animationEnd = { binding.firstRoundImage.startAnimation(AnimationUtils.loadAnimation(
                            context,
                            R.anim.animation_rotate
                        ).apply { setAnimationCallbacks(animationEnd = { addHeartwithAnim() })}) }
                    )
                }
                binding.secondRoundImage.startAnimation(headerGirlScale)
                binding.firstRoundImage.startAnimation(headerBoyScale)

            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationStart(animator: Animator) {
                // A 3000 ms timer starts together with the slide and hides the view no matter how
                // far the chain has got, so any hearts still moving at that point vanish with it.
                visibility = View.VISIBLE
                Handler().postDelayed({
                    visibility = View.GONE
                },3000)
            }

        })
        animatorSet.start()

    }

    /**
     * headerUrl fills the first round image. The second always loads the avatar from the user info
     * in PrefsUtil, and both use a default drawable as placeholder and on error.
     */
    fun setHeader(headerUrl: String){
        GlideApp.with(context).load(PrefsUtil.getUserInfo()?.avatar)
            .placeholder(R.drawable.default_header).error(R.drawable.default_header)
            .into(binding.secondRoundImage)
        GlideApp.with(context).load(headerUrl).placeholder(R.drawable.header).error(R.drawable.header)
            .into(binding.firstRoundImage)
    }
}
