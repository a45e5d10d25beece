/*
 * Draws a circular progress ring: a gray full circle with a colored arc on top that grows
 * clockwise from the top. start() animates the arc from empty to a full circle over two seconds
 * and redraws on each frame. It notifies the registered listener only if the arc reached a full
 * 360 degrees. stop() cancels the animation and empties the ring. The view measures itself as a
 * square based on the height spec.
 */
package com.quaravia.sim.UI.CustomUi

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

class CircleLoading: View {
    private var callback: OnLoadingEndListener? = null
    private lateinit var mainPaint: Paint
    private lateinit var bgPaint: Paint
    private var rectSize = 0f
    private val BG_STROKE_WIDTH = 30f
    private val MAIN_STROKE_WIDTH = 20f
    /**
     * Sweep of the foreground arc in degrees, from 0 to 360. The animator writes it and onDraw
     * reads it.
     */
    private var swipeAngle = 0f
    internal val pathOval = RectF()
    private var animator: ValueAnimator? = null

    constructor(context: Context) : super(context) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.GRAY
            style = Paint.Style.STROKE
            isDither = true
            strokeWidth = BG_STROKE_WIDTH
        }
        mainPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xfffebc12.toInt()
            style = Paint.Style.STROKE
            isDither = true
            strokeWidth = MAIN_STROKE_WIDTH
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Insets by the background stroke width so the centered strokes stay inside the view; for
        // example, a height of 200 gives an oval from 30 to 170.
        pathOval.set(BG_STROKE_WIDTH, BG_STROKE_WIDTH, rectSize - BG_STROKE_WIDTH, rectSize - BG_STROKE_WIDTH)
        // In Canvas angles, 270 degrees points straight up, so both arcs start at the top.
        canvas.drawArc(pathOval, 270f, 360f, false, bgPaint)
        canvas.drawArc(pathOval, 270f, swipeAngle, false, mainPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Only the height is used, and the width spec is ignored, so both dimensions come from the
        // same value.
        rectSize = height.toFloat()
        setMeasuredDimension(heightMeasureSpec, heightMeasureSpec)
    }

    fun setOnLoadingEndListener(callback: OnLoadingEndListener) {
        this.callback = callback
    }

    fun start() {
        // Animating integers 0 to 3600 and dividing by 10 gives steps of 0.1 degrees; for example,
        // 1800 becomes a 180-degree half ring.
        animator = ValueAnimator.ofInt(0, 3600)
        animator?.apply { interpolator = AccelerateDecelerateInterpolator() }
        animator?.apply { duration = 2000 }
        animator?.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Int
            swipeAngle = animatedValue / 10f
            invalidate()
        }
        animator?.addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // cancel() also triggers onAnimationEnd, so this check separates a finished run
                // (3600 / 10f is exactly 360f) from a cancelled one.
                if (swipeAngle == 360f) {
                    callback?.onLoadingEnd()
                }
            }
        })
        animator?.start()
    }

    fun stop() {
        // Reset after cancelling so the ring redraws empty.
        animator?.cancel()
        swipeAngle = 0f
        invalidate()
    }

    interface OnLoadingEndListener {
        fun onLoadingEnd()
    }
}
