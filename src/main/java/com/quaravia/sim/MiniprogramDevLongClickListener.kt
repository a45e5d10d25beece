/*
 * Long-click listener that consumes every long click by returning true without acting.
 */
package com.quaravia.sim

import android.view.View

class MiniprogramDevLongClickListener : View.OnLongClickListener{

    override fun onLongClick(p0: View?): Boolean {
        return true
    }
}
