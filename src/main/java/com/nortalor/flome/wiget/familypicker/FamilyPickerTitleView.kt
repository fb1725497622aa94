/*
 * Title bar that shows either the family picker entry or plain title text, never both. Data and
 * the item callback are passed through to the entry view. The picker is hidden when there are no
 * other members, or at any time once it is forced hidden. The `hidePicker` delegate switches the
 * visibility of both children whenever the value changes.
 */
package com.nortalor.flome.wiget.familypicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.nortalor.flome.databinding.FamilyPickerTitleViewBinding
import app.delegate.ObservableDelegate
import kotlin.reflect.KProperty

class FamilyPickerTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding = FamilyPickerTitleViewBinding
        .inflate(LayoutInflater.from(context), this)

    /**
     * Starts true, so the picker counts as hidden until `setData` finds other members.
     */
    private var hidePicker by HidePickerProperty(true)
    /**
     * While set, `setData` leaves `hidePicker` alone; clearing it does not show the picker until
     * the next `setData`.
     */
    private var mForceHidePicker = false

    fun setData(currentItem: FamilyPickerItem, itemList: List<FamilyPickerItem>) {
        binding.entryView.setData(currentItem, itemList)
        if (!mForceHidePicker)
            // The list holds only the other members, so a user with no family sees the plain
            // title.
            hidePicker = itemList.isEmpty()
    }

    fun setForceHidePicker(forceHidePicker: Boolean) {
        mForceHidePicker = forceHidePicker
        // Passing false only clears the flag and leaves the current visibility as it is.
        if (forceHidePicker) hidePicker = true
    }

    fun setOnPopItemClickCallback(callback: (FamilyPickerItem) -> Unit) {
        binding.entryView.onPopItemClickCallback = callback
    }

    fun setTitle(title: String) {
        binding.titleText.text = title
    }

    fun setTitle(@StringRes titleRes: Int) {
        binding.titleText.setText(titleRes)
    }

    // Shows either the family picker or the plain title
    private inner class HidePickerProperty(initialValue: Boolean) :
        ObservableDelegate(initialValue) {
        override fun onValueChanged(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
            // The value arrives as Any?, so anything other than true, including null, shows the
            // picker.
            binding.entryView.visibility = if (newValue == true) View.GONE else View.VISIBLE
            binding.titleText.visibility = if (newValue == true) View.VISIBLE else View.GONE
        }

    }
}
