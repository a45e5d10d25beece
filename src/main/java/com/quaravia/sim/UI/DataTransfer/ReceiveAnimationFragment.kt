/*
 * Shows the data-received screen: it logs an analytics event when the view is created, fills the
 * message and OK label from app text, then plays a frame animation on the bird image and drops the
 * acorn image once it has been laid out. The view binding exists only between onCreateView and
 * onDestroyView, and most calls go through _binding?. so they do nothing outside that span. The
 * drop is scheduled through the fragment's handler, 500 ms after the acorn's first layout pass.
 * onResumeCheckingSuccess hands control back to the base class's initFragment.
 */
package com.quaravia.sim.UI.DataTransfer

import android.animation.Animator
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.R
import com.quaravia.sim.databinding.FragmentReceiveAnimationBinding

class ReceiveAnimationFragment : BaseFragment() {
    private var _binding: FragmentReceiveAnimationBinding? = null
    /**
     * Throws if read while _binding is null, so it is used only in onCreateView, right after
     * inflation.
     */
    private val binding get() = _binding!!
    /**
     * Set true at the end of setLayout; the shown code only logs it.
     */
    var setLayout = false
    /**
     * Duration of the acorn drop in milliseconds, passed to setDuration.
     */
    val DROP_TIME = 1000L
    /**
     * The no-argument Handler posts to the Looper of the thread that creates the fragment, which
     * is where the delayed drop runs.
     */
    val handler = Handler()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs every time the view is recreated, so one visit can log the event more than once.
        callbackToMain?.logFirebaseAnalytics("datap2p_receivedata")
        _binding = FragmentReceiveAnimationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed views, and later _binding?. calls become
        // no-ops.
        _binding = null
    }

    override fun convertNecessaryInfo() {

    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        callbackToMain?.showTitle(R.array.data_transfer_title)
    }

    override fun setLayoutText() {
        ALog.d("receiveAnimation", " app.receiveDataMessage = " + app.receiveDataMessage)
        _binding?.receiveText?.text = app.receiveDataMessage
        _binding?.okBtnText?.text = app.getTextByLang(R.array.common_btn_ok)
    }

    override fun setListener() {

    }

    override fun setLayout() {
        ALog.d("receiveAnimation", "setLayout = ${setLayout}")
        _binding?.birdImg1?.visibility = View.VISIBLE
        _binding?.birdImg1?.setBackgroundResource(R.drawable.transfer_animation)
        // The cast needs the drawable to be an AnimationDrawable; if _binding is null here,
        // casting null to a non-null type throws, so setLayout must run while the view exists.
        val frameAnimation: AnimationDrawable = _binding?.birdImg1?.background as AnimationDrawable
        frameAnimation.start()

        val viewTreeObserver: ViewTreeObserver? = _binding?.acornImg?.viewTreeObserver
        ALog.d("receiveAnimation", "addOnGlobalLayout")
        ALog.d("receiveAnimation", "acornImg = ${_binding?.acornImg}")
        // Waits for a layout pass so the acorn has a real position before y() is animated.
        viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener on its first call makes the drop start only once per
                // setLayout call.
                _binding?.acornImg?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                ALog.d("receiveAnimation", "animation start")
                handler.postDelayed(Runnable {
                    // y() moves the view's top to the sum of the two dimensions, for example 100
                    // px plus 20 px puts it at 120 px, and the accelerating interpolator makes it
                    // speed up as it falls.
                    _binding?.acornImg?.animate()?.y(resources.getDimension(R.dimen.receive_anim_acorn_move) + resources.getDimension(R.dimen.receive_anim_acorn2_img_margin_top))?.setDuration(DROP_TIME)?.setInterpolator(AccelerateInterpolator())?.setListener(object : Animator.AnimatorListener{
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                    })
                }, 500)

            }
        })

        // OK asks the main screen to perform its back navigation.
        _binding?.okBtn?.setOnClickListener {
            callbackToMain?.fragmentBackBtnPressed()
        }

        setLayout = true
    }

    override fun onResumeCheckingSuccess() {
        // Calling initFragment again reruns setLayout, which adds a new layout listener and
        // schedules another drop.
        initFragment()
    }
}
