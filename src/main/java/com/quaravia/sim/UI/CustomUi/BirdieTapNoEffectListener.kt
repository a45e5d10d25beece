/*
 * Touch listener that changes nothing and returns false, so normal touch handling always proceeds.
 */
package com.quaravia.sim.UI.CustomUi

import android.view.MotionEvent
import android.view.View

class BirdieTapNoEffectListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?) = false
}
