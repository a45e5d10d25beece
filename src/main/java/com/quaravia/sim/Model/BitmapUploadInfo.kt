/*
 * Pairs a nullable bitmap with a file name and an optional title.
 */
package com.quaravia.sim.Model

import android.graphics.Bitmap

data class BitmapUploadInfo(
        var bitmap: Bitmap?,
        var fileName: String,
        val title:String?
    )
