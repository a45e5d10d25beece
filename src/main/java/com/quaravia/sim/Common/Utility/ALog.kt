package com.quaravia.sim.Common.Utility

import android.util.Log
import com.zalsalia.Config

/** The app's logger: debug and info lines are printed only when Config.PRINT_DDMS is on, errors always. */
object ALog {
    private const val JSON_TAG = "ALog-json"

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        if (Config.PRINT_DDMS) Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        if (Config.PRINT_DDMS) Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag, msg.toString())
    }

    @JvmStatic
    fun json(s: String?) {
        if (Config.PRINT_DDMS) Log.d(JSON_TAG, s.toString())
    }
}
