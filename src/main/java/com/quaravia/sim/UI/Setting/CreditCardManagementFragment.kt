/*
 * Loads the stored card with getCreditCardInfo, then lets initFragment lay out and fill the views
 * from app.creditCardInfo and wire the buttons. isAutoPay, set by the opener, decides whether the
 * autopay note and the remove button can show. A successful removal clears isAutoPay and re-runs
 * the same load, so the screen rebuilds from fresh card data. The card block stays invisible from
 * setLayoutBeforeNetworkRequest until setLayout runs after a successful load.
 */
package com.quaravia.sim.UI.Setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.birdieNetwork.ApiRequest.SettingApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentCreditCardManagementBinding

/**
 * The stored credit card (holder, masked number, expiry) with autopay. Editing the card goes to the
 * card web page; removing it turns autopay off.
 */
class CreditCardManagementFragment : BaseFragment() {
    /**
     * Null outside the view's lifetime; every use below goes through _binding?., so a reply that
     * arrives after onDestroyView changes nothing.
     */
    private var _binding: FragmentCreditCardManagementBinding? = null
    private val binding get() = _binding!!

    /** Whether the account pays its bills from the card (goToSetCreditCard's isAutoPay). */
    var isAutoPay = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        callbackToMain?.logFirebaseAnalytics("creditcard")
        _binding = FragmentCreditCardManagementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar(false)
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.showTitle(R.array.setting_credit_card_management)
        callbackToMain?.refreshMenu()
        // INVISIBLE rather than GONE keeps the block's space while the card is loading; if the
        // load fails, only the loading indicator is hidden and the block stays invisible.
        _binding?.creditCardLayout?.visibility = View.INVISIBLE
    }

    override fun onResumeCheckingSuccess() {
        callbackToMain?.showLoading()
        SettingApiRequest.getCreditCardInfo(app, activity as BaseActivity, object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                initFragment()
            }

            override fun onFailOkBtnClicked() {
                callbackToMain?.hideLoading()
            }
        })
    }

    override fun setLayout() {
        val card = app.creditCardInfo
        // A null card or an empty number counts as no card. For example, with cardNumber "" and
        // isAutoPay true, the card is hidden, the empty-state layout shows, the autopay note shows
        // and the remove button is hidden.
        val hasCard = card != null && card.cardNumber.isNotEmpty()
        _binding?.creditCardLayout?.visibility = View.VISIBLE
        _binding?.ccLayout?.visibility = if (hasCard) View.VISIBLE else View.GONE
        _binding?.birdLayout?.visibility = if (hasCard) View.GONE else View.VISIBLE
        _binding?.creditCardDescText?.visibility = if (isAutoPay) View.VISIBLE else View.GONE
        // Removal is offered only when there is a card and autopay is on.
        _binding?.removeLayout?.visibility = if (hasCard && isAutoPay) View.VISIBLE else View.GONE
    }

    override fun setLayoutText() {
        val card = app.creditCardInfo
        // With no card, the three fields are blanked rather than left with old text.
        _binding?.cardName?.text = card?.cardName ?: ""
        _binding?.cardNumber?.text = card?.cardNumber ?: ""
        _binding?.cardExpiryDate?.text = card?.expiryDate ?: ""
        _binding?.creditCardDescText?.text = app.getTextByLang(R.array.bill_autopay)
        _binding?.removeText?.text = app.getTextByLang(R.array.app_remove)
        _binding?.editCardBtnText?.text = app.getTextByLang(R.array.common_edit)
        _binding?.backBtnText?.text = app.getTextByLang(R.array.common_btn_back)
    }

    override fun setListener() {
        _binding?.editCardBtn?.setOnClickListener {
            callbackToMain?.goToSetCreditCard(isAutoPay, true)
        }
        _binding?.removeLayout?.setOnClickListener {
            callbackToMain?.showLoading()
            SettingApiRequest.removeCreditcard(app, activity as BaseActivity, object : CommonCallback {
                override fun onSuccess(obj: Any?) {
                    // Cleared before reloading, so the re-run setLayout hides the autopay note and
                    // the remove button.
                    isAutoPay = false
                    // Re-runs the full load; it shows the loading indicator again itself.
                    onResumeCheckingSuccess()
                }

                override fun onFailOkBtnClicked() {
                    callbackToMain?.hideLoading()
                }
            })
        }
        _binding?.backBtn?.setOnClickListener {
            callbackToMain?.fragmentBackBtnPressed()
        }
        // Adds the tap effect on top of the click listeners set above.
        _binding?.editCardBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.removeLayout?.setOnTouchListener(BirdieTapEffectListener())
    }
}
