/*
 * For a SpecialEditText: while the field is enabled, returns false so the view handles the touch
 * itself; while disabled, the event goes to the fragment's mDetector.
 */
package com.quaravia.sim.UI.Setting

import android.view.MotionEvent
import android.view.View
import com.quaravia.sim.UI.CustomUi.SpecialEditText

class KeyboardTouchListener(private var view: View, private var fragment: PersonalInfoFragment) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if ((view as SpecialEditText).isEnabled) {
            return false
        }
        return fragment.mDetector.onTouchEvent(event)
    }
}
