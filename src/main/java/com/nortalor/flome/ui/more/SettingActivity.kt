/*
 * Settings screen that shows a vertical list of entries and footer text with the version, licence
 * number and filing notes. doBusiness runs in a fixed order: it wires the back and version-tap
 * listeners, fills the adapter from buildMoreStates, then writes the version label and the footer
 * spans. Each row carries its own click lambda that starts a screen or opens a page, and some rows
 * report an analytics event too. The sign-out row opens a dialog whose callback downloads sync
 * data and hands it to SignOutSyncObserver, which writes its results back into syncResult.
 */
package com.nortalor.flome.ui.more

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.MoreSettingActivityBinding
import com.nortalor.flome.db.sync.base.Module
import com.nortalor.flome.db.sync.entity.SyncResult
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.aichat.ChatCollectActivity
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.home.ThemeChooseActivity
import com.nortalor.flome.ui.more.adapter.MoreAdapter
import com.nortalor.flome.ui.more.dataimport.ImportDataIndexActivity
import com.nortalor.flome.ui.more.dialog.SignOutDialogFragment
import com.nortalor.flome.ui.more.reminder.ReminderActivity
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.widgethelper.WidgetShowFragment
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.Tools
import io.reactivex.schedulers.Schedulers

class SettingActivity : BaseViewBindingActivity<MoreSettingActivityBinding>() {

	companion object {

		fun start(context: Context?) {
			context?.startActivity(Intent(context, SettingActivity::class.java))
		}

	}

	/**
	 * Epoch milliseconds of the last version tap that did not open the developer page; it starts
	 * at 0, so the first tap can never open it.
	 */
	private var lastTapTime: Long = 0

	/**
	 * Created on first use and then reused; initRecyclerView clears it before adding rows, so a
	 * repeated call does not duplicate entries.
	 */
	private val adapter: MoreAdapter by lazy {
		MoreAdapter()
	}

	// 开发版本中 500ms 内连续点击两次打开开发者页面
	private fun handleVersionTap() {
		if (!Tools.isDevBuild()) return
		// Example: taps at 1000 and 1300 ms differ by 300, which is under 500, so the page opens;
		// taps at 1000 and 1600 differ by 600, so 1600 becomes the new reference. The time is not
		// updated after the page opens, so another tap within 500 ms of the stored time opens it
		// again.
		if (System.currentTimeMillis() - lastTapTime < 500) {
			CommonActivity.launch(this, DevMoreFragment::class.java)
		} else {
			lastTapTime = System.currentTimeMillis()
		}
	}

	@SuppressLint("SetTextI18n")
	override fun doBusiness() {
		initRecyclerView()
	    binding.fourthText.text = "V 2.7.2"
		setupIcpAndFooter()
	}

	@SuppressLint("SetTextI18n")
	private fun setupIcpAndFooter() {
		val icpText = "粤ICP备00000000号-0A"

		if (icpText.isEmpty()) {
			binding.firstText.visibility = View.GONE
			return
		}

			binding.firstText.visibility = View.VISIBLE
			// The prefix "增值电信业务经营许可证：" is 12 characters long, so offset 12 is where the licence
			// number starts: bold covers 0 to 12, and the gray colour and click span cover 12 to
			// 12 + icpText.length.
			val icpInfo = SpannableStringBuilder("增值电信业务经营许可证：").append(icpText).apply {
			setSpan(
				StyleSpan(Typeface.BOLD),
				0,
				12,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE
			)
			setSpan(
				ForegroundColorSpan(Color.parseColor("#777777")),
				12,
				icpText.length + 12,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE
			)
				// updateDrawState is left empty, so the span adds no link colour or underline and
				// the number keeps the gray colour from the span above. A tap passes the fixed
				// address to CommonActivity.openWebPage.
				setSpan(object : ClickableSpan() {
				override fun onClick(widget: View) {
					CommonActivity.openWebPage(
						this@SettingActivity,
						"https://beian.miit.gov.cn"
					)
				}

				override fun updateDrawState(ds: TextPaint) { /* 不修改样式 */
				}
			}, 12, icpText.length + 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
		}
		binding.firstText.text = icpInfo
		// A TextView without a LinkMovementMethod does not send touches to a ClickableSpan, so the
		// number would not respond to taps.
		binding.firstText.movementMethod = LinkMovementMethod()

		val footerInfo = SpannableStringBuilder("由豆包大模型提供支持\n")
			.append("网信算备000000000000000000000号")
		binding.secondText.text = footerInfo
		binding.secondText.movementMethod = LinkMovementMethod()
	}

	private fun initRecyclerView() {
		binding.imageView.setOnClick {
			onBackPressed()
		}
		binding.thirdText.setOnClick {
			handleVersionTap()
		}

		adapter.clear()
		adapter.addData(buildMoreStates())
		binding.recyclerView.layoutManager =
			LinearLayoutManager(this, RecyclerView.VERTICAL, false)
		binding.recyclerView.adapter = adapter
	}

	private fun buildMoreStates(): List<MoreState> {
		// 15 dp converted to pixels for the screen density; only the widgets row and the about row
		// use it, which leaves a gap below each of them, and every other row uses 0.
		val marginBottom = this.dpToPixels(15).toInt()
		return buildList {
			add(MoreNormalState().apply {
				// Every ordinary row uses view type 1; only the sign-out row at the end uses 3.
				setViewType(1)
				setIcon(R.drawable.ic_more_personal_info)
				setTitle(getString(R.string.lg_personal_informations))
				this.setMarginBottom(0)
				setOnItemClick({ PersonalInfoFragment.start(this@SettingActivity) })
			})

			add(MoreNormalState().apply {
				setViewType(1)
				setIcon(R.drawable.ic_more_account)
				setTitle(getString(R.string.lg_account_and_security))
				this.setMarginBottom(0)
				setOnItemClick {
					AccountAndSecurityActivity.start(this@SettingActivity)
				}
			})
			add(MoreNormalState().apply {
				setViewType(1)
				setIcon(R.drawable.ic_more_privacy)
				setTitle(getString(R.string.personal_message_list))
				this.setMarginBottom(0)
				setOnItemClick {
					CommonActivity.openWebPage(
						this@SettingActivity,
						"https://www.vendor.example/event/privacy.html?type=app-privacypolicy-zh-cn-geren"
					)
				}
			})

			add(MoreNormalState().apply {
				setViewType(1)
				setIcon(R.drawable.ic_more_third_privacy)
				setTitle(getString(R.string.third_message_list))
				this.setMarginBottom(0)
				setOnItemClick {
					CommonActivity.openWebPage(
						this@SettingActivity,
						"https://www.vendor.example/event/privacy.html?type=app-privacypolicy-zh-cn-third"
					)
				}
			})
			add(MoreNormalState().apply {
				setViewType(1)
				setIcon(R.drawable.ic_more_reminder)
				setTitle(getString(R.string.lg_reminder))
				this.setMarginBottom(0)
				setOnItemClick {
					// This row reports analytics before it starts its screen, while the help row
					// further down starts its screen first and reports afterwards.
					AnalyticsUtil.reportEvent("more", "item", "Reminder")
					ReminderActivity.start(this@SettingActivity)
				}
			})

			add(MoreNormalState().apply {
				setViewType(1)
				setIcon(R.drawable.ic_more_ai_collect)
				setTitle(getString(R.string.my_collect))
				this.setMarginBottom(0)
				setOnItemClick {
					ChatCollectActivity.start(this@SettingActivity)
				}
			})

			add(MoreNormalState().apply {
				setViewType(1)
				setIcon(R.drawable.ic_more_appearance)
				setTitle(getString(R.string.lg_appearance_settings))
				this.setMarginBottom(0)
				setOnItemClick {
					AnalyticsUtil.reportEvent("more", "item", "Appearance")
					ThemeChooseActivity.start(this@SettingActivity)
				}
			})
			add(MoreNormalState().apply {
				setViewType(1)
				setIcon(R.drawable.ic_more_import_data)
				setTitle(getString(R.string.lg_period_data_import))
				this.setMarginBottom(0)
				setOnItemClick {
					AnalyticsUtil.reportEvent("more", "item", "Import")
					ImportDataIndexActivity.start(this@SettingActivity)
				}
			})

			add(MoreNormalState().apply {
				setViewType(1)
				setIcon(R.drawable.ic_more_widget)
				setTitle(getString(R.string.lg_widgets))
				this.setMarginBottom(marginBottom)
				setOnItemClick {
					AnalyticsUtil.reportEvent("more", "item", "Widget")
					WidgetShowFragment.start(this@SettingActivity)
				}
			})

			add(MoreNormalState().apply {
				setViewType(1)
				setIcon(R.drawable.ic_more_help)
				setTitle(getString(R.string.lg_help_and_feedback))
				this.setMarginBottom(0)
				setOnItemClick {
					HelpAndFeedbackFragment.start(this@SettingActivity)
					AnalyticsUtil.reportEvent("more", "item", "Question")
				}
			})

			add(MoreNormalState().apply {
				setViewType(1)
				setIcon(R.drawable.ic_more_about)
				setTitle(getString(R.string.lg_about_tough))
				this.setMarginBottom(marginBottom)
				setOnItemClick({ AboutUSFragment.start(this@SettingActivity) })
			})
			// The sign-out row sets only a view type and a click, with no icon or title, and it is
			// added only when PrefsUtil.isVisitor() returns false.
			if (!PrefsUtil.isVisitor()) {
				add(MoreNormalState().apply {
					setViewType(3)
					setOnItemClick({ showSignOutDialog(this@SettingActivity) })
				})
			}
		}
	}

	/**
	 * SignOutSyncObserver writes this after each module sync, so it ends up holding the result
	 * that decides whether sign-out goes ahead.
	 */
	var syncResult: SyncResult = SyncResult()

	@SuppressLint("CheckResult")
	private fun showSignOutDialog(context: Context) {
		SignOutDialogFragment {
			// All module names are joined with "|" for the request; for example, modules named a
			// and b give "a|b". Both subscribeOn and observeOn use Schedulers.single(), so the
			// observer's onNext and its per-module sync run on that one background thread, not on
			// the main thread.
			TServerImpl.getSync(
				this@SettingActivity, Module.values().map { it.getModuleName() }.let {
					TextUtils.join("|", it)
				},
			).subscribeOn(Schedulers.single())
				.observeOn(Schedulers.single()).subscribe(SignOutSyncObserver(this@SettingActivity,context))
		}.show(supportFragmentManager, "SignOutDialogFragment")
	}

}
