/*
 * Builds a compound row from a layout that holds an icon, a title and a content text, and fills
 * all three from XML attributes when the view is constructed. After that, only the content text
 * can change, through setContentText, because the content view is the only child kept in a field.
 */
package com.nortalor.flome.ui.accompany.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.nortalor.flome.R

class AddAccompanyItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * This is assigned in initView, which the init block calls, so setContentText can be used as
     * soon as construction finishes.
     */
    private lateinit var tvContent: TextView

    private var mIconRes = 0
    private var mTitle: String = ""
    private var mContent: String = ""

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.AddAccompanyItem)
        // If the icon attribute is missing, ic_add_people is used; a missing title or content
        // becomes an empty string.
        mIconRes = array.getResourceId(R.styleable.AddAccompanyItem_icon, R.drawable.ic_add_people)
        mTitle = array.getString(R.styleable.AddAccompanyItem_title) ?: ""
        mContent = array.getString(R.styleable.AddAccompanyItem_content) ?: ""
        initView()
        array.recycle()
    }

    private fun initView() {
        View.inflate(context, R.layout.layout_add_accompany_item, this)
        val ivIcon = findViewById<ImageView>(R.id.iv_icon)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvContent = findViewById<TextView>(R.id.tvContent)
        ivIcon.setImageResource(mIconRes)
        tvTitle.text = mTitle
        tvContent.text = mContent
    }

    fun setContentText(content:String){
        tvContent.text = content
    }
}
