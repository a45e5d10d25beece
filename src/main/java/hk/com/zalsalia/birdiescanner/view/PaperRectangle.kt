package hk.com.zalsalia.birdiescanner.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.detection.DocumentCorners
import org.opencv.core.Point

/**
 * Overlay that outlines a detection (card or face) over the camera preview. The points are in this
 * view's pixels; the one-letter members are the ones the overlay updaters use.
 */
open class PaperRectangle : View {
    open val DEFAULT_COLOR: Int = Color.CYAN

    // frame pixels per view pixel, on x and on y
    var d: Double = 1.0
    var e: Double = 1.0

    // top-left, top-right, bottom-right, bottom-left
    var f: Point = Point()
    var g: Point = Point()
    var h: Point = Point()
    var i: Point = Point()

    // the outline drawn in onDraw
    val j: Path = Path()

    val topLeft: Point get() = f
    val topRight: Point get() = g
    val bottomRight: Point get() = h
    val bottomLeft: Point get() = i

    var newHKID: Boolean = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)
    constructor(context: Context, attributes: AttributeSet, defTheme: Int) : super(context, attributes, defTheme)

    /** Corners detected: takes copies of the frame corners, scales them to this view and outlines them. */
    fun a(corners: DocumentCorners) {
        d = corners.size.width / measuredWidth
        e = corners.size.height / measuredHeight
        f = corners.corners.getOrNull(0)?.clone() ?: Point()
        g = corners.corners.getOrNull(1)?.clone() ?: Point()
        h = corners.corners.getOrNull(2)?.clone() ?: Point()
        i = corners.corners.getOrNull(3)?.clone() ?: Point()
        c()
        j.reset()
        j.moveTo(f.x.toFloat(), f.y.toFloat())
        j.lineTo(g.x.toFloat(), g.y.toFloat())
        j.lineTo(h.x.toFloat(), h.y.toFloat())
        j.lineTo(i.x.toFloat(), i.y.toFloat())
        j.close()
        invalidate()
    }

    /** Corners not detected. */
    fun b() = hide()

    /** Scales the corners from frame pixels to view pixels. */
    fun c() {
        for (p in listOf(f, g, h, i)) {
            p.x /= d
            p.y /= e
        }
    }

    /** Clears the outline. */
    fun hide() {
        j.reset()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = DEFAULT_COLOR
        canvas.drawPath(j, paint)
    }
}
