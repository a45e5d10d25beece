/*
 * Shows a transferring animation and, after a fixed delay, leaves for the data-transfer screen and
 * reports success. setLayoutBeforeNetworkRequest disables the main button. setLayout waits for
 * animationImg's first layout, starts the frame animation and posts a runnable that re-enables the
 * button, navigates and shows a dialog. The public name and data must be set by the caller before
 * the runnable fires, because both are inserted into the dialog text.
 */
package com.quaravia.sim.UI.DataTransfer

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.R
import com.quaravia.sim.databinding.FragmentTransferAnimationBinding

class TransferAnimationFragment : BaseFragment() {
    private var _binding: FragmentTransferAnimationBinding? = null
    private val binding get() = _binding!!
    /**
     * Delay in milliseconds between the start of the animation and the success step.
     */
    val ANIMATION_TIME = 5000L
    /**
     * Replaces every ##1 in the success text; data replaces every ##2. Both default to empty
     * strings.
     */
    var name: String = ""
    var data: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentTransferAnimationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun convertNecessaryInfo() {

    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu(false)
        // The button stays disabled until the delayed runnable calls enableMainBtn.
        callbackToMain?.disableMainBtn()
    }

    override fun setLayoutText() {
        _binding?.transferText?.text = app.getTextByLang(R.array.data_transfer_transferring)
    }

    override fun setListener() {
    }

    override fun setLayout() {
        val viewTreeObserver: ViewTreeObserver? = _binding?.animationImg?.viewTreeObserver
        viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on its first call, so only the first layout pass starts the animation
                // and schedules the runnable.
                _binding?.animationImg?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                _binding?.animationImg?.setBackgroundResource(R.drawable.transfer_animation)
                val frameAnimation: AnimationDrawable = _binding?.animationImg?.background as AnimationDrawable
                frameAnimation.start()
                // This runnable is not removed in onDestroyView, so enableMainBtn and the dialog
                // still run after the view is gone; only the navigation checks isAdded.
                val handler = Handler()

                // After ANIMATION_TIME (5000 ms), re-enables the main button, navigates to data
                // transfer unless Back already left this page, and shows the success dialog.
                handler.postDelayed(Runnable {
                    callbackToMain?.enableMainBtn()
                    if (isAdded) callbackToMain?.goToDataTransfer()

                    // Case-sensitive replacement wraps each value in a font tag; with a template
                    // "Sent ##2 to ##1", name "A" and data "1GB", the result is "Sent <font
                    // color='#F47821'>1GB</font> to <font color='#F47821'>A</font>".
                    val dialogMessage = app.getTextByLang(R.array.data_transfer_transfer_success_desc2_android)
                        .replace("##1","<font color='#F47821'>" + name + "</font>",false).replace("##2", "<font color='#F47821'>" + data + "</font>",false)
                    ALog.d("debug","dialogMessage = " + dialogMessage)
                    callbackToMain?.showInfoDialog2(0 , 0, null, false, null, app.getTextByLang(R.array.data_transfer_transfer_success), dialogMessage)
                }, ANIMATION_TIME)
            }
        })
    }

    override fun onResumeCheckingSuccess() {
        initFragment()
    }

}
