/*
 * Hosts a camera preview surface that, while measuring, picks a supported preview size through the
 * companion's chooseOptimalSize, which tries an aspect ratio test first and height distance alone
 * second. The chosen size is kept in a field across measure passes, and default SurfaceView
 * measurement runs only while it is null.
 */
package hk.com.zalsalia.birdiescanner.deprecated

import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceView
import android.view.View
import kotlin.math.abs

class DeprecatedScannerPreview : SurfaceView {
    public var camera: Camera? = null;

    companion object SizeChooser {

        // Picks the size whose aspect ratio is within 0.05 of the target and whose height is closest;
        // falls back to the closest height alone when no size matches the ratio.
        public fun chooseOptimalSize(list: List<Camera.Size>?, targetWidth: Int, targetHeight: Int): Camera.Size?
        {

            // Computed and logged before the null check, so even a null list produces this log
            // line.
            val targetRatio: Double = targetHeight.toDouble() / targetWidth.toDouble()
            val message = "targetRatio h.toDouble() / w = ($targetRatio)"
            Log.e("ScannerPreview", message)
            if (list == null) {
                return null
            }
            var optimalSize: Camera.Size? = null
            var minDiff: Double = Double.MAX_VALUE
            for (size in list.sortedWith(WidthComparator())) {
                Log.e("ScannerPreview", "Supported Size Width, Height  = (${size.width}, ${size.height})")
                val ratio = size.width.toDouble() / size.height.toDouble()
                Log.e("ScannerPreview", "ratio w/h = ($ratio)")
                // Strict less-than keeps the earlier, wider size on ties: for targetHeight 600,
                // sizes 1280x720 and 640x480 both differ by 120, so 1280x720, visited first,
                // stays.
                if (!(abs(ratio - targetRatio) > 0.05) && abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size
                    minDiff = abs(size.height - targetHeight).toDouble()
                }
            }
            // An empty list reaches here and also gives the second pass nothing to visit, so null
            // is returned.
            if (optimalSize == null) {
                Log.e("ScannerPreview", "optimalSize == null = (${true})")
                minDiff = Double.MAX_VALUE
                val iterator = list.sortedWith(WidthComparator()).iterator()
                while (iterator.hasNext()) {
                    val candidate = iterator.next() as Camera.Size
                    if (abs(candidate.height - targetHeight) < minDiff) {
                        optimalSize = candidate
                        minDiff = abs(candidate.height - targetHeight).toDouble()
                    }
                }
            }
            return optimalSize
        }

        // Orders sizes by descending width.
        public class WidthComparator() : Comparator<Camera.Size> {
            override fun compare(o1: Camera.Size?, o2: Camera.Size?): Int {
                // Swapping o2 and o1 puts larger widths first; equal widths give 0 and keep list
                // order because sortedWith is stable, while a null size throws.
                return o2!!.width.compareTo(o1!!.width)
            }
        }
    }

    private var supportedSizes: List<Camera.Size>? = camera?.parameters?.supportedPreviewSizes
    private var optimalSize: Camera.Size? = null

    constructor (context: Context): super(context){
        holder
    }


    /**
     * Also emits a (Context, AttributeSet) constructor, the form layout inflation calls, with
     * defTheme 0.
     */
    @JvmOverloads
    constructor (context: Context, attributes: AttributeSet, defTheme: Int = 0 )
        : super( context, attributes, defTheme )
    {
        holder
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize gives the spec size under EXACTLY, the smaller of minimum and spec size
        // under AT_MOST, and the minimum under UNSPECIFIED.
        val width = View.resolveSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = View.resolveSize(suggestedMinimumHeight, heightMeasureSpec)
        // With no supported sizes, any size chosen on an earlier pass is reused.
        if (supportedSizes != null) {
            optimalSize = SizeChooser.chooseOptimalSize(supportedSizes, width, height)
        }
        if (optimalSize != null) {
            val optimalHeight = optimalSize!!.height
            if (optimalHeight < optimalSize!!.width) {
                val previewWidth = optimalSize!!.width
                val previewHeight = optimalSize!!.height
            } else {
                val previewHeight = optimalSize!!.height
                val previewWidth = optimalSize!!.width
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
