package com.quaravia.sim.UI.Setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.databinding.FragmentAllTncBinding

/**
 * The list of T&C documents; a tap opens the document's page in the web view. goToAllTnc lists
 * the app's (numbered) documents, goToAllTnc2 the service's (lettered) ones.
 */
class AllTncFragment : BaseFragment() {

    private var _binding: FragmentAllTncBinding? = null
    private val binding get() = _binding!!

    /** Set by goToAllTnc2. */
    var isServiceTnc = false

    /** A row: its button, its label, the document's code and its page. */
    private class Row(val btn: View, val text: TextView, val code: String, val page: (BirdieApplication) -> String)

    private fun rows(b: FragmentAllTncBinding) = listOf(
        Row(b.tnc2Btn, b.tnc2Text, "2", API::tnc2),
        Row(b.tnc3Btn, b.tnc3Text, "3", API::tnc3),
        Row(b.tnc4Btn, b.tnc4Text, "4", API::tnc4),
        Row(b.tnc5Btn, b.tncT01Text, "5", API::tnc5),
        Row(b.tncB01Btn, b.tncB01Text, "B01", API::tncB01),
        Row(b.tncB02Btn, b.tncB02Text, "B02", API::tncB02),
        Row(b.tncT02Btn, b.tncT02Text, "T02", API::tncT02),
        Row(b.tncT03Btn, b.tncT03Text, "T03", API::tncT03),
        Row(b.tncT08Btn, b.tncT08Text, "T08", API::tncT08)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentAllTncBinding.inflate(inflater, container, false)
        callbackToMain?.logFirebaseAnalytics("tnc")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        initFragment()
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
    }

    override fun setLayout() {
        val b = _binding ?: return
        // The first row has no page of its own.
        b.tnc1Btn.visibility = View.GONE
        b.tnc5Btn2.visibility = if (isServiceTnc) View.GONE else View.VISIBLE
        for (row in rows(b)) {
            row.btn.visibility = if (row.code.first().isLetter() == isServiceTnc) View.VISIBLE else View.GONE
        }
    }

    override fun setLayoutText() {
        callbackToMain?.showTitle(if (isServiceTnc) R.array.setting_tnc_others else R.array.setting_tnc_app)
        val b = _binding ?: return
        for (row in rows(b)) row.text.setText(app.getTextByLang(R.array.consent_desc_tnc) + " " + row.code)
    }

    override fun setListener() {
        val b = _binding ?: return
        // The label too: an edit-text label (tnc5's) would keep the tap from its row.
        for (row in rows(b)) for (v in listOf(row.btn, row.text)) {
            v.setOnClickListener { callbackToMain?.loadWebView(row.page(app)) }
        }
    }
}
