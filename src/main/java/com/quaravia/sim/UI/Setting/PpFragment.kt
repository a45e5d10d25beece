/*
 * Shows HTML text fetched by NormalApiRequest.getPp in the tncText view of an inflated
 * FragmentTncBinding. When resume checking succeeds, initFragment runs, and setLayoutText starts
 * the request behind the loading indicator. On success the text is re-decoded, rendered with
 * CommonTools.fromHtml, and made link-clickable by setLayout.
 */
package com.quaravia.sim.UI.Setting

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.databinding.FragmentTncBinding
import java.nio.charset.Charset

class PpFragment : BaseFragment() {

    private var _binding: FragmentTncBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so the async callback uses
     * _binding instead.
     */
    private val binding get() = _binding!!
    /**
     * Holds the last fetched text and stays empty until a request succeeds.
     */
    var pp: String = ""

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTncBinding.inflate(inflater, container, false)
        callbackToMain?.logFirebaseAnalytics("pp")
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; later safe-calls on _binding then do nothing.
        _binding = null
    }

    override fun convertNecessaryInfo() {

    }

    override fun onResumeCheckingSuccess() {
        initFragment()
    }

    override fun setLayout() {
        // Without this, links produced by fromHtml would not respond to taps.
        _binding?.tncText?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)

        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()

    }

    override fun setLayoutText() {
        callbackToMain?.showTitle(R.array.setting_pp)
        loadPp()
    }

    private fun loadPp() {
        callbackToMain?.showLoading()
        NormalApiRequest.getPp(app, activity as BaseActivity, object : ApiCallback {
            override fun onFail() {

            }

            override fun onSuccess(result: Any?, isCachedResult: Boolean) {
                // Assumes the result is a String, and any other type throws ClassCastException.
                pp = result as String
                // Re-decode text that arrived as ISO-8859-1 into UTF-8
                pp = String(pp.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                // Safe-call because the response can arrive after the view is gone.
                _binding?.tncText?.text = CommonTools.fromHtml(pp)
                callbackToMain?.hideLoading()
            }

        })
    }

    override fun setListener() {

    }


}
