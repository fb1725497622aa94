/*
 * Builds a row of single-character CodeEditText boxes that take a verification code one character
 * per box, moving focus from box to box as characters are typed or deleted. Attributes are read in
 * the init block, but the boxes are created only in a posted task, so the row's measured width can
 * size them when wrap width is on. Typing into a box calls focus(), which jumps to the first empty
 * box or, once the last box is filled, joins all texts and passes them to onCodeFinishListener. A
 * delete key event from a box calls backFocus(), which clears the last filled box, and touches are
 * taken by the row itself, which reopens the keyboard on the first empty box.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.nortalor.flome.R
import com.nortalor.flome.extension.addTextChangeListener as setTextChangedCallbacks
import com.nortalor.flome.extension.showSoftKeyboard

/**
 *@descp: 验证码窗口，一个一个显示
 **/
class VerificationCodeView @JvmOverloads constructor(
    mContext: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    LinearLayout(mContext, attrs, defStyleAttr), CodeEditText.OnDelKeyEventListener,
    View.OnFocusChangeListener {

    /**
     * Receives the joined code once every box holds a character; while it is null, a finished code
     * is not delivered anywhere.
     */
    var onCodeFinishListener: OnCodeFinishListener? = null

    /**
     * 输入框个数
     * 默认 4
     */
    private var etNumber = 4

    /**
     * 输入框宽度
     * 默认 120
     */
    private var etWidth = 120

    /**
     * 输入框高度
     * 默认 120
     */
    private var etHeight = 120

    /**
     * 横向
     * 默认 30
     */
    private var horizontalPadding = 30

    /**
     * 纵向
     * 默认 30
     */
    private var verticalPadding = 30

    /**
     * 输入框文字大小
     * 默认 16px
     */
    private var etTextSize = 0f

    /**
     * 输入框为空时候的背景
     * 默认 为空
     */
    private var etTextBgEmpty = -1

    /**
     * 输入框填充以后的背景
     * 默认 为空
     */
    private var etTextBgFill = -1

    /**
     * 输入框背景，为空时候默认和填充后的背景，若etTextBgEmpty，etTextBgFill
     * 不为 -1 则此背景不起作用
     */
    private var etTextBg = 2131231582

    /**
     * 输入文字颜色
     * 默认 黑色
     */
    private var etTextColor = 16

    /**
     * 光标资源
     * 默认 为空
     */
    private var cursorDrawable = 0

    /**
     * 是否显示光标
     * 默认 false 不显示
     */
    private var showCursor = false

    /**
     * 宽度是否自适应
     * 默认 false 不自适应
     */
    private var isWrapWidth = false

    /**
     * 输入类型
     */
    private var etInputType: VCInputType? = null

    /**
     * Picked from the integer attribute by using it directly as an ordinal, so the order of these
     * constants must match the values declared for that attribute.
     */
    enum class VCInputType {
        NUMBER,//纯数字(和 NUMBER_PASSWORD 互斥)
        NUMBER_PASSWORD,//纯数字密码(和 NUMBER 互斥)
        TEXT,//普通
        TEXT_PASSWORD,//普通密码
    }

    /**
     * Time in milliseconds of the last box cleared by backFocus; a delete arriving within 100 ms
     * of it is ignored.
     */
    private var endTime: Long = 0       //按完删除按钮的时间


    init {
        context?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView)
            // 按 styleable 下标读取属性
            typedArray?.run {
                // Each getter takes a numeric styleable index plus a fallback, and the dimension
                // fallbacks are in pixels, so the text size falls back to 16 pixels.
                etNumber = getInteger(8, 4)
                etWidth = getDimensionPixelSize(11, 120)
                etHeight = getDimensionPixelSize(6, 120)
                etTextSize = getDimensionPixelSize(10, 16).toFloat()
                horizontalPadding = getDimensionPixelSize(0, 30)
                verticalPadding = getDimensionPixelSize(1, 30)
                etTextColor = getColor(9, Color.BLACK)
                etTextBg = getResourceId(2, 2131231582)
                etTextBgEmpty = getResourceId(3, -1)
                etTextBgFill = getResourceId(4, -1)
                cursorDrawable = getResourceId(5, 0)
                showCursor = getBoolean(13, false)
                isWrapWidth = getBoolean(12, false)
                val type: Int = getInt(7, VCInputType.NUMBER.ordinal)
                etInputType = VCInputType.values()[type]
                recycle()
            }
        }

        // Posting defers box creation until after the row is laid out, so width is known; for
        // example, width 1080, padding 30 and 4 boxes give (1080 - 30*4*2) / 4 = 210 pixels per
        // box.
        post {
            if (isWrapWidth) {
                val wrapWidth = width - horizontalPadding * etNumber * 2
                etWidth = wrapWidth / etNumber
            }
            initView()
        }
    }

    /**
     * 清空
     */
    fun clear() {
        // Runs from the last box to the first so that the first box ends up with focus; clearing
        // each box fires its text callback with empty text, which only swaps in the empty
        // background.
        for (i in (etNumber - 1) downTo 0) {
            val view = getChildAt(i) as EditText?
            view?.setText("")
            if (i == 0) {
                view?.requestFocus()
            }
        }
    }

    /**
     * 焦点移到第一个空输入框，全部填满后输出结果
     */
    private fun focus() {
        // Stops at the first empty box and hides the cursor on the filled boxes before it.
        for (i in 0 until childCount) {
            val cet = (getChildAt(i) as EditText)
            val text = cet.text
            if (text.isEmpty()) {
                if (showCursor) {
                    cet.isCursorVisible = true
                }
                cet.requestFocus()
                return
            } else {
                if (showCursor) {
                    cet.isCursorVisible = false
                }
            }
        }

        // Reached only when no box is empty, so a completely filled row reports its code here.
        val cet = (getChildAt(etNumber - 1) as EditText)
        val editable = cet.text
        if (editable.isNotEmpty()) {
            getResult()
        }
    }

    /**
     * 删除时清空最后一个已填充的输入框并让其获取焦点
     */
    private fun backFocus() {
        val time = System.currentTimeMillis()
        // Walks backwards so the most recently filled box is cleared, and it needs more than 100
        // ms since the previous clear before anything changes.
        for (i in (etNumber - 1) downTo 0) {
            val cet = (getChildAt(i) as EditText)
            val text = cet.text
            if (text.isNotEmpty() && time - endTime > 100) { // 避免触发两次
                cet.setText("")
                if (showCursor) {
                    cet.isCursorVisible = true
                }
                cet.requestFocus()
                endTime = time
                break
            }
        }
    }

    /**
     * 组合输入的最终结果
     */
    private fun getResult() {
        // Reads the boxes in order, and each box holds at most one character because of its length
        // filter.
        val sb = StringBuffer()
        for (i in 0 until etNumber) {
            val cet = getChildAt(i) as EditText
            sb.append(cet.text)
        }
        onCodeFinishListener?.onComplete(sb.toString())
    }

    /**
     * 通过代码设置输入框的宽高、背景等属性
     *
     * @param codeEditText
     */
    private fun initEditText(codeEditText: CodeEditText, index: Int) {
        // Each box has the same margin on both sides, so n boxes use n * (etWidth + 2 *
        // horizontalPadding) pixels, which is the sum the wrap-width calculation in init solves
        // for.
        val layoutParams = LayoutParams(etWidth, etHeight)
        layoutParams.topMargin = verticalPadding
        layoutParams.bottomMargin = verticalPadding
        layoutParams.rightMargin = horizontalPadding
        layoutParams.leftMargin = horizontalPadding
        layoutParams.gravity = Gravity.CENTER
        codeEditText.layoutParams = layoutParams
        codeEditText.gravity = Gravity.CENTER
        // The id is the box's position, from 0 to etNumber - 1.
        codeEditText.id = index
        codeEditText.isCursorVisible = showCursor
        codeEditText.maxEms = 1
        codeEditText.setTextColor(etTextColor)
        codeEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, etTextSize)
        codeEditText.maxLines = 1
        // A one-character limit means every keystroke fills a box and hands focus on.
        codeEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1))
        codeEditText.setPadding(0, 0, 0, 0)
        codeEditText.setBackgroundResource(etTextBg)
        codeEditText.setDelKeyEventListener(this)
        codeEditText.onFocusChangeListener = this
        // A non-empty change calls focus(), which moves to the next empty box or, after the last
        // box fills, reports the completed code.
        codeEditText.setTextChangedCallbacks({
            if (it != null && it.isEmpty()) {
                if (etTextBgEmpty != -1) {
                    codeEditText.setBackgroundResource(etTextBgEmpty)
                }
            } else {
                if (etTextBgFill != -1) {
                    codeEditText.setBackgroundResource(etTextBgFill)
                }
                focus()
            }
        })

        // If no input type was set, the boxes fall back to plain numbers.
        codeEditText.inputType = when (etInputType) {
            VCInputType.NUMBER -> InputType.TYPE_CLASS_NUMBER
            VCInputType.NUMBER_PASSWORD -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            VCInputType.TEXT -> InputType.TYPE_CLASS_TEXT
            VCInputType.TEXT_PASSWORD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            else -> InputType.TYPE_CLASS_NUMBER
        }

        // Sets the cursor drawable through the private TextView field by reflection; if the field
        // is missing or cannot be written, the exception is ignored and the default cursor stays.
        if (showCursor) {
            try {
                val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                f.isAccessible = true
                f[codeEditText] = cursorDrawable
            } catch (ignored: Exception) {
            }
        }
    }

    private fun initView() {
        for (i in 0 until etNumber) {
            val codeEditText = CodeEditText(context)
            initEditText(codeEditText, i)
            addView(codeEditText)
            // Only the first box opens the soft keyboard when the row is built.
            if (i == 0) {
                codeEditText.isFocusable = true
                codeEditText.showSoftKeyboard()
            }
        }

        // Since onInterceptTouchEvent takes every touch, taps reach this listener instead of a
        // box; it shows the keyboard on the first empty box, or on the first box when all are
        // filled.
        setOnClickListener {
            //获取第一个光标点在哪个 （是按顺序填充的）
            val view = children.firstOrNull { (it as EditText).text.isEmpty() } ?: children.first()
            view.showSoftKeyboard()
        }
    }

    override fun onDeleteClick() {
        backFocus()
    }

    /**
     * Any box gaining focus runs focus(), which pulls focus back to the first empty box instead of
     * leaving it on a later box.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) focus()
    }

    /**
     * Returning true keeps touch events from reaching the boxes, so the user cannot put focus in a
     * box out of order.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    interface OnCodeFinishListener {
        fun onComplete(content: String)
    }
}
