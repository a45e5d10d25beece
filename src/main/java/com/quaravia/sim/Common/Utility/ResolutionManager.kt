package com.quaravia.sim.Common.Utility

import android.graphics.Point
import com.quaravia.sim.BirdieApplication
import kotlin.math.min

/** Sizes pictures are brought to before they are uploaded. */
object ResolutionManager {

    private const val PROFILE_PIC_MAX_SIDE = 1024

    /** A square as wide as the screen, at most PROFILE_PIC_MAX_SIDE pixels a side. */
    fun getProfilePicMaxSize(app: BirdieApplication): Point {
        val side = min(app.resources.displayMetrics.widthPixels, PROFILE_PIC_MAX_SIDE)
        return Point(side, side)
    }
}
