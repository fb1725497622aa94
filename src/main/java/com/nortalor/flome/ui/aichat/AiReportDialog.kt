/*
 * Bottom-sheet dialog for reporting an AI chat reply. The user toggles reasons from a fixed list
 * laid out as wrapping chips, can add free text, and submits both with the chat id through
 * AiChatReportVModel.submitReport. The chosen reasons live in one HashSet that the adapter, the
 * submit button and the success handler all share. The submit button's enabled state is recomputed
 * after every chip toggle and every text change. On a SUCCESS status the set is cleared, a toast
 * is shown and the dialog is dismissed. onViewCreated must bind the view before initView and
 * initViewModel run.
 */
package com.nortalor.flome.ui.aichat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.evnotra.lib.utilandview.base.SimpleRecyclerviewAdapter
import com.evnotra.lib.utilandview.extension.dpToPxInt
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.databinding.AiReportDialogBinding
import com.nortalor.flome.databinding.CommonTextItemBinding
import androidx.core.os.bundleOf
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.extension.getDrawableCompat
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.showToastText as showFragmentToastText
import com.nortalor.flome.ui.aichat.viewmodel.AiChatReportVModel
import com.nortalor.flome.utils.StatusResult
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager

class AiReportDialog : BaseBottomDialogFragment() {

    companion object {
        /**
         * The chat id travels in the fragment arguments under "chat_id", so it is still there when
         * the fragment is recreated.
         */
        fun show(fm: FragmentManager, chatId: Int) {
            AiReportDialog().apply {
                arguments = bundleOf("chat_id" to chatId)
            }.show(fm, "AiReportDialog")
        }
    }

    private var binding: AiReportDialogBinding? = null
    private val viewModel by lazy {
        ViewModelProvider(this)[AiChatReportVModel::class.java]
    }
    /**
     * A set keeps each reason at most once, no matter how many times a chip is tapped.
     */
    private val selectedReasons = HashSet<String>()
    /**
     * Reads 0 when there are no arguments, and getInt also gives 0 when the key is absent.
     */
    private val chatId by lazy {
        arguments?.getInt("chat_id") ?: 0
    }

    /**
     * Uses binding?.apply, so none of the listeners or the list get set up if binding is still
     * null.
     */
    private fun initView() = binding?.apply {
        imageView.setOnClickListener {
            dismiss()
        }
        recyclerView.apply {
            layoutManager = FlexboxLayoutManager(requireContext())
            val itemDecoration = FlexboxItemDecoration(requireContext()).apply {
                setDrawable(requireContext().getDrawableCompat(R.drawable.linear_divider_transparent_8dp))
            }
            addItemDecoration(itemDecoration)
            val adapter = AiReportAdapter().apply {
                appendItems(
                    listOf(
                        "解答内容错误/答案过时",
                        "乱码",
                        "未充分理解问题",
                        "答案违规/有害/不安全",
                        "色情低俗",
                        "谩骂攻击"
                    )
                )
            }
            this.adapter = adapter

        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(p0: Editable?) {
                refreshSubmitEnabled()
            }

        })
        firstText.setOnClick {
            // Reasons are joined with "|" in the set's iteration order, e.g. two picks become
            // "A|B" or "B|A". The text field's content is sent even when it is empty.
            viewModel.submitReport(chatId, selectedReasons.joinToString("|"), editText.text.toString())
        }
    }

    private fun initViewModel() {
        // Only SUCCESS is acted on; any other status leaves the dialog open with the current
        // selection.
        viewModel.reportData.observe(viewLifecycleOwner) {
            when (it.status) {
                StatusResult.Status.SUCCESS -> {
                    selectedReasons.clear()
                    showFragmentToastText("举报成功")
                    dismiss()
                }

                else -> {
                    //do nothing
                }
            }
        }
    }

    /**
     * An inner class, so it can read selectedReasons and call refreshSubmitEnabled. It calls
     * requireContext when constructed, so it must be created while the fragment is attached, as it
     * is from onViewCreated.
     */
    inner class AiReportAdapter : SimpleRecyclerviewAdapter<String>(requireContext(), null) {

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.common_text_item
        }

        override fun bindItem(holder: SimpleRecyclerviewAdapter.CustomViewHolder, position: Int) {
            val binding = CommonTextItemBinding.bind(holder.itemView)
            val textView = binding.root
            // Wrap-content width lets each chip size itself to its text, so the flexbox can wrap
            // chips onto new lines.
            textView.layoutParams = textView.layoutParams?.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            textView.text = items[position]
            textView.textSize = 14f
            textView.setPadding(12.dpToPxInt(), 4.dpToPxInt(), 12.dpToPxInt(), 4.dpToPxInt())
            textView.setBackgroundResource(R.drawable.shape_ask_selectable_item)
            // Selection is read from the shared set on every bind rather than stored in the view,
            // so recycled views show the right state.
            textView.isSelected = textView.text in selectedReasons
            textView.setTextColor(
                textView.context.getColorCompat(
                    if (textView.isSelected) R.color.C_FF494D else R.color.C_4D282C
                )
            )
            textView.setOnClick {
                Log.i("AiReportDialog", "onBindHolder: selectedItem = $selectedReasons")
                if (textView.text in selectedReasons) {
                    selectedReasons.remove(textView.text)
                } else {
                    selectedReasons.add(textView.text.toString())
                }
                refreshSubmitEnabled()
                // Rebinding every item redraws all chips from the updated set.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Only the reasons count here: typed text alone never enables submit, but a text change
     * re-runs this check.
     */
    private fun refreshSubmitEnabled() {
        binding?.firstText?.isEnabled = selectedReasons.isNotEmpty()
    }

    override fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before initView, whose setup is skipped while binding is null.
        binding = AiReportDialogBinding.bind(view)
        initView()
        initViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.ai_report_dialog
    }
}
