/*
 * Shows a list popup centered below its anchor that slides down on show and back up on dismiss.
 * Its rows come from a PickerAdapter over the given list. Tapping a row dismisses the popup first
 * and then passes the item to `onItemClick`. POP_WIDTH is a dp value that the entry view converts
 * to pixels to match its own width to the popup.
 */
package com.nortalor.flome.wiget.familypicker

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import com.nortalor.flome.R
import com.nortalor.flome.databinding.PopupFamilyPickerBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class FamilyPickerPopup(context: Context, private val itemList: List<FamilyPickerItem>) :
    BasePopupWindow(context) {
    /**
     * Looked up when a row is tapped, not when the adapter is built, so setting it after
     * construction still takes effect.
     */
    var onItemClick: ((FamilyPickerItem) -> Unit)? = null

    init {
        setContentView(createPopupById(R.layout.popup_family_picker))

        setPopupGravityMode(GravityMode.RELATIVE_TO_ANCHOR)
        setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)

        // The area behind the popup is left untinted.
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateDismissAnimation(): Animation {
        // Mirrors the show animation, moving back up toward the anchor.
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_TOP).toDismiss()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_TOP).toShow()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val binding = PopupFamilyPickerBinding.bind(contentView)

        binding.adapterLayout.setAdapter(PickerAdapter(contentView.context, itemList).apply {
            // Dismissing before the callback starts the entry view's restore animation even if the
            // callback throws.
            onItemClick = {
                dismiss()
                this@FamilyPickerPopup.onItemClick?.invoke(it)
            }
        })
    }

    companion object {
        /**
         * In dp, not pixels.
         */
        const val POP_WIDTH = 150f
    }
}
