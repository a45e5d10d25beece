package com.quaravia.sim.UI.CustomUi

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper

/**
 * A list row made of a back view (the first child, e.g. a delete button at the end) and a surface
 * (the last child) that is dragged to the left to uncover it. Released past half of the back view's
 * width, or flung left, the row stays open; otherwise it slides shut. A new layout pass closes it.
 */
class SwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val surface: View?
        get() = if (childCount > 1) getChildAt(childCount - 1) else null

    private val backWidth: Int
        get() = if (childCount > 1) getChildAt(0).width else 0

    private val dragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = child === surface

        override fun getViewHorizontalDragRange(child: View) = backWidth

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) =
            left.coerceIn(-backWidth, 0)

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int) = child.top

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val open = xvel < 0f || (xvel == 0f && releasedChild.left < -backWidth / 2)
            settle(if (open) -backWidth else 0)
        }
    })

    fun open() = settle(-backWidth)

    fun close() = settle(0)

    val isOpen: Boolean
        get() = (surface?.left ?: 0) < 0

    private fun settle(left: Int) {
        val view = surface ?: return
        if (dragHelper.smoothSlideViewTo(view, left, view.top)) postInvalidateOnAnimation()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation()
    }
}
