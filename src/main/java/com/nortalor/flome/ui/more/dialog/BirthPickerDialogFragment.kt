/*
 * Bottom dialog with a birthday number picker that reports the chosen year and month to the onSave
 * callback. Callers set onSave, setInitDate and withStartYear before the view exists, because
 * onViewCreated reads them only once to set up the picker. Saving keeps the dialog open, and only
 * the back image dismisses it.
 */
package com.nortalor.flome.ui.more.dialog

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.view.common.CommonBirthdayNumberPicker
import java.util.Calendar

class BirthPickerDialogFragment : BaseBottomDialogFragment() {
    companion object {
        fun newInstance(): BirthPickerDialogFragment =
            BirthPickerDialogFragment()
    }

    override fun getLayoutId() = R.layout.more_dialog_birth

    override fun isCancelOnTouchOutside(): Boolean {
        return true
    }

    private var picker: CommonBirthdayNumberPicker? = null
    var onSave: (year: Int, month: Int) -> Unit = { _, _ -> }
    private fun onSaveClicked(view: View) {
        // picker is assigned in onViewCreated, so this works only after the view exists. The
        // dialog is not dismissed here, so the caller must close it.
        onSave(picker!!.getYear(), picker!!.getMonth())
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    override fun setDialogStyle() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    private var initDate: Calendar? = null
    private var startYear: Int = 0

    fun setInitDate(calendar: Calendar) {
        this.initDate = calendar
    }

    /**
     * Returns this so it can be chained after newInstance(). It only has an effect if called
     * before onViewCreated.
     */
    fun withStartYear(year: Int): BirthPickerDialogFragment {
        this.startYear = year
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        picker = view.findViewById(R.id.picker)
        view.findViewById<Button>(R.id.saveButton).setOnClickListener { onSaveClicked(it) }
        view.findViewById<ImageView>(R.id.backImage).setOnClickListener { onCancelClicked(it) }
        // 0 is the default and means no start year was set, so the picker keeps its own start
        // year.
        if (startYear != 0) {
            picker?.setStartYear(startYear)
        }
        // initDate is still null if setInitDate was never called, and it is passed on as null.
        picker?.setInitDate(initDate)
    }
}
