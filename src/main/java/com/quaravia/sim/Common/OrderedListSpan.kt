package com.quaravia.sim.Common

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * Indents a list item by leadWidth pixels and draws its label (such as "1.") in that margin, on
 * the item's first line only.
 */
class OrderedListSpan(private val leadWidth: Int, private val label: String) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = leadWidth

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        if (!first || (text as? Spanned)?.getSpanStart(this) != start) return
        val labelX = if (dir < 0) x - p.measureText(label) else x.toFloat()
        c.drawText(label, labelX, baseline.toFloat(), p)
    }
}
