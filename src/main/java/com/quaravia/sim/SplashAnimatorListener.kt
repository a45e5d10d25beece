/*
 * When the splash animation ends, waits 1300 ms, then moves and shrinks the splash bird and text
 * images over 400 ms toward the action bar area. 1310 ms after that, it hides the splash layout
 * and clears its background and both images. Start, cancel and repeat events do nothing here.
 */
package com.quaravia.sim

import android.animation.Animator
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout

class SplashAnimatorListener (
    private val handler: Handler,
    private val activity: MainActivity,
    private val layout: RelativeLayout
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        handler.postDelayed({
            // x centres the bird in the layout, then shifts it left by 2/7.3 of the text width:
            // for layout 1080, bird 300 and text 700 it is 540 - 150 - 191.8 = 198.2. y lifts it
            // by about half its height and adds half the action bar height.
            activity._binding?.activityMainContent?.splashBird
                ?.animate()
                ?.x((layout.width / 2 - (activity._binding?.activityMainContent?.splashBird?.width ?: 0) / 2 - ((activity._binding?.activityMainContent?.splashText?.width ?: 0)*2/7.3)).toFloat())
                ?.y(-(activity._binding?.activityMainContent?.splashBird?.height ?: 0) / 2.1f + activity.resources.getDimension(R.dimen.common_action_bar_height) / 2)
                ?.setDuration(400)
                ?.scaleX(0.52f)
                ?.scaleY(0.52f)
                ?.start()

            // x centres the text, then shifts it right by 1/6.9 of its width: for layout 1080 and
            // text 700 it is 540 - 350 + 101.4 = 291.4.
            activity._binding?.activityMainContent?.splashText
                ?.animate()
                ?.x((layout.width / 2 - (activity._binding?.activityMainContent?.splashText?.width ?: 0) / 2 + (activity._binding?.activityMainContent?.splashText?.width ?: 0) / 6.9).toFloat())
                ?.y(-(activity._binding?.activityMainContent?.splashText?.height ?: 0) / 2.05f  + activity.resources.getDimension(R.dimen.common_action_bar_height) / 2)
                ?.setDuration(400)
                ?.scaleX(0.63f)
                ?.scaleY(0.63f)
                ?.start()

            // The 1310 ms delay outlasts the 400 ms moves, so the splash is hidden well after both
            // images reach their end positions.
            handler.postDelayed({
                layout?.visibility = View.GONE
                layout?.setBackgroundResource(android.R.color.transparent)
                activity._binding?.activityMainContent?.splashBird?.setImageResource(android.R.color.transparent)
                activity._binding?.activityMainContent?.splashText?.setImageResource(android.R.color.transparent)

            }, 1310)
        }, 1300)
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
