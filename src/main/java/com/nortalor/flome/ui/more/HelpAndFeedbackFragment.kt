/*
 * Builds the help and feedback list: a header, then three common questions, then a second header
 * and a contact row. Each question opens AnswerDialog with its question and answer string ids and
 * reports an analytics event. The contact row's buttons open a help dialog or links read from the
 * stored config. Rows are plain state objects handed to MoreAdapter in the order they are added.
 */
package com.nortalor.flome.ui.more

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.CommonOneRecyclreviewLayoutBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.more.adapter.MoreAdapter
import com.nortalor.flome.ui.more.state.ContactState
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.state.MoreTextState
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.Tools
import app.util.ToastUtils

class HelpAndFeedbackFragment : BaseViewBindingFragment<CommonOneRecyclreviewLayoutBinding>() {
    companion object {
        fun start(context: Context) {
            CommonActivity.launch(context,HelpAndFeedbackFragment::class.java)
        }
    }
    /**
     * Created lazily once per fragment instance, so the same adapter can outlive a recreated view;
     * this is why doBusiness clears it before refilling.
     */
    private val adapter by lazy { MoreAdapter() }
    private fun getStates() = ArrayList<MoreState>().apply {
        add(MoreTextState().apply {
            // View type numbers are passed to MoreAdapter unchanged: header rows use 9, question
            // rows use 1 and the contact row uses 15.
            setViewType(9)
            setText(getString(R.string.lg_common_problem))
        })
        add(MoreNormalState().apply {
            setViewType(1)
            setTitle(getString(R.string.lg_common_problem_1))
            setOnItemClick {
                AnswerDialog(listOf(R.string.lg_common_problem_1, R.string.help_and_feedback_problem1_answer))
                    .show(childFragmentManager,"AnswerDialog")
                // The event value Q1 to Q3 matches the question's position among the three
                // question rows.
                AnalyticsUtil.reportEvent("common_problem","way","Q1")
            }
        })
        add(MoreNormalState().apply {
            setViewType(1)
            setTitle(getString(R.string.lg_common_problem_2))
            setOnItemClick {
                // Only this question passes true, so its dialog is the only one that shows the
                // copy-ids button.
                AnswerDialog(listOf(R.string.lg_common_problem_2, R.string.help_and_feedback_problem2_answer_one,R.string.help_and_feedback_problem2_answer_two),true)
                    .show(childFragmentManager,"AnswerDialog")
                AnalyticsUtil.reportEvent("common_problem","way","Q2")
            }
        })
        add(MoreNormalState().apply {
            setViewType(1)
            setTitle(getString(R.string.lg_common_problem_3))
            setOnItemClick {
                AnswerDialog(listOf(R.string.lg_common_problem_3, R.string.help_and_feedback_problem3_answer))
                    .show(childFragmentManager,"AnswerDialog")
                AnalyticsUtil.reportEvent("common_problem","way","Q3")
            }
        })
        add(MoreTextState().apply {
            setViewType(9)
            setText(getString(R.string.lg_contact_support))
        })
        add(ContactState().apply {
            setViewType(15)
            setOnWechatClick {
                WechatHelpDialog().show(childFragmentManager,null)
            }
            setOnBilibiliClick {
                // If the config, its help section or this link is null, the click does nothing.
                // Otherwise Tools.openUrl receives the link and a lambda that posts a search-hint
                // toast, and Tools.openUrl decides when that lambda runs.
                PrefsUtil.getConfig()?.help_and_feedback?.bilibili?.let {
                    Tools.openUrl(requireContext(),it){
                        ToastUtils.postShortToast("搜索“示例频道“关注我们哦")
                    }
                }
            }
            setOnRedBookClick {
                PrefsUtil.getConfig()?.help_and_feedback?.red_book?.let {
                    Tools.openUrl(requireContext(),it){
                        ToastUtils.postShortToast("搜索”示例小店“关注我们哦")
                    }
                }
            }
        })
    }

    override fun doBusiness() {
        viewBinding.run {
            textView.setText(R.string.help_and_feedback)
            imageView.setOnClick { requireActivity().finish() }
            // Clearing first keeps rows from being doubled when doBusiness runs again on the same
            // adapter.
            adapter.clear()
            adapter.addData(getStates())
            // A vertical, non-reversed list, so rows appear top to bottom in the order getStates
            // adds them.
            recyclerView.layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)
            recyclerView.adapter = adapter
        }
    }
}
