/*
 * Shows one switch for the user's push preference and keeps it in step with the server through
 * SettingApiRequest. Each resume fetches the preference into needPush and then re-runs
 * initFragment. The toggle is hidden in setLayoutBeforeNetworkRequest and shown only by
 * refreshNotificationUi. User changes go through the checked-change listener to updatePreference,
 * and a failed update flips needPush back and redraws. pauseToggleListener is the shared flag that
 * keeps code-driven toggle changes from being sent as user changes.
 */
package com.quaravia.sim.UI.Setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiRequest.SettingApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentAppNotificationBinding

class PromotionFragment : BaseFragment() {
    private var _binding: FragmentAppNotificationBinding? = null
    private val binding get() = _binding!!
    /**
     * Last known preference: it comes from the server, from the toggle, or is reverted after a
     * failed update.
     */
    var needPush = false
    /**
     * True only while setToggle runs.
     */
    var pauseToggleListener = false

    private fun getAppNotificationPreference() {
        callbackToMain?.showLoading()
        SettingApiRequest.getPushPreference(
                app,
                activity as BaseActivity,
                object : CommonCallback {
                    override fun onSuccess(result: Any?) {
                        // Assumes the callback delivers a Boolean.
                        needPush = result as Boolean
                        initFragment()
                        callbackToMain?.hideLoading()
                    }

                    override fun onFailOkBtnClicked() {

                    }

                },
                false
        )

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        callbackToMain?.logFirebaseAnalytics("mobilepromotion")
        // Inflate the layout for this fragment
        _binding = FragmentAppNotificationBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun convertNecessaryInfo() {

    }

    /**
     * Every resume fetches again, so the toggle reflects the server value, not a stale local one.
     */
    override fun onResumeCheckingSuccess() {
        getAppNotificationPreference()

    }

    override fun setLayout() {
        refreshNotificationUi()
    }

    private fun refreshNotificationUi() {
        _binding?.appNotificationToggle?.isEnabled = false
        setToggle(needPush)
        _binding?.appNotificationToggle?.isEnabled = true
        // First point at which the toggle becomes visible after a load.
        _binding?.appNotificationToggle?.visibility = View.VISIBLE
    }

    // Sets the toggle without triggering the change listener
    private fun setToggle(checked: Boolean) {
        // Setting isChecked calls the listener synchronously when the state changes, so the flag
        // is already set when the listener checks it.
        pauseToggleListener = true
        _binding?.appNotificationToggle?.isChecked = checked
        pauseToggleListener = false
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)

        callbackToMain?.refreshTopBar(false)
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.showTitle(R.array.setting_mobile_promote_title)
        callbackToMain?.refreshMenu()
        _binding?.notificationText?.text = app.getTextByLang(R.array.setting_mobile_promote_title)
        _binding?.appNotificationDesc?.text = app.getTextByLang(R.array.setting_mobile_promote_desc)
        _binding?.appNotificationToggle?.visibility = View.GONE
    }

    override fun setLayoutText() {

    }

    override fun setListener() {
        _binding?.appNotificationToggle?.setOnCheckedChangeListener { _, isChecked ->
            if (pauseToggleListener) return@setOnCheckedChangeListener
            needPush = isChecked
            updatePreference()
        }
    }

    private fun updatePreference() {
        callbackToMain?.showLoading()
        SettingApiRequest.updatePreference(
                app,
                activity as BaseActivity,
                object : CommonCallback {
                    override fun onSuccess(result: Any?) {
                        callbackToMain?.hideLoading()
                    }

                    override fun onFailOkBtnClicked() {
                        // Reverts to the pre-tap state, e.g. a tap on sets true, failure makes it
                        // false and unchecks the toggle, and setToggle keeps this from sending
                        // another update.
                        needPush = !needPush
                        refreshNotificationUi()
                    }

                },
                needPush,
                false
        )
    }


}
