/*
 * Builds a RelativeLayout with a stamp background and one text label pinned to its end edge. Every
 * constructor runs init, which creates and styles the label and then attaches it. The label's text
 * starts as "a".
 */
package com.quaravia.sim.UI.CustomUi

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quaravia.sim.R

class StampView : RelativeLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, which is what the
     * annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        setBackgroundResource(R.drawable.background_stamp_view)

        val tv = TextView(context)
        // The integer tag 100 lets the label be found again with findViewWithTag(100) on this
        // layout.
        tv.tag = 100
        tv.gravity = Gravity.TOP
        tv.includeFontPadding = false
        tv.setLineSpacing(0f, 1f)
        // The size is given in raw pixels from a dimension resource, so the system does not apply
        // a second scaling.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.giftbox_stamp_box_count_lbl_size).toFloat())
        tv.setTextColor(ContextCompat.getColor(context, R.color.color_g1))
        tv.setBackgroundColor(ContextCompat.getColor(context, R.color.color_r))

        val labelParam = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParam.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        // The negative top margin pulls the label 10 px above its normal top position, and the end
        // margin comes from the padding dimension.
        labelParam.setMargins(0, -10, resources.getDimensionPixelSize(R.dimen.giftbox_stamp_box_count_lbl_padding), 0);
        addView(tv, labelParam);

        tv.text = "a"
    }
}
