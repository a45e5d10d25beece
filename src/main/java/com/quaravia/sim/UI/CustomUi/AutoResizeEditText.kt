package com.quaravia.sim.UI.CustomUi

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText

/**
 * An EditText used as a one-line label: the text is drawn at the size the layout gives it, shrunk
 * step by step (down to half that size) until it fits the width.
 */
class AutoResizeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    // 0 until the constructor has run; the text set while inflating is fitted on the first layout.
    private var maxTextSize = 0f

    init {
        maxTextSize = textSize
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        fitText()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitText()
    }

    private fun fitText() {
        val available = width - compoundPaddingLeft - compoundPaddingRight
        if (maxTextSize <= 0f || available <= 0) return
        val content = text?.toString() ?: ""
        val measure = TextPaint(paint)
        var size = maxTextSize
        measure.textSize = size
        while (size > maxTextSize / 2 && measure.measureText(content) > available) {
            size -= 1f
            measure.textSize = size
        }
        if (size != textSize) setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
