/*
 * Shows a confirmation page whose title, image, description, button label and button listener are
 * supplied by the caller through setPage and stored in plain fields. onCreateView only logs an
 * analytics event and inflates the layout. The onResumeCheckingSuccess hook pushes the stored
 * values into the views and attaches the listener. setPage therefore has to run before that hook
 * to show on screen. The binding is released in onDestroyView, but the stored fields stay, so they
 * are applied again when the view is recreated.
 */
package com.quaravia.sim.UI.CustomUi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.databinding.FragmentThankyouBinding

class ThankyouPageFragment : BaseFragment() {

    private var _binding: FragmentThankyouBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; the methods below use _binding
     * with safe calls instead.
     */
    private val binding get() = _binding!!

    var titleRes: Int = 0
    var imgRes: Int = 0
    var btnCallback: View.OnClickListener? = null
    var text = ""
    var btnText = ""


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        callbackToMain?.logFirebaseAnalytics("thankyou")
        _binding = FragmentThankyouBinding.inflate(inflater, container, false)



        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    override fun onResumeCheckingSuccess() {


        callbackToMain?.showTitle(titleRes)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.showNavBar(false)

        setListener()
        setLayoutText()
    }


    override fun setLayoutText() {


        // Safe calls make this a no-op when no view exists.
        _binding?.lblDesc?.text = text
        _binding?.lblOk?.text = btnText
        _binding?.imgBird?.setImageResource(imgRes)
    }


    override fun setListener() {

        _binding?.btnOk?.setOnClickListener(btnCallback)


    }


    /**
     * Only stores the values; nothing on screen changes until the next onResumeCheckingSuccess.
     */
    fun setPage(
        titleRes: Int,
        imgRes: Int,
        text: String,
        btnText: String,
        callback: View.OnClickListener?
    ) {

        this.titleRes = titleRes
        this.imgRes = imgRes
        this.text = text
        this.btnText = btnText
        this.btnCallback = callback
    }


}
