/*
 * Decides the first screen at launch. doBusiness either starts at once or first shows the policy
 * dialog, whose confirm button stores consent and then starts. start saves the app config in the
 * background, then hands off to route, either when SplashAdHelper calls nextAction or when the
 * last guide page is tapped. route opens the login screen or the main screen and then finishes
 * this activity.
 */
package com.nortalor.flome.ui.splash

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.DeviceInfo
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.ItemGuideImgBinding
import com.nortalor.flome.databinding.SplashActivityBinding
import com.nortalor.flome.entity.Config
import com.nortalor.flome.entity.GuideImgEntity
import com.nortalor.flome.helper.ad.SplashAdHelper
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.login.LoginMainActivity
import com.nortalor.flome.ui.more.AccessCodeActivity
import com.nortalor.flome.ui.startadv.BzSplashAdvHelper
import com.nortalor.flome.ui.startadv.SplashADActivity
import com.nortalor.flome.utils.PrefsUtil

/**
 * The launcher: the policy consent on first launch, the config fetch, the guide pages once, the
 * splash (with the ad SDK's splash when the config allows it), then the login chooser for a new
 * user, or MainActivity (with the access-code check or the in-house splash ad on top).
 */
class SplashActivity : BaseViewBindingActivity<SplashActivityBinding>() {

    override fun doBusiness() {
        SplashGuideProvider.resetLanguageToChinese()
        if (PrefsUtil.getAgreePolicy()) {
            start()
        } else {
            // A fresh install: the update notes show only once a later version runs.
            PrefsUtil.setVersionWhenInstall(DeviceInfo.getVersionName(this))
            PolicyDialogFragment.newInstance().apply {
                setOnConfirm {
                    PrefsUtil.setAgreePolicy(true)
                    start()
                }
                // Declining the policy closes this activity without storing consent.
                setOnCancel { finish() }
            }.show(supportFragmentManager, PolicyDialogFragment::class.java.simpleName)
        }
    }

    private fun start() {
        // The config request is not awaited. The routing below begins at once, so the config may
        // be saved before or after route runs.
        TServerImpl.getAppConfig(this).subscribe(object : ErrorHandlingObserver<Config>() {
            override fun onNext(config: Config) {
                PrefsUtil.setConfig(config)
                BzSplashAdvHelper.cacheStartConfig(config)
            }

            // The empty logError drops config errors. A failed fetch leaves the previously saved
            // config unchanged and still lets the splash continue.
            override fun logError(code: Int, message: String?) {}
        })
        if (PrefsUtil.getHasGuideShowed()) {
            // SPLASH_MILLIS (1500) is passed to SplashAdHelper, and route runs when the helper
            // calls nextAction.
            SplashAdHelper(SPLASH_MILLIS).apply { nextAction = { route() } }
                .show(this, binding.frameLayout, null)
        } else {
            val pages = SplashGuideProvider.getGuideImages(this)
            binding.viewPager.visibility = View.VISIBLE
            binding.viewPager.adapter = GuideAdapter(pages) { position ->
                if (position < pages.size - 1) {
                    binding.viewPager.currentItem = position + 1
                } else {
                    // The flag is stored before routing, so the guide is skipped on every later
                    // launch.
                    PrefsUtil.setHasGuideShowed(true)
                    route()
                }
            }
        }
    }

    private fun route() {
        // Prevents a second routing once the activity is already finishing.
        if (isFinishing) return
        // An empty access token means the user has not logged in yet.
        if (PrefsUtil.getAccessToken().isEmpty()) {
            LoginMainActivity.start(this)
        } else {
            // MainActivity is started before the lock check or the splash ad, which then open
            // above it.
            MainActivity.start(this)
            if (FloMeApplication.isLockedState) {
                AccessCodeActivity.start(this, AccessCodeActivity.TYPE_CHECK)
            } else {
                startActivity(SplashADActivity.createIntent(this))
            }
        }
        finish()
    }

    private class GuideAdapter(
        private val pages: List<GuideImgEntity>,
        private val onPageClick: (Int) -> Unit
    ) : RecyclerView.Adapter<GuideAdapter.Holder>() {
        class Holder(val binding: ItemGuideImgBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemGuideImgBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = pages.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val page = pages[position]
            holder.binding.image.setImageResource(page.ivBgSrc)
            holder.binding.firstText.text = page.title
            holder.binding.secondText.text = page.subTitle
            holder.binding.thirdText.text = page.desc
            // bindingAdapterPosition is read at tap time, so a recycled holder reports the page it
            // currently shows.
            holder.binding.root.setOnClickListener { onPageClick(holder.bindingAdapterPosition) }
        }
    }

    private companion object {
        const val SPLASH_MILLIS = 1500L
    }
}
