/*
 * Completes hiding the loading view when its animation ends. It sets the view to GONE, clears the
 * activity's isLoading flag and resets loadingProgress to 0, then notifies the optional callback
 * with null.
 */
package com.quaravia.sim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class HideLoadingAnimatorListener(activity: MainActivity, callback: CommonCallback?) :
    AnimatorListenerAdapter() {
    var activity: MainActivity? = null
    var callback: CommonCallback? = null
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        //only when this animation ends the loading is really hidden
        activity!!._binding?.activityMainContent?.loadingView?.visibility = View.GONE
        activity!!.isLoading = false
        activity!!.loadingProgress = 0
        ALog.d("loadingDebug", "Actually hide loading")
        // The callback runs after the reset, so anything it starts already sees isLoading false
        // and the view gone.
        callback?.onSuccess(null)
    }

    init {
        this.activity = activity
        this.callback = callback
    }
}
