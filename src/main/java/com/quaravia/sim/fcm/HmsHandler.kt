/*
 * Companion functions accept a Context they never read; hasPlayServices always reports true and
 * getToken returns a constant.
 */
package com.quaravia.sim.fcm

import android.content.Context

class HmsHandler {
    companion object {
        fun initHuawei(context: Context) {

        }

        fun hasPlayServices(context: Context): Boolean {
            return true
        }

        fun getToken(context: Context): String {
            return ""
        }
    }
}
