/*
 * Dims the touched view to half opacity while pressed or dragged and restores full opacity
 * otherwise, never consuming the event.
 */
package com.quaravia.sim.UI.CustomUi

import android.view.MotionEvent
import android.view.View

class BirdieTapEffectListener: View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        val action = event?.action
        view?.let {
            it.alpha = if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) 0.5f else 1f
        }
        return false
    }
}
