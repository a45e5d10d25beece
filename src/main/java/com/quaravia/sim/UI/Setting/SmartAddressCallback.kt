/*
 * Handles a smart-address lookup response. It parses the response as a JSON array of objects into
 * the fragment's result list, then shows the result layout on the UI thread and rebuilds the
 * adapter.
 */
package com.quaravia.sim.UI.Setting

import android.view.View
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONArray
import org.json.JSONException

/**
 * A result is used only when thisRand equals the fragment's current smartAddressHandlerRand; any
 * other response is dropped without touching the list or the layout.
 */
class SmartAddressCallback(private val thisRand: Long, private var fragment: PersonalInfoFragment) : CommonCallback {
    override fun onSuccess(result: Any?) {
        // Ignore results of requests that have been superseded
        if (thisRand == fragment.smartAddressHandlerRand) {
            // The list is cleared before parsing, so malformed JSON leaves it empty or partly
            // filled, and the result layout is still shown afterwards.
            fragment.smartAddressResultList.clear()
            try {
                val address = (result as String).trim()
                val jsonArrayResult = JSONArray(address)
                for (j in 0 until jsonArrayResult.length()) {
                    fragment.smartAddressResultList.add(jsonArrayResult.getJSONObject(j))
                }
                ALog.d("getSmartAddress", "result count: ${fragment.smartAddressResultList.size}")
            } catch (e: JSONException) {
                ALog.e("getSmartAddress", "JSONException: ${e.message}")
                e.printStackTrace()
            }
            fragment.activity?.runOnUiThread {
                fragment._binding?.smartAddressResultLayout?.visibility = View.VISIBLE
                fragment.setSmartAddressAdapter()
            }
        }
    }

    override fun onFailOkBtnClicked() {

    }
}
