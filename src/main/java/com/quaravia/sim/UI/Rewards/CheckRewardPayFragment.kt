/*
 * Shows a two-button menu for the reward-pay section, with labels in the app's language. Tapping a
 * button asks the host, through callbackToMain, to open the BGB screen or the membership screen.
 * The fragment loads no data, so onResumeCheckingSuccess goes straight to initFragment without a
 * network request.
 */
package com.quaravia.sim.UI.Rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.databinding.FragmentCheckRewardPayBinding

class CheckRewardPayFragment : BaseFragment() {

    /**
     * Valid only between onCreateView and onDestroyView. The hooks use _binding?. so they do
     * nothing if the view is already gone.
     */
    private var _binding: FragmentCheckRewardPayBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        callbackToMain?.logFirebaseAnalytics("reward_pay_list")
        _binding = FragmentCheckRewardPayBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        initFragment()
    }

    override fun convertNecessaryInfo() {
        // do nothing
    }

    override fun setLayout() {
        // do nothing
    }

    override fun setLayoutText() {
        // Both labels come from string arrays that app.getTextByLang resolves for the current
        // language.
        _binding?.bgbText?.text = app.getTextByLang(R.array.reward_pay_bgb)
        _binding?.membershipText?.text = app.getTextByLang(R.array.reward_pay_membership)
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        // The title here is the reward_pay_learn_more array, while the membership screen it leads
        // to uses reward_pay_membership.
        callbackToMain?.showTitle(R.array.reward_pay_learn_more)
        callbackToMain?.refreshMenu()
    }

    override fun setListener() {
        _binding?.bgbBtn?.setOnClickListener {
            callbackToMain?.goToBgb()
        }
        _binding?.membershipBtn?.setOnClickListener {
            callbackToMain?.goToBirdieMembership()
        }
        // Each button gets its own BirdieTapEffectListener instance, in addition to the click
        // listener set above.
        _binding?.bgbBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.membershipBtn?.setOnTouchListener(BirdieTapEffectListener())
    }

}
