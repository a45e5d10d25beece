/*
 * Runnable that advances the fragment's email-verification countdown by one tick each time it
 * runs.
 */
package com.quaravia.sim.UI.Setting

class EmailVerifyCountdownRunnable(private var fragment: PersonalInfoFragment) : Runnable {
    override fun run() {
        fragment.emailVerifyCountdownTick()
    }
}
