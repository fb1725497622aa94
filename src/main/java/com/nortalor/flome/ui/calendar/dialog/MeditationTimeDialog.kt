/*
 * Shows a dialog with a wheel picker for a meditation time in minutes, from 1 to 180. newInstance
 * stores the starting time in the arguments and keeps the callbacks in fields. onViewCreated binds
 * the click handler and scrolls the picker to that time. onClick then reports the picked value or
 * a cancel before it dismisses the dialog.
 */
package com.nortalor.flome.ui.calendar.dialog

import android.os.Bundle
import android.view.View
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseDialogFragment
import androidx.core.os.bundleOf
import com.nortalor.flome.view.common.CommonSingleNumberPicker

class MeditationTimeDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(
            time: Int,
            onConfirm: ((Int) -> Unit)?,
            onCancel: (() -> Unit)?,
        ) = MeditationTimeDialog().apply {
            onCancelCallback = onCancel
            onConfirmCallback = onConfirm
            arguments = bundleOf("key_time" to time)
        }
    }

    private var onCancelCallback: (() -> Unit)? = null
    private var onConfirmCallback: ((Int) -> Unit)? = null

    private var unbinder: Unbinder? = null

    private var selectedTime: Int = 0
    private val timeRange = 1..180
    private var selectedIndex = 0

    /**
     * tvCancel only dismisses the dialog, while tvCancelBtn runs the cancel callback first.
     * tvConfirm parses the picker's current item as an Int before passing it on.
     */
    @OnClick
    fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancel -> dismiss()
            R.id.tvConfirm -> {
                // the picker shows the minutes as text
                onConfirmCallback?.invoke(
                    requireView().findViewById<CommonSingleNumberPicker>(R.id.npData).currentItem.toInt()
                )
                dismiss()
            }
            R.id.tvCancelBtn -> {
                onCancelCallback?.invoke()
                dismiss()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_meditation_time

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unbinder = ButterKnife.bind(this, view)

        selectedTime = arguments?.getInt("key_time") ?: 0
        // The range starts at 1, so the index is the time minus one: 30 minutes gives index 29. A
        // missing argument reads as 0, which lies outside the range, so indexOf then returns -1.
        selectedIndex = timeRange.indexOf(selectedTime)

        val npData = requireView().findViewById<CommonSingleNumberPicker>(R.id.npData)
        npData.apply {
            textSize = 16f
            cyclic = false
            initWheelViewStyle()
            setRange(timeRange)
            setCurrentItem(selectedIndex)
        }
    }

}
