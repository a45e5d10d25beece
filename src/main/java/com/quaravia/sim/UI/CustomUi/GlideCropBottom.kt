/*
 * Draws a Glide image scaled to fill the target width and anchored at the top-left, so any part
 * that overflows the target height is cut off at the bottom. transform takes a bitmap of the
 * output size from Glide's pool and hands it to cropBottom as the canvas to draw on. Afterwards
 * transform returns that pooled bitmap to the pool whenever cropBottom gave back a different
 * bitmap.
 */
package com.quaravia.sim.UI.CustomUi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

import com.quaravia.sim.Common.Utility.ALog
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

class GlideCropBottom(private val context: Context) : BitmapTransformation(context) {

    val PAINT_FLAGS = Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG

    /**
     * Glide uses this string as part of the cache key, so changing it makes earlier cached results
     * of this transformation unusable.
     */
    override fun getId(): String {
        return "cropBottom"
    }

    protected override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        val inBitmap = pool.get(outWidth, outHeight, if ((toTransform.config != null))  toTransform.config else Bitmap.Config.ARGB_8888)
        val cropped = cropBottom(inBitmap, toTransform, outWidth, outHeight)

        // Return the unused pooled bitmap, or recycle it if the pool rejects it
        if (inBitmap != null && inBitmap != cropped) {
            if (!pool.put(inBitmap)) {
                inBitmap.recycle()
            }
        }

        return cropped
    }

    private fun cropBottom(recycled: Bitmap?, toCrop: Bitmap?, width: Int, height: Int): Bitmap? {
        if (toCrop == null) return null
        // A source that already has the exact target size is returned as is, and transform then
        // gives the unused pooled bitmap back.
        if (toCrop.width == width && toCrop.height == height) return toCrop

        // A single factor taken from the widths is used for both axes, so the aspect ratio is
        // kept. For example, a 500x1000 source with a 250x300 target gives a scale of 0.5. The
        // image is drawn at 250x500, and only its top 300 rows land on the result.
        val scaleX = width.toFloat() / toCrop.width
        ALog.d("glideCrop", "toCrop.width = " + toCrop.width)
        ALog.d("glideCrop", "toCrop.width = " + toCrop.height)
        ALog.d("glideCrop", "width = " + width)
        ALog.d("glideCrop", "height = " + height)
        ALog.d("glideCrop", "scale = " + scaleX)

        val matrix = Matrix()
        matrix.setScale(scaleX, scaleX)
        matrix.postTranslate(-0f, -0f)

        // Glide's pool may return null, so a new bitmap is created in that case.
        val result = if (recycled != null) recycled else Bitmap.createBitmap(width, height, getSafeConfig(toCrop))

        // Copies the source's alpha setting so transparency survives the redraw.
        TransformationUtils.setAlpha(toCrop, result)

        val canvas = Canvas(result)
        val paint = Paint(PAINT_FLAGS)
        canvas.drawBitmap(toCrop, matrix, paint)
        return result
    }

    private fun getSafeConfig(bitmap: Bitmap): Bitmap.Config {
        return if (bitmap.config != null) bitmap.config else Bitmap.Config.ARGB_8888
    }
}
