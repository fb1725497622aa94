/*
 * Builds a developer screen that shows the uid, the current environment and the screen size in dp.
 * It lets the user switch server environment, toggle a mini-program flag, set an access token by
 * hand and open the error info and QR code pages. Switching environment clears user data and
 * machine prefs, stores the new choice, then kills the process and relaunches it at the splash
 * screen through an alarm.
 */
package com.nortalor.flome.ui.more

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Process
import android.util.DisplayMetrics
import android.view.WindowManager
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.FragmentDevMoreBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.setOnClickWithDelay
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.common.ErrorInfoFragment
import com.nortalor.flome.ui.common.QRCodeActivity
import com.nortalor.flome.ui.more.dialog.CommonBottomListDialogFragment
import com.nortalor.flome.ui.splash.SplashActivity
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.Tools
import kotlin.system.exitProcess
import app.util.ToastUtils

class DevMoreFragment : BaseViewBindingFragment<FragmentDevMoreBinding>() {
    private fun showTestToast() {
        ToastUtils.postShortToast("测试")
        // Resets the stored flag so the record-period start tip counts as not yet shown.
        PrefsUtil.setRecordPeriodStartTipShowed(false)
    }

    //获取手机屏幕尺寸，单位是dp
    private fun getScreenSizeText(): String {
        val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height =displayMetrics.heightPixels
        val density = displayMetrics.density
        // Pixels are divided by density and truncated, so a 1080 x 2340 px screen at density 3.0
        // reads as 360dp wide by 780dp high.
        return  "手机屏幕尺寸：" + (width / density).toInt() + "dp(宽)*" + (height / density).toInt() + "dp(高)"
    }

    private fun restartApp() {
        // User data and machine prefs are cleared at once, but the restart waits 500 ms on the
        // handler. This lets the caller's statements after restartApp, such as saving the new
        // environment, run before the process dies.
        Tools.clearUserData()
        PrefsUtil.clearMachinePrefs()
        Handler().postDelayed({
            val intent = Intent(requireContext(), SplashActivity::class.java)
            val restartIntent =
                PendingIntent.getActivity(requireContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE or 1)
            val mgr = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // An RTC alarm at time 0 is already in the past, so the system fires it as soon as it
            // is set, starting the splash activity again after this process is killed below.
            mgr.set(AlarmManager.RTC, 0, restartIntent)
            FloMeApplication.reinitServices()
            Process.killProcess(Process.myPid())
            exitProcess(1)
        }, 500)
    }

    private fun showSwitchEnvironmentDialog() {
        val environmentList= arrayListOf("office","online","product")
        Tools.showDialogInManager(
            childFragmentManager,
            CommonBottomListDialogFragment.newInstance("选择环境", environmentList) { index ->
                val env = when(index) {
                    // Maps list position to the stored environment code: office is 1, online 2 and
                    // product 3. Picking online gives 2, and if ApiUrls.env is already 2, nothing
                    // is saved and no restart happens.
                    1 -> 2
                    2 -> 3
                    else-> 1
                }
                if (env != ApiUrls.env) {
                    restartApp()
                    PrefsUtil.setEnvironment(env)
                    ToastUtils.postShortToast("切换到${environmentList[index]},系统即将重启")
                }
        }, CommonBottomListDialogFragment::class.java.simpleName)
    }

    override fun doBusiness() {
        viewBinding.run {
            titleBar.titleText.text = "开发者模式"
            titleBar.backIcon.setOnClick { requireActivity().finish() }
            actionText.text = String.format("uid：%s", PrefsUtil.getUid())
            noteText.text = String.format("切换环境（当前环境：%s）", Tools.getEnvName())
            valueText.setOnClick { CommonActivity.launch(context,ErrorInfoFragment::class.java) }
            noteText.setOnClick { showSwitchEnvironmentDialog() }
            // The label reads the flag only once here, so after a toggle below it keeps showing
            // the old value until this screen is rebuilt.
            statusText.text = "微信小程序环境:".plus(if(PrefsUtil.getWxMiniProgramType()) "Release" else "Preview")
            statusText.setOnClickWithDelay {
                PrefsUtil.setWxMiniProgramType(!PrefsUtil.getWxMiniProgramType())
                ToastUtils.postShortToast("杀掉app,重新启动切换才能成功!")
            }
            hintText.setOnClick {
                QRCodeActivity.start(mContext)
            }
            timeText.setOnClick { showTestToast() }
            labelText.text = getScreenSizeText()
            //设置Token
            submitButton.setOnClick {
                PrefsUtil.clearConfigPrefs()
                // The token is taken as typed from the input field, and services are reinitialised
                // only after it has been stored.
                PrefsUtil.setAccessToken(inputText.text.toString())
                FloMeApplication.reinitServices()
            }
        }
    }
}
