package com.quaravia.sim.Common.Utility

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import androidx.exifinterface.media.ExifInterface
import com.quaravia.sim.BirdieApplication
import java.io.File
import kotlin.math.max

/** Reading, turning, scaling and marking the pictures the user picks or takes. */
object ImageManager {

    /** The longest side a picture keeps after standardiseImage. */
    private const val MAX_SIDE = 2048

    enum class ScaleOption {
        /** Fills the whole target size and cuts what sticks out on both sides of the centre. */
        CUT_EXTRA_CENTER
    }

    /** The clockwise turn (0, 90, 180 or 270) the picture's EXIF orientation asks for; 0 when unknown. */
    fun getImageAngle(path: String): Int {
        return try {
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            0
        }
    }

    fun rotateBitmap(bitmap: Bitmap, angle: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Decodes file at about the target size and brings it to exactly width x height. */
    fun scaleBitmap(file: File, width: Int, height: Int, option: ScaleOption): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, options)
        var sample = 1
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2
        options.inJustDecodeBounds = false
        options.inSampleSize = sample
        val source = BitmapFactory.decodeFile(file.absolutePath, options)
            ?: return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        return when (option) {
            ScaleOption.CUT_EXTRA_CENTER -> {
                val scale = max(width.toFloat() / source.width, height.toFloat() / source.height)
                val matrix = Matrix()
                matrix.postScale(scale, scale)
                matrix.postTranslate((width - source.width * scale) / 2f, (height - source.height * scale) / 2f)
                val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                Canvas(result).drawBitmap(source, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
                result
            }
        }
    }

    /** The picture at path upright (EXIF turn applied), its longest side at most MAX_SIDE; null if it can't be decoded. */
    fun standardiseImage(path: String): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        var sample = 1
        while (max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2
        options.inJustDecodeBounds = false
        options.inSampleSize = sample
        val bitmap = BitmapFactory.decodeFile(path, options) ?: return null
        val angle = getImageAngle(path)
        return if (angle != 0) rotateBitmap(bitmap, angle) else bitmap
    }

    /**
     * A copy of an ID picture crossed by diagonal lines, so the copy sent with a message can't be
     * used as an ID elsewhere.
     */
    fun watermarkImage(app: BirdieApplication, bitmap: Bitmap): Bitmap {
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.argb(110, 128, 128, 128)
        paint.strokeWidth = max(2f, result.width / 150f)
        val gap = max(result.width, result.height) / 6f
        var x = -result.height.toFloat()
        while (x < result.width) {
            canvas.drawLine(x, result.height.toFloat(), x + result.height, 0f, paint)
            x += gap
        }
        return result
    }
}
