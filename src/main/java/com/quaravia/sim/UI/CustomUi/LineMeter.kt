/*
 * Draws a wedge-shaped meter: a dashed right triangle rising from bottom-left to right, a filled
 * triangle of the same slope up to the current value, and a pointer bitmap at the fill's edge.
 * onMeasure derives every size from the measured width and height, then rebuilds paints, paths and
 * the pointer matrix in that order. toPercent maps 0–100 to an internal 0–1000 value and updates
 * the fill path and pointer matrix on each animator frame. It then invalidates the view so onDraw
 * repaints.
 */
package com.quaravia.sim.UI.CustomUi

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.quaravia.sim.R

class LineMeter : View {

    internal lateinit var meterPaint: Paint
    internal lateinit var dashPaint: Paint
    internal val dashPath = Path()
    internal val meterPath = Path()

    internal val PADDING_TOP = 5f
    internal val PADDING_END = 40f
    internal val DASH_STROKE_WIDTH = 3f
    internal val REFERENCE_SCALE = 1080f
    internal val REFERENCE_POINTER_SCALE = 65f
    internal val REFERENCE_POINTER_HEIGHT = 65f
    internal val matrix = Matrix()
    internal var shouldDrawPointer = true

    internal var width: Float = 0.toFloat()
    internal var height: Float = 0.toFloat()
    internal var scaleFactor: Float = 0.toFloat()
    internal var scaleFactorHeight: Float = 0.toFloat()
    internal var scaledPaddingTop: Float = 0.toFloat()
    internal var scaledPaddingEnd: Float = 0.toFloat()
    internal var scaledDashStrokeWidth: Float = 0.toFloat()
    internal var currentPercent: Float = 0.toFloat()
    /**
     * Slope of the wedge, height divided by width, which is shared by the dashed outline and the
     * fill.
     */
    var tanAngle: Float = 0.toFloat()
    /**
     * Internal scale from 0 to 1000, where 1000 is a full meter and is the starting value.
     */
    var currentValue: Int = 1000
    internal var pointer: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.meter_pointer_vertical)

    private fun bitmapMatrixInit() {
        updateMatrix()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
    }

    private fun paintInit() {
        dashPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        dashPaint.color = -+2_434_342
        dashPaint.style = Paint.Style.STROKE
        dashPaint.isDither = true
        dashPaint.strokeWidth = DASH_STROKE_WIDTH
        // The dash and gap lengths grow with scaleFactor, so scaledValueInit must run before this.
        dashPaint.pathEffect = DashPathEffect(floatArrayOf(40 * scaleFactor, 40 * scaleFactor), 0f)

        meterPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        meterPaint.strokeWidth = 1f
        meterPaint.color = -755679
        meterPaint.style = Paint.Style.FILL_AND_STROKE
        meterPaint.isAntiAlias = true
        meterPaint.isDither = true
    }

    private fun pathInit() {
        meterPath.fillType = Path.FillType.EVEN_ODD


        // This reduces to REFERENCE_POINTER_SCALE * scaleFactor, which is 65 px on a 1080-px-wide
        // view whatever the bitmap's real width. Half of it is kept free at the right edge for the
        // pointer.
        val pointerScaledWidth = pointer.width * (REFERENCE_POINTER_SCALE * scaleFactor / pointer.width)
        val scaledPointerWidth2 = pointerScaledWidth / 2

        dashPath.reset()
        dashPath.moveTo(0f, height)
        dashPath.lineTo(width - scaledPointerWidth2, height)
        dashPath.lineTo(width - scaledPointerWidth2, height - tanAngle * (width - scaledPointerWidth2))
        dashPath.close()

        updatePath(currentValue)
    }

    private fun scaledValueInit() {
        // Sizes are designed against a 1080-px-wide view and scale from there.
        scaleFactor = width / REFERENCE_SCALE
        scaleFactorHeight = height / REFERENCE_POINTER_SCALE
        scaledDashStrokeWidth = DASH_STROKE_WIDTH * scaleFactor
        scaledPaddingTop = PADDING_TOP * scaleFactorHeight
        scaledPaddingEnd = PADDING_END * scaleFactorHeight
        tanAngle = height / width
    }

    private fun updateMatrix() {
        matrix.reset()
        // Scales the pointer image so its height is 2.44 times the view's height.
        val scale = height * 2.44f / pointer.height
        matrix.setScale(scale, scale)
        // Anchor the pointer image at 2/5 of its width and 4/9 of its height
        val offsetX = pointer.width.toFloat() * 2 / 5 * scale
        val offsetY = pointer.height.toFloat() * 4 / 9 * scale
        matrix.postTranslate(-offsetX, -offsetY)


        // Moves the pointer's anchor to the fill's right edge on the bottom line.
        matrix.postTranslate(currentPercent, height)

    }

    private fun updatePath(per: Int) {
        val pointerScaledWidth = pointer.width * (REFERENCE_POINTER_SCALE * scaleFactor / pointer.width)
        // For example, a width of 1080, a height of 200 and a value of 500 give (1080 - 32.5) *
        // 500 / 1000 = 523.75. The fill's tip is then at y ≈ 200 - 0.185 * 523.75 ≈ 103.
        currentPercent = (width - pointerScaledWidth / 2) * per / 1_000f

        meterPath.reset()
        meterPath.moveTo(0f, height)
        meterPath.lineTo(currentPercent, height)
        meterPath.lineTo(currentPercent, height - tanAngle * currentPercent)
        meterPath.close()
    }

    public override fun onDraw(canvas: Canvas) {
        // Shifts all drawing right by 10 reference pixels.
        canvas.translate(10 * scaleFactor, 0f)
        canvas.drawPath(dashPath, dashPaint)
        canvas.drawPath(meterPath, meterPaint)
        if (shouldDrawPointer) canvas.drawBitmap(pointer, matrix, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        width = View.MeasureSpec.getSize(widthMeasureSpec).toFloat()
        height = View.MeasureSpec.getSize(heightMeasureSpec).toFloat()
        // Order matters: paints and paths need scaleFactor and tanAngle, and the pointer matrix
        // needs currentPercent from pathInit. Each measure redraws the meter at currentValue.
        scaledValueInit()
        paintInit()
        pathInit()
        bitmapMatrixInit()
        val w = View.MeasureSpec.makeMeasureSpec(width.toInt(), View.MeasureSpec.AT_MOST)
        val h = View.MeasureSpec.makeMeasureSpec(height.toInt(), View.MeasureSpec.AT_MOST)
        setMeasuredDimension(w, h)
    }

    fun toPercent(per: Int, animate: Boolean = false, shouldDrawPointer: Boolean = true) {
        // Values outside 0–100 are ignored, and the pointer flag is left unchanged for them.
        if (per > 100 || per < 0) return
        this.shouldDrawPointer = shouldDrawPointer
        if (animate) {
            // The animation always starts from the full value of 1000, not from the current value,
            // and runs to the target over 2 seconds.
            val vA = ValueAnimator.ofInt(1000, per * 10)
            vA.duration = 2000
            vA.addUpdateListener { animation ->
                currentValue = animation.animatedValue as Int
                updatePath(currentValue)
                updateMatrix()
                invalidate()
            }
            vA.start()
        } else {
            // Start and end are equal, so the value is applied on animator frames rather than
            // synchronously within this call.
            val vA = ValueAnimator.ofInt(per * 10, per * 10)
            vA.duration = 2000
            vA.addUpdateListener { animation ->
                currentValue = animation.animatedValue as Int
                updatePath(currentValue)
                updateMatrix()
                invalidate()
            }
            vA.start()

        }
    }


}
