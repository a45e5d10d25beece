/*
 * Draws a half-circle gauge: a grey outer arc, dashed grey lines tracing both edges of the
 * progress band, a coloured progress arc, an optional pointer bitmap at the progress tip, and a
 * bitmap near the centre. All geometry comes from the measured width: onMeasure sets height to
 * width/2, then runs scaledValueInit, paintScale, ovalInit, pathInit and bitmapMatrixInit in that
 * order, since each reads values the earlier ones set. toPercent turns 0..100 into a sweep of
 * 0..180 degrees in changeToAngle, and updateMatrix re-places the pointer from that angle before
 * each invalidate. setStyle swaps the progress colour and the pointer image.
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
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.quaravia.sim.R

import kotlin.math.cos
import kotlin.math.sin

class CircleMeter : View {
    /**
     * Constructors give these paints only colour and stroke style; stroke widths and the dash
     * effect come later in paintScale, once the size is known.
     */
    internal var outPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    internal var mainPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    internal var dashPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Bounding boxes for drawArc; each reaches below the baseline, so drawing from 180° with a
     * 180° sweep gives only the upper half.
     */
    internal val outOval = RectF()
    internal val mainOval = RectF()
    internal val outDashOval = RectF()
    internal val inDashOval = RectF()

    internal val leftDashPath = Path()
    internal val rightDashPath = Path()

    /**
     * Set only in onMeasure, where height is always width / 2.
     */
    internal var width = 0f
    internal var height = 0f

    // for algorithm and dp computation
    internal var scaleFactor = 0f
    /**
     * Each is its reference constant times scaleFactor (width / 1080); at width 540 the factor is
     * 0.5, giving 10, 30, 45 and 10.
     */
    internal var scaledOutStrokeWidth = 0f
    internal var scaledOutMainStrokeDistance = 0f
    internal var scaledMainStrokeWidth = 0f
    internal var scaledPadding = 0f
    /**
     * Distance from the view centre to the pointer tip; at width 540 it is 270 - (20 + 30) = 220.
     */
    internal var radius = 0f

    // the stroke width of out circle
    internal val OUT_STROKE_WIDTH = 20f

    // the distance between outer stroke and main stroke
    internal val OUT_MAIN_STROKE_DISTANCE = 60f

    // the stroke width of main circle
    internal val MAIN_STROKE_WIDTH = 90f
    /**
     * Unlike the other widths this one is never multiplied by scaleFactor, so dash lines keep a
     * fixed thickness.
     */
    internal val DASH_STROKE_WIDTH = 3f


    // the distance between parent and meter board
    internal val PADDING = 20f

    // the size of the bird in the middle. Scale is the actual pixel of bitmap.
    internal val REFERENCE_SCALE = 1080f
    /**
     * Target on-screen widths at the 1080 reference: the centre bitmap is 162 and the pointer 400,
     * both multiplied by scaleFactor.
     */
    internal val REFERENCE_BIRD_SCALE = 162f
    internal val REFERENCE_POINTER_SCALE = 400f

    /**
     * currentValue runs 0..1000 (tenths of a percent) and changeToAngle is that value times 180 /
     * 1000; the defaults show a full gauge.
     */
    var currentValue = 1000
    var changeToAngle = 180.0f

    /**
     * Null after setStyle gets 0; updateMatrix then returns early and onDraw skips the pointer.
     */
    internal var pointer: Bitmap? = null

    internal val pointerMatrix = Matrix()

    internal val midBirdMatrix = Matrix()
    internal var midBird: Bitmap

    constructor(context: Context) : super(context) {
        pointer = BitmapFactory.decodeResource(resources, R.drawable.meter_pointer)
        midBird = BitmapFactory.decodeResource(resources, R.drawable.usage_meter_birdie_ball_01)
        paintInit()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        pointer = BitmapFactory.decodeResource(resources, R.drawable.meter_pointer)
        midBird = BitmapFactory.decodeResource(resources, R.drawable.usage_meter_birdie_ball_01)
        paintInit()
    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle){
        pointer = BitmapFactory.decodeResource(resources, R.drawable.meter_pointer)
        midBird = BitmapFactory.decodeResource(resources, R.drawable.usage_meter_birdie_ball_01)
        paintInit()
    }

    /**
     * Scales the centre bitmap to 162 * scaleFactor wide and anchors it at its horizontal middle,
     * 1.35 half-heights down. It then moves that anchor to the view centre, lowered by half the
     * summed stroke, gap and padding sizes (at width 1080: 270 + 190 / 2 = 365).
     */
    private fun bitmapMatrixInit() {
        var birdScale = REFERENCE_BIRD_SCALE * scaleFactor / midBird.width
        midBirdMatrix.reset()
        midBirdMatrix.setScale(birdScale, birdScale)
        midBirdMatrix.postTranslate(
            -midBird.width.toFloat() / 2 * birdScale,
            -midBird.height.toFloat() / 2 * birdScale * 1.35f
        )
        midBirdMatrix.postTranslate(width / 2, height / 2 + (scaledOutStrokeWidth + scaledOutMainStrokeDistance + scaledMainStrokeWidth + scaledPadding) / 2)

        // The pointer also depends on the freshly scaled values, so its matrix is rebuilt here
        // too.
        updateMatrix()
    }

    /**
     * mainOval sits one more outer stroke plus the gap inside outOval. The dash ovals sit half a
     * main stroke outside and inside mainOval, pulled 1 px inward, so the dashes trace both edges
     * of the centred progress band.
     */
    private fun ovalInit() {
        outOval.set(
            scaledOutStrokeWidth + scaledPadding,
            scaledOutStrokeWidth + scaledPadding,
            width - scaledOutStrokeWidth - scaledPadding,
            2 * height - scaledPadding * 2
        )
        mainOval.set(
            scaledOutStrokeWidth * 2 + scaledOutMainStrokeDistance + scaledPadding,
            scaledOutStrokeWidth * 2 + scaledOutMainStrokeDistance + scaledPadding,
            width - scaledOutStrokeWidth * 2 - scaledOutMainStrokeDistance - scaledPadding,
            2 * (height - scaledOutStrokeWidth - scaledPadding) - scaledOutMainStrokeDistance
        )
        outDashOval.set(
            scaledOutStrokeWidth * 2 + scaledOutMainStrokeDistance - scaledMainStrokeWidth / 2 + scaledPadding + 1,
            scaledOutStrokeWidth * 2 + scaledOutMainStrokeDistance - scaledMainStrokeWidth / 2 + scaledPadding + 1,
            width - scaledOutStrokeWidth * 2 - scaledOutMainStrokeDistance + scaledMainStrokeWidth / 2 - scaledPadding - 1,
            2 * (height - scaledOutStrokeWidth - scaledPadding) - scaledOutMainStrokeDistance + scaledMainStrokeWidth / 2 - 1
        )

        inDashOval.set(
            scaledOutStrokeWidth * 2 + scaledOutMainStrokeDistance + scaledMainStrokeWidth / 2 + scaledPadding - 1,
            scaledOutStrokeWidth * 2 + scaledOutMainStrokeDistance + scaledMainStrokeWidth / 2 + scaledPadding - 1,
            width - scaledOutStrokeWidth * 2 - scaledOutMainStrokeDistance - scaledMainStrokeWidth / 2 - scaledPadding + 1,
            2 * (height - scaledOutStrokeWidth - scaledPadding) - scaledOutMainStrokeDistance - scaledMainStrokeWidth / 2 + 1
        )

    }

    private fun paintInit() {

        outPaint.color = 0xffdadada.toInt()
        outPaint.style = Paint.Style.STROKE
        outPaint.isDither = true


        mainPaint.color = 0xfff47821.toInt()
        mainPaint.style = Paint.Style.STROKE
        mainPaint.isDither = true


        dashPaint.color = 0xffdadada.toInt()
        dashPaint.style = Paint.Style.STROKE
        dashPaint.isDither = true

    }

    /**
     * Dashes and gaps are both 40 * scaleFactor long, e.g. 20 px each at width 540.
     */
    private fun paintScale() {

        outPaint.strokeWidth = scaledOutStrokeWidth
        mainPaint.strokeWidth = scaledMainStrokeWidth
        dashPaint.strokeWidth = DASH_STROKE_WIDTH

        dashPaint.pathEffect = DashPathEffect(
            floatArrayOf(
                scaleFactor * 40.0f,
                scaleFactor * 40.0f
            ), 0.0f
        )

    }

    /**
     * Short horizontal segments on the baseline (y = height) spanning the progress band's width,
     * one at each end; the right one mirrors the left x and also subtracts the padding.
     */
    private fun pathInit() {
        leftDashPath.reset()
        rightDashPath.reset()
        leftDashPath.moveTo(
            scaledOutStrokeWidth * 2 + scaledOutMainStrokeDistance - scaledMainStrokeWidth / 2,
            height
        )
        leftDashPath.lineTo(
            scaledOutStrokeWidth * 2 + scaledOutMainStrokeDistance + scaledMainStrokeWidth / 2,
            height
        )

        rightDashPath.moveTo(
            width - (scaledOutStrokeWidth * 2 + scaledOutMainStrokeDistance - scaledMainStrokeWidth / 2) - scaledPadding,
            height
        )
        rightDashPath.lineTo(
            width - (scaledOutStrokeWidth * 2 + scaledOutMainStrokeDistance + scaledMainStrokeWidth / 2) - scaledPadding,
            height
        )
    }

    private fun scaledValueInit() {
        scaleFactor = width / REFERENCE_SCALE
        scaledOutStrokeWidth = OUT_STROKE_WIDTH * scaleFactor
        scaledOutMainStrokeDistance = OUT_MAIN_STROKE_DISTANCE * scaleFactor
        scaledMainStrokeWidth = MAIN_STROKE_WIDTH * scaleFactor
        scaledPadding = PADDING * scaleFactor

        radius = height - (scaledOutStrokeWidth * 2 + scaledOutMainStrokeDistance)

    }

    /**
     * The angle is measured from the right end: changeToAngle 180 gives radian 0, so the tip is at
     * (width / 2 + radius, height). Angle 90 gives π/2, so the tip is at (width / 2, height -
     * radius). postY uses width / 2, which equals height.
     */
    private fun updateMatrix() {

        if (pointer == null) {
            return
        }

        val radian = (180.0f - changeToAngle).toDouble() * Math.PI / 180

        val postX = (radius * cos(radian) + width / 2).toFloat()
        val postY = (width / 2 - radius * sin(radian)).toFloat()

        val POINTER_SCALE = REFERENCE_POINTER_SCALE * scaleFactor

        val pointerScale = POINTER_SCALE / pointer!!.width

        pointerMatrix.reset()
        pointerMatrix.setScale(pointerScale, pointerScale)

        // Anchors the scaled pointer at 17/25 of its width, shifted left by the padding, and at
        // its vertical middle, so rotation and placement pivot there.
        pointerMatrix.postTranslate(
            -pointer!!.width.toFloat()*17/25*pointerScale-scaledPadding,
            -pointer!!.height.toFloat() / 2 * pointerScale
        )
        // Rotates by -(180 - angle) degrees: none at a full gauge, -180 at zero, so the bitmap
        // lines up with the radius.
        pointerMatrix.postRotate((180.0f - changeToAngle) * -1)

        pointerMatrix.postTranslate(postX, postY)

    }

    /**
     * Draws back to front, so the pointer and centre bitmap lie over the arcs. The progress arc
     * starts at the left end and sweeps clockwise through the top by changeToAngle degrees.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawArc(outOval, 180f, 180.0f, false, outPaint)
        canvas.drawArc(inDashOval, 180f, 180.0f, false, dashPaint)
        canvas.drawArc(outDashOval, 180f, 180.0f, false, dashPaint)
        canvas.drawPath(rightDashPath, dashPaint)
        canvas.drawArc(mainOval, 180f, changeToAngle, false, mainPaint)
        if (pointer != null) {
            canvas.drawBitmap(pointer!!, pointerMatrix, null)
        }

        canvas.drawBitmap(midBird, midBirdMatrix, null)
    }

    /**
     * Ignores the height spec and reports 1.05 × width / 2, e.g. 567 for width 1080, leaving a
     * little room below the baseline.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        width = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        height = width / 2

        scaledValueInit()
        paintScale()

        ovalInit()
        pathInit()
        bitmapMatrixInit()

        setMeasuredDimension(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                (height * 1.05f).toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }

    /**
     * meter is a drawable resource id, and 0 removes the pointer; the matrix is rebuilt before
     * redraw so a new bitmap size is rescaled.
     */
    fun setStyle(color: Int, meter: Int) {
        mainPaint.color = color

        if (meter == 0) {
            pointer = null
        } else {
            pointer = BitmapFactory.decodeResource(resources, meter)
        }
        updateMatrix()
        invalidate()
    }

    /**
     * Values outside 0..100 are ignored. per is multiplied by 10, so 40 ends at 400 and 72°. When
     * animated, the value moves over 2 s from 1000 to that target. Otherwise both endpoints are
     * equal, so the listener still sets the value, angle and matrix through the animator.
     */
    fun toPercent(per: Int, animate: Boolean = false) {
        if (per <= 100 && per >= 0) {

            if (animate) {

                val animator = ValueAnimator.ofInt(1000, per * 10)
                animator.duration = 2000
                animator.addUpdateListener {
                    currentValue = it.animatedValue as Int
                    changeToAngle = ((it.animatedValue as Int) * 180.0f / 1000)
                    updateMatrix()
                    invalidate()
                }
                animator.start()

            } else {
                val animator = ValueAnimator.ofInt(per * 10, per * 10)
                animator.duration = 2000
                animator.addUpdateListener {
                    currentValue = it.animatedValue as Int
                    changeToAngle = ((it.animatedValue as Int) * 180.0f / 1000)
                    updateMatrix()
                    invalidate()
                }
                animator.start()

            }

        }
    }
}
