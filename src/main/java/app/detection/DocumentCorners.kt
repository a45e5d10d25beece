/*
 * Pairs an ordered list of possibly null corner points with a frame size.
 */
package app.detection

import org.opencv.core.Point
import org.opencv.core.Size

data class DocumentCorners(
	val corners: List<Point?>,
	val size: Size
) {
	override fun toString(): String = "Corners(corners=$corners, size=$size)"
}
