/*
 * Shows the current family member as a rounded pill with avatar and name, and on tap opens a
 * FamilyPickerPopup listing `familyList` beneath it. On opening, the name's width is animated so
 * the pill matches the popup width, and the badge turns 180 degrees. The popup's dismiss listener
 * reverses both. `setData` supplies the list that each later click reads, and
 * `onPopItemClickCallback` is handed to each popup as it is created.
 */
package com.nortalor.flome.wiget.familypicker

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.evnotra.lib.utilandview.view.roundview.BZRoundLinearLayout
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.databinding.FamilyPickerEntryViewBinding
import razerdp.basepopup.BasePopupWindow
import app.util.ScreenUtil

class FamilyPickerEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BZRoundLinearLayout(context, attrs), View.OnClickListener {
    /**
     * The two-argument inflate adds the layout's views directly to this layout, not as a separate
     * child.
     */
    private val binding: FamilyPickerEntryViewBinding =
        FamilyPickerEntryViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Stays empty until `setData` runs, so a click before then opens a popup with no rows.
     */
    private var familyList: List<FamilyPickerItem> = emptyList()
    /**
     * Read only when a popup is created, so a new value affects only popups opened afterwards.
     */
    var onPopItemClickCallback: ((FamilyPickerItem) -> Unit)? = null

    init {
        setBackgroundColor(context.getColor(R.color.light_grey_brand_third2))
        setCornerRadius(ScreenUtil.dp2px(context, 25f).toFloat())
        setPadding(ScreenUtil.dp2px(context, 5f), 0, ScreenUtil.dp2px(context, 5f), 0)
        orientation = HORIZONTAL
        setOnClickListener(this)
    }

    /**
     * Returns an unstarted animator that sets the name's layout width on each frame; a negative
     * distance shrinks it, e.g. from 100 with distance -40 runs 100 down to 60.
     */
    private fun getTvNameWidthAnimation(from: Int, distance: Int): Animator {
        val valueAnimator = ValueAnimator.ofInt(from, from + distance)
        valueAnimator.addUpdateListener { animation ->
            val layoutParams = binding.nameText.layoutParams
            layoutParams.width = animation.animatedValue as Int
            binding.nameText.layoutParams = layoutParams
        }
        return valueAnimator
    }

    override fun onClick(v: View) {
        val radius = ScreenUtil.dp2px(25f).toFloat()
        // Squares two corners so the pill can sit flush against the popup opened below it.
        setCornerRadius(radius, radius, 0f, 0f)
        // Stretch the name so the entry is as wide as the popup below it
        getTvNameWidthAnimation(
            binding.nameText.width,
            ScreenUtil.dp2px(context, FamilyPickerPopup.POP_WIDTH) - this.width
        ).start()
        // Rotation is relative, so this turn plus the one on dismiss brings the badge back to
        // where it started.
        binding.badgeImage.animate().rotationBy(180f)

        // A new popup is built on every click from the list held at that moment.
        val popup = FamilyPickerPopup(context, familyList)
        popup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                setCornerRadius(radius)
                // Measuring with two zero specs (UNSPECIFIED) gives the text's natural width, so
                // the animation shrinks the name back from its stretched width.
                binding.nameText.measure(0, 0)
                getTvNameWidthAnimation(
                    binding.nameText.width,
                    binding.nameText.measuredWidth - binding.nameText.width
                ).start()
                binding.badgeImage.animate().rotationBy(180f)
            }
        })
        // Copied as it is now; if null, tapping a row only dismisses the popup.
        popup.onItemClick = onPopItemClickCallback
        popup.showPopupWindow(this)
    }

    /**
     * Name and avatar update at once, with the placeholder shown while the avatar loads; the list
     * only takes effect on the next click.
     */
    fun setData(currentItem: FamilyPickerItem, itemList: List<FamilyPickerItem>) {
        with(binding) {
            nameText.text = currentItem.name
            GlideApp.with(context)
                .load(currentItem.avatar)
                .placeholder(R.drawable.img_default_avatar)
                .into(avatarImage)
        }
        familyList = itemList
    }
}
