/*
 * Drives the gift box screen: a stamp card whose image and caption depend on a stored stamp count
 * and a server config, four reward cards filled from account data, and a promo code form with its
 * results. When the resume checks pass, initGift fetches the config and then the referral info;
 * refreshGift fetches the referral info and then the reward summary. A promo code goes through
 * server validation, local ticket and promotion checks, a pending-reward check and then
 * reservation, and the outcome is shown in a result area that replaces the input area. Every
 * screen update goes through the nullable binding, so callbacks that arrive after the view is
 * destroyed change nothing.
 */
package com.quaravia.sim.UI.Gift

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.android.volley.VolleyError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Hardcode
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.AccountInfo
import com.quaravia.sim.birdieNetwork.ApiRequest.DashboardApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.GiftApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.RewardsApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentGiftboxMainBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.StringSignature
import java.io.File
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.floor
import org.json.JSONArray
import org.json.JSONObject

class GiftboxMainFragment : BaseFragment() {
    /**
     * Cleared in onDestroyView. It is internal so callback objects outside this class can reach
     * the views, and every method here reads it with safe calls except the binding getter below,
     * which throws when it is null.
     */
    internal var _binding: FragmentGiftboxMainBinding? = null
    private val binding get() = _binding!!
    /**
     * Reward summary read by setGiftboxCards. When null, the coupon count falls back to 0.
     */
    internal var apiJson: JSONObject? = null
    /**
     * Reset to false every time the view is created.
     */
    var hasShownShowRNRRemindar: Boolean = false

    /**
     * Chooses which branch setStampPosition lays out; toggleStampArea sets it to true before each
     * call it makes.
     */
    private var isStampAreaOn = false
    /**
     * Filled by initGift from the config request and read by loadStampArea. Until it arrives, the
     * stamp settings all fall back to empty or 0.
     */
    private var giftboxConfigJson: JSONObject? = null

    val TAG: String = "Giftbox"

    /**
     * Sets the shared chrome (nav bar, top bars, title, menu) through the host callback before any
     * request for this screen.
     */
    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()

        callbackToMain?.showTitle(R.array.giftbox_title)
        callbackToMain?.refreshMenu()
    }

    override fun convertNecessaryInfo() {
    }

    /**
     * Builds the initial screen state: promo input, stamp area and reward cards, then reveals the
     * hidden-on-start view after a short delay.
     */
    override fun setLayout() {
        // Letters typed into the promo code field are shown in upper case; validatePromoCode also
        // upper-cases the text it sends.
        _binding?.promoCodeEditText?.filters = arrayOf(InputFilter.AllCaps())

        // loadStampArea calls toggleStampArea itself, so the stamp area is positioned once here
        // with zero-length animations.
        loadStampArea()

        resetPromoCodeArea()
        _binding?.promoCodeArea?.visibility = View.VISIBLE

        // A failure while filling the cards, such as a referral amount that does not parse as a
        // number, is logged and the rest of the layout still runs.
        try {
            setGiftboxCards()
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Measured heights read as 0 until the views have been laid out, so the stamp position is
        // computed again 300 ms later, when setStampPosition can use real heights.
        val handler = android.os.Handler()
        handler.postDelayed({
            setStampPosition(false)
            _binding?.hideOnStartView?.visibility = View.VISIBLE
        }, 300)
    }

    /**
     * The promo submit button gets only its tap effect here; its click handler is registered in
     * resetPromoCodeArea.
     */
    override fun setListener() {
        _binding?.subtitleHintBtn?.setOnClickListener { callbackToMain?.showInfoDialog(R.array.giftbox_desc1_hint_android) }
        _binding?.promoCodeAreaHintBtn?.setOnClickListener { callbackToMain?.showInfoDialog(R.array.giftbox_promo_title_hint) }
        _binding?.promoCodeSubmitBtn?.setOnTouchListener(
            BirdieTapEffectListener()
        )

        // The arrow does not flip the state: toggleStampArea always sets the expanded flag to
        // true.
        _binding?.stampAreaArrow?.setOnClickListener { toggleStampArea() }
        // Cancel returns to the input area and also empties the field, unlike the plain OK buttons
        // on most error results.
        _binding?.promoCodeCancelBtn?.setOnClickListener {
            resetPromoCodeArea()
            _binding?.promoCodeEditText?.setText("")
        }
    }

    /**
     * Marks the stamp area as expanded and applies the layout at once, with no animation.
     */
    private fun toggleStampArea() {
        isStampAreaOn = true
        setStampPosition(false)
    }

    /**
     * Moves the stamp view down by the combined height of the toggle row and the gift box view,
     * and sizes the visible stamp window. Expanded, the window takes the stamp view's full
     * measured height; collapsed, it takes a fixed collapse height and the stamp view is pulled up
     * by an amount that depends on how many stamp rows the current year has filled.
     */
    private fun setStampPosition(needAnimate: Boolean) {
        // A duration of 0 makes each ValueAnimator jump straight to its end value, so the same
        // code handles both instant and animated layout.
        val animationLength: Long = if (needAnimate) 400 else 0
        // Views not yet measured, or a missing binding, give 0 for either height.
        val firstPart = _binding?.stampToogleView?.measuredHeight ?: 0
        val secondPart = _binding?.giftBoxView?.measuredHeight ?: 0
        var marginTop = firstPart + secondPart
        ALog.d(TAG, "setStampPosition: , ${firstPart}, ${secondPart}, marginTop: $marginTop")
        // Bails out when the binding or its layout params are gone, so the
        // RelativeLayout.LayoutParams casts below see a non-null value.
        _binding?.stampView?.layoutParams ?: return
        _binding?.stampViewVisibleArea?.layoutParams ?: return
        // Both animators start from the current values, so calling this again while an earlier
        // animation runs continues from wherever the view is at that moment.
        if (isStampAreaOn) {
            val anim1 = ValueAnimator.ofInt((_binding?.stampView?.layoutParams as RelativeLayout.LayoutParams).topMargin, marginTop)
            anim1.duration = animationLength
            anim1.addUpdateListener {
                val params = _binding?.stampView?.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(
                    0,
                    it.animatedValue as Int,
                    0,
                    0
                )
                _binding?.stampView?.layoutParams = params
            }
            anim1.start()

            // The visible window grows to the stamp view's full measured height, showing every
            // stamp row.
            val heightStampAreaContent = _binding?.stampView?.measuredHeight ?: 0
            val previousHeight = _binding?.stampViewVisibleArea?.measuredHeight ?: 0
            val anim2 = ValueAnimator.ofInt(previousHeight, heightStampAreaContent)
            anim2.duration = animationLength
            anim2.addUpdateListener {
                val params = _binding?.stampViewVisibleArea?.layoutParams as RelativeLayout.LayoutParams
                params.height = it.animatedValue as Int
                _binding?.stampViewVisibleArea?.layoutParams = params
            }
            anim2.start()
        } else {
            // The stamp count is stored per mobile info id, so each line keeps its own count.
            val spKey = SpData.SP_DATA_STAMP_COUNT + "|" + SpData.getMobileInfoId(app)
            val stampCount = SpData.getSpInt(app, spKey)
            // Position within the current 12-stamp year. A positive exact multiple becomes 12, so
            // a full year counts as full and not empty: 24 gives 12, while 0 stays 0.
            var stampRemainder = stampCount % 12
            if (stampCount > 0 && stampRemainder == 0)
                stampRemainder = 12
            // Only more than one row of 4 stamps shifts the view. The count is reduced by one
            // before dividing, so 5 to 8 stamps give 1 row, 9 to 12 give 2, and 4 or fewer leave
            // marginTop unchanged.
            if (stampRemainder > 4) {
                stampRemainder-- //This is to understand how many GAPs are included, NOT LESS THAN 1.
                val row = floor(stampRemainder / 4.0)
                // With 9 stamps: 9 becomes 8, row is floor(8 / 4.0) = 2.0, and marginTop drops by
                // height1 + 2 × height2 pixels. The sum is a Double and is truncated to Int.
                val addedHeight = resources.getDimensionPixelSize(R.dimen.giftbox_stampview_collapse_added_height1) + resources.getDimensionPixelSize(R.dimen.giftbox_stampview_collapse_added_height2) * row
                marginTop -= addedHeight.toInt()
                ALog.d(TAG, "row: , ${row}, addedHeight: $addedHeight, marginTop: $marginTop")
            }
            val anim1 = ValueAnimator.ofInt((_binding?.stampView?.layoutParams as RelativeLayout.LayoutParams).topMargin, marginTop)
            anim1.duration = animationLength
            anim1.addUpdateListener {
                val params = _binding?.stampView?.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(
                    0,
                    it.animatedValue as Int,
                    0,
                    0
                )
                _binding?.stampView?.layoutParams = params
            }
            anim1.start()

            // Collapsed, the visible window ends at a fixed dimension whatever the content height.
            val previousHeight = _binding?.stampViewVisibleArea?.measuredHeight ?: 0
            val anim2 = ValueAnimator.ofInt(previousHeight, resources.getDimensionPixelSize(R.dimen.giftbox_stampview_collapse_height))
            anim2.duration = animationLength
            anim2.addUpdateListener {
                val params = _binding?.stampViewVisibleArea?.layoutParams as RelativeLayout.LayoutParams
                params.height = it.animatedValue as Int
                _binding?.stampViewVisibleArea?.layoutParams = params
            }
            anim2.start()
        }

    }

    /**
     * Returns the promo area to input mode and registers the submit handler again.
     */
    internal fun resetPromoCodeArea() {
        _binding?.promoCodeResultArea?.visibility = View.GONE
        _binding?.promoCodeInputArea?.visibility = View.VISIBLE
        // Restores full opacity on each tap before validating.
        _binding?.promoCodeSubmitBtn?.setOnClickListener {
            _binding?.promoCodeSubmitBtn?.alpha = 1f
            validatePromoCode()
        }
    }

    private fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
    }

    /**
     * Starts promo redemption with server validation. A "0" reply goes on to local checks; any
     * other code or a failed local check ends here with an error shown in the result area.
     */
    private fun validatePromoCode() {
        hideSoftKeyboard(requireActivity())
        // Upper-cases with the default locale, so the code sent matches what the all-caps filter
        // displays.
        val promoCode = (_binding?.promoCodeEditText?.text?.toString() ?: "").uppercase(Locale.getDefault())
        // A blank or whitespace-only entry returns before the loading indicator is shown, so
        // nothing needs hiding.
        if (promoCode.trim().isEmpty())
            return
        // The indicator stays up on the success path; every early return below hides it first.
        callbackToMain?.showLoading()
        GiftApiRequest.validatePromoCode(app, activity!! as BaseActivity, promoCode, object: CommonCallback{
            override fun onSuccess(result: Any?) {
                val resultJson = result as JSONObject
                // A missing code reads as "-1" and is treated as failure.
                val codeResp = resultJson.optString("code", "-1")
                val isSuccess = codeResp == "0"
                if (isSuccess) {
                    // Each rejection below follows the same steps: hide loading, show the message,
                    // then after 300 ms scroll to the bottom so the result area is in view.
                    val isValidPromotion = GiftApiRequest.isPromotionSupported(resultJson)
                    if (!isValidPromotion) {
                        callbackToMain?.hideLoading()
                        showPromoInvalidNoAction(R.array.giftbox_promo_error_cannot_support)
                        Handler().postDelayed({ _binding?.myScrollView?.smoothScrollTo(0, _binding?.myScrollView?.bottom ?: 0) }, 300)
                        return
                    }

                    // Only the exact value "Y" marks the promo this way; a missing field reads as
                    // "_".
                    val isCiticPromo = resultJson.optString("isCiticPromo", "_") == "Y"
                    val consolidatedCiticTicket = app.accountInfo?.getTicketFromGroup(AccountInfo.TicketGroup.Citic01)
                    // Holding any Citic01-group ticket stops redemption of a Citic promo here, and
                    // the message is rendered as HTML.
                    if (isCiticPromo && consolidatedCiticTicket != null) {
                        callbackToMain?.hideLoading()
                        showPromoInvalidNoAction(R.array.giftbox_promo_error_duplicate_citic, true)
                        Handler().postDelayed({ _binding?.myScrollView?.smoothScrollTo(0, _binding?.myScrollView?.bottom ?: 0) }, 300)
                        return
                    }

                    // Any Citic02-group ticket on the account blocks every promo code, not only
                    // flagged ones, and the message is rendered as HTML.
                    val ticketCiticAdhoc = app.accountInfo?.getTicketFromGroup(AccountInfo.TicketGroup.Citic02)
                    if (ticketCiticAdhoc != null) {
                        callbackToMain?.hideLoading()
                        showPromoInvalidNoAction(R.array.giftbox_promo_error_using_citic02, true)
                        Handler().postDelayed({ _binding?.myScrollView?.smoothScrollTo(0, _binding?.myScrollView?.bottom ?: 0) }, 300)
                        return
                    }

                    // Loading stays shown here; the next request takes over.
                    validatePromotionAllowed(promoCode, resultJson)
                }
                else {
                    callbackToMain?.hideLoading()
                    // Known server codes pick a specific message; every other code, including "-1"
                    // from a missing field, gets the not-applicable message.
                    val resId = when (codeResp) {
                        "12" -> R.array.giftbox_promo_error_invalid
                        "13" -> R.array.giftbox_promo_error_expired
                        "14" -> R.array.giftbox_promo_error_redeemed
                        "16" -> R.array.giftbox_promo_error_self_redeemed
                        "18" -> R.array.giftbox_promo_error_newsub_only
                        "19" -> R.array.giftbox_promo_error_quota_full
                        "20" -> R.array.giftbox_promo_error_mnp_only
                        "100" -> R.array.giftbox_promo_error_cannot_support
                        else -> R.array.giftbox_promo_error_not_applicable
                    }
                    showPromoInvalidNoAction(resId)
                    ALog.d("Giftbox", "Scroll to bottom")
                    Handler().postDelayed({ _binding?.myScrollView?.smoothScrollTo(0, _binding?.myScrollView?.bottom ?: 0) }, 300)
                }
            }

            override fun onFailOkBtnClicked() {
            }
        })
    }

    /**
     * Requests the pending reward promo code list and passes the promotion uuid, code and
     * validation result to PromotionAllowedCallback, which handles the reply. A missing uuid is
     * passed as an empty string.
     */
    private fun validatePromotionAllowed(promoCode: String, resultJson: JSONObject) {
        val promotionUuid = resultJson.optString("promotionUuid", "")

        GiftApiRequest.getPendingRewardPromocodeList(app, activity!! as BaseActivity, PromotionAllowedCallback(promotionUuid, this, promoCode, resultJson))

    }

    /**
     * Shows a successful redemption: the description from the validation result in the first label
     * and the server's result message in the second, both in color_b, with an OK button that
     * returns to an empty input.
     */
    internal fun showPromoCodeApplied(promoCode: String, result: JSONObject, resultMsg: String?, resultMsgHtml: JSONObject?) {
        callbackToMain?.hideLoading()

        // refreshGift shows the loading indicator again right after it was hidden, while the
        // reward cards reload.
        refreshGift()

        // Only "zh" and "en" keys are read: LANG_ZH_HK picks "zh" and every other language picks
        // "en".
        val desc = result.optJSONObject("desc")
        val langKey = if (app.lang == app.LANG_ZH_HK) "zh" else "en"
        // "##1" in the localized text is replaced by the entered code; a missing desc object or
        // key gives an empty string.
        val descMsg = (desc?.optString(langKey, "")?: "").replace("##1", promoCode)
        _binding?.promoCodeDesc1Lbl?.text = CommonTools.fromHtml(descMsg)
        _binding?.promoCodeDesc1Lbl?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_b))
        _binding?.promoCodeDesc2Lbl?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_b))

        // A plain text message wins over the HTML map; with neither, the second label is cleared.
        if (resultMsg != null)
            _binding?.promoCodeDesc2Lbl?.text = resultMsg
        else if (resultMsgHtml != null) {
            val msgToEncode = resultMsgHtml.optString(langKey, "") ?: ""
            // Each character of the HTML text is written as one ISO-8859-1 byte and the bytes are
            // read again as UTF-8. This turns UTF-8 bytes that had been read as Latin-1 characters
            // back into the intended text. A character outside Latin-1 is written as '?'.
            val encodedEng = msgToEncode.toByteArray(charset("ISO-8859-1"))
            val decodedUtf8 = String(encodedEng, Charsets.UTF_8)
            _binding?.promoCodeDesc2Lbl?.text = CommonTools.fromHtml(decodedUtf8)
        }
        else
            _binding?.promoCodeDesc2Lbl?.text = ""

        // Cancel is hidden because the single result button does the reset.
        _binding?.promoCodeCancelBtn?.visibility = View.GONE
        _binding?.promoCodeResultBtnLbl?.text = app.getTextByLang(R.array.common_btn_ok)
        _binding?.promoCodeResultBtn?.setOnClickListener {
            resetPromoCodeArea()
            _binding?.promoCodeEditText?.setText("")
        }
        _binding?.promoCodeInputArea?.visibility = View.GONE
        _binding?.promoCodeResultArea?.visibility = View.VISIBLE

        // Scrolls to the bottom after 300 ms so the result area, now visible, comes into view.
        val handler = Handler()
        handler.postDelayed({ _binding?.myScrollView?.smoothScrollTo(0, _binding?.myScrollView?.bottom ?: 0) }, 300)
    }

    /**
     * Same result layout as showPromoCodeApplied with the labels swapped: the promo description
     * goes in the second label and the server message in the first. It neither refreshes the
     * reward cards nor scrolls.
     */
    private fun showPromoCodeAppliedReverse(promoCode: String, result: JSONObject, resultMsg: String?, resultMsgHtml: JSONObject?) {
        callbackToMain?.hideLoading()

        val desc = result.optJSONObject("desc")
        val langKey = if (app.lang == app.LANG_ZH_HK) "zh" else "en"
        val descMsg = (desc?.optString(langKey, "")?: "").replace("##1", promoCode)
        _binding?.promoCodeDesc2Lbl?.text = CommonTools.fromHtml(descMsg)
        _binding?.promoCodeDesc1Lbl?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_b))

        if (resultMsg != null)
            _binding?.promoCodeDesc1Lbl?.text = resultMsg
        else if (resultMsgHtml != null) {
            val msgToEncode = resultMsgHtml.optString(langKey, "") ?: ""
            val encodedEng = msgToEncode.toByteArray(charset("ISO-8859-1"))
            val decodedUtf8 = String(encodedEng, Charsets.UTF_8)
            _binding?.promoCodeDesc1Lbl?.text = CommonTools.fromHtml(decodedUtf8)
        }
        else
            _binding?.promoCodeDesc1Lbl?.text = ""

        _binding?.promoCodeCancelBtn?.visibility = View.GONE
        _binding?.promoCodeResultBtnLbl?.text = app.getTextByLang(R.array.common_btn_ok)
        _binding?.promoCodeResultBtn?.setOnClickListener {
            resetPromoCodeArea()
            _binding?.promoCodeEditText?.setText("")
        }
        _binding?.promoCodeInputArea?.visibility = View.GONE
        _binding?.promoCodeResultArea?.visibility = View.VISIBLE
    }

    /**
     * Shows a single error message in red in the first label, hides the second label and leaves
     * one OK button. showAsHTML renders markup in the text.
     */
    private fun showPromoInvalidNoAction(resDesc: Int, showAsHTML: Boolean = false) {
        _binding?.promoCodeInputArea?.visibility = View.GONE
        val text = app.getTextByLang(resDesc)
        // HTML mode lets the message carry markup such as links or emphasis.
        if (showAsHTML)
            _binding?.promoCodeDesc1Lbl?.text = CommonTools.fromHtml(text)
        else
            _binding?.promoCodeDesc1Lbl?.text = text
        _binding?.promoCodeDesc1Lbl?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_r))
        _binding?.promoCodeDesc2Lbl?.text = ""
        _binding?.promoCodeDesc2Lbl?.visibility = View.GONE
        _binding?.promoCodeResultBtnLbl?.text = app.getTextByLang(R.array.common_btn_ok)
        // OK returns to input mode but leaves the rejected code in the field for editing.
        _binding?.promoCodeResultBtn?.setOnClickListener {
            resetPromoCodeArea()
        }

        _binding?.promoCodeResultArea?.visibility = View.VISIBLE
        _binding?.promoCodeCancelBtn?.visibility = View.GONE
    }

    /**
     * Reserves the code with the server. The request depends on whether the validation result has
     * a "rules.plan" array; after a successful reservation the session info is reloaded and a
     * callback object handles the result.
     */
    internal fun reserveRedeemCode(promoCode: String, resultJson: JSONObject, failReason: ArrayList<GiftApiRequest.PromoFailReason>, debugging: Boolean = false) {
        callbackToMain?.showLoading()

        val rulesOpt = resultJson.optJSONObject("rules")
        // checkPlanRules may already have replaced this array with the parsed plan list, so this
        // reads the filtered plans.
        val planRuleOpt = rulesOpt?.optJSONArray("plan")

        // No plan rules selects the data-promo request, which has no fail reasons parameter.
        if (planRuleOpt == null) { //For other promotions.
            GiftApiRequest.reserveRedeemDataPromoCode(app, activity!! as BaseActivity, promoCode, resultJson, object: CommonCallback {
                override fun onSuccess(result: Any?) {
                    // PromoCodeAppliedCallback runs after the session reload, so the result screen
                    // shows the updated account.
                    callbackToMain?.reloadSessionInfo(PromoCodeAppliedCallback(this@GiftboxMainFragment, promoCode, resultJson))
                }

                // Business-level rejection: the code maps to a message in a dialog, and the form
                // returns to input mode with the entered text kept.
                override fun onSuccessButFailResult(result: Any?) {
                    result as JSONObject

                    val reasonCode = result.optString("code", "-1")
                    // Same mapping as in validatePromoCode, apart from the added "0" entry.
                    val resDescRes = when (reasonCode) {
                        "0" -> 0 //success
                        "12" -> R.array.giftbox_promo_error_invalid
                        "13" -> R.array.giftbox_promo_error_expired
                        "14" -> R.array.giftbox_promo_error_redeemed
                        "16" -> R.array.giftbox_promo_error_self_redeemed
                        "18" -> R.array.giftbox_promo_error_newsub_only
                        "19" -> R.array.giftbox_promo_error_quota_full
                        "20" -> R.array.giftbox_promo_error_mnp_only
                        "100" -> R.array.giftbox_promo_error_cannot_support
                        else -> R.array.giftbox_promo_error_not_applicable
                    }

                    callbackToMain?.showInfoDialog(resDescRes)
                    callbackToMain?.hideLoading()
                    resetPromoCodeArea()
                }

                override fun onFailOkBtnClicked() {
                    resetPromoCodeArea()
                }
            })
        }
        else {
            // Plan promotions pass failReason to the request, and ValidPlansCallback receives the
            // plan rules after the session reload.
            GiftApiRequest.reserveRedeemPlansPromoCode(app, activity!! as BaseActivity, promoCode, resultJson, failReason, object : CommonCallback {
                override fun onSuccess(result: Any?) {
                    callbackToMain?.reloadSessionInfo(
                        ValidPlansCallback(
                            planRuleOpt,
                            this@GiftboxMainFragment,
                            promoCode,
                            resultJson
                        )
                    )
                }

                override fun onFailOkBtnClicked() {
                    resetPromoCodeArea()
                }
            })
        }
    }

    /**
     * Loads a downloaded image file into the stamp view, caching all variants. Returns early when
     * the view is gone, because the binding getter would throw.
     */
    private fun setDownloadedStampImage(result: File, imageName: String) {
        if(_binding == null)
            return
        Glide.with(binding.stampImageView.context)
            .load(result).diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.stampImageView)
    }

    /**
     * Works out the stamp year from the stored count, then sets the stamp image and the caption
     * naming the year's stamp range from the "stamp.since2025Jan" config. Without that config the
     * loop and end years are both 0, so every count takes the end branch: end caption, no image,
     * stamp window hidden.
     */
    fun loadStampArea() {
        val spKey = SpData.SP_DATA_STAMP_COUNT + "|" + SpData.getMobileInfoId(app)
        val stampCount = SpData.getSpInt(app, spKey)

        ALog.d("stamp Hardcode", "fake "+ Hardcode.FAKE_STAMP_COUNT)
        Hardcode.runWhenFake(Hardcode.FAKE_STAMP_COUNT, FakeStampAreaTask())

        ALog.d("stamp", "stampCount = $stampCount.")

        // "image" is a template: "#M#" is replaced by a zero-padded stamp number and "#L#" by the
        // image language.
        val stamp = giftboxConfigJson?.optJSONObject("stamp")
        val since2025Jan = stamp?.optJSONObject("since2025Jan")
        var imageKey = since2025Jan?.optString("image", "") ?: ""
        val loopFromYear = since2025Jan?.optInt("loopFromYear", 0) ?: 0
        val endFromYear = since2025Jan?.optInt("endFromYear", 0) ?: 0
        val englishYear = since2025Jan?.optJSONObject("eng")

        // isChinese and langForImage are tested separately: only LANG_ZH_HK counts as Chinese for
        // suffixes, and only LANG_EN_HK picks the "en" image.
        val isChinese: Boolean = app.lang == app.LANG_ZH_HK
        val langForImage: String = if (app.lang == app.LANG_EN_HK) "en" else "zh"

        // Finds the smallest multiple of 12 (at least 12) that is not below the count. 0 to 12
        // give year 1 and last count 12; 13 gives year 2 and 24; 25 gives year 3 and 36.
        var stampLastCount = 12
        var yearNow = 1
        while (stampLastCount < stampCount) {
            yearNow += 1
            stampLastCount = yearNow * 12
        }
        ALog.d("stamp", "yearNow = $yearNow")

        // First stamp of the current year: 12 gives 1, 24 gives 13.
        val stampLastCountStart = stampLastCount - 11

        // English ordinal suffixes come from the config's "eng" map keyed by the number as text;
        // missing keys default to "th", so 13 becomes "13th".
        val englishYearStart = englishYear?.optString(stampLastCountStart.toString(), "th") ?: "th"
        val englishYearEnd = englishYear?.optString(stampLastCount.toString(), "th") ?: "th"

        // Chinese captions use the bare number with no suffix.
        val stampLastCountStartText = stampLastCountStart.toString() + if (isChinese) "" else englishYearStart
        val stampLastCountText = stampLastCount.toString() + if (isChinese) "" else englishYearEnd

        var descMsg = app.getTextByLang(R.array.giftbox_desc2)

        // The first matching branch wins, so the before-loop test is checked ahead of the end
        // test.
        when {
            // Before the loop year each stamp count has its own image: count 7 fills "#M#" with
            // "007".
            yearNow < loopFromYear -> {
                ALog.d("stamp", "type 1")
                imageKey = imageKey.replace("#M#", stampCount.toString().padStart(3, '0'))
                descMsg = descMsg
                    .replace("##1", stampLastCountStartText)
                    .replace("##2", stampLastCountText)
                _binding?.stampViewVisibleArea?.visibility = View.VISIBLE
            }
            // From the end year on, the stamp image is cleared and the stamp window is hidden.
            yearNow >= endFromYear -> {
                ALog.d("stamp", "type 2")
                descMsg = app.getTextByLang(R.array.giftbox_desc2_stamp_end)
                imageKey = ""
                _binding?.stampViewVisibleArea?.visibility = View.GONE
            }
            else -> {
                ALog.d("stamp", "type 3")

                //Repeat image from Jan 2025
                var stampCount2 = stampCount % 12
                // Position 1–12 within the year, where a full year gives 12.
                if (stampCount2 == 0)
                    stampCount2 = 12
                // With loopFromYear 3 and count 42: 42 % 12 = 6, then (3 − 1) × 12 + 6 = 30,
                // padded to "030".
                imageKey = imageKey.replace("#M#", (loopFromYear - 1).times(12).plus(stampCount2).toString().padStart(3, '0'))
                descMsg = descMsg
                    .replace("##1", stampLastCountStartText)
                    .replace("##2", stampLastCountText)
                _binding?.stampViewVisibleArea?.visibility = View.VISIBLE
            }
        }

        // After the language tag is filled in, the template becomes the URI passed to Glide.
        val imageUri = imageKey.replace("#L#", langForImage)
        _binding?.descLbl?.text = descMsg

        ALog.d("stamp", "imageName = $imageUri")

        // Expands the stamp area each time the stamp content is reloaded.
        toggleStampArea()
        // An empty URI, as in the end branch, clears the image instead of loading it.
        if (imageUri != "") {
            ALog.d("image", "oldSignature = " + SpData.getProfilePicSignature(app))
            // The banner signature is part of Glide's cache key, so a new signature value makes
            // Glide load the image again instead of reusing the cached copy.
            val key = StringSignature(SpData.getBannerSignature(app))
            if (_binding != null) {
                Glide.with(context!!)
                    .load(imageUri).diskCacheStrategy(DiskCacheStrategy.ALL).signature(key)
                    .into(binding.stampImageView)

            }
            _binding?.stampImageView?.adjustViewBounds = true
        }
        else {
            // Clearing the drawable keeps the previous year's image from showing.
            _binding?.stampImageView?.setImageDrawable(null)
            _binding?.stampImageView?.adjustViewBounds = true
        }
    }

    /**
     * Inflates the binding and hides the start view until setLayout or the resume checks show it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        callbackToMain?.logFirebaseAnalytics("giftbox_main")

        _binding = FragmentGiftboxMainBinding.inflate(inflater, container, false)

        // The direct binding access here is sound because _binding was assigned just above.
        binding.hideOnStartView.visibility = View.INVISIBLE
        ALog.d("20230109", "giftbox onCreateView")

        // Reset on each view creation.
        hasShownShowRNRRemindar = false

        return binding.root
    }

    /**
     * Dropping the binding makes any later async callback's safe-call updates do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Runs three entry checks in order; the first that blocks leaves the static texts shown, shows
     * the start view at 40% alpha and skips loading gift data. Uses the throwing binding getter,
     * so it needs a live view.
     */
    override fun onResumeCheckingSuccess() {
        ALog.d("20230109", "Giftbox onResumeCheckingSuccess")
        // The first two checks block when they return true; giftboxCheck blocks when it returns
        // false.
        if (Account.isRNRNeedToHandle(app)) {
            setLayoutText()
            binding.hideOnStartView?.setVisibility(View.VISIBLE)
            binding.hideOnStartView?.alpha = 0.4f
            return
        }

        if (PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(app, requireActivity() as MainActivity, true)) {
            setLayoutText()
            binding.hideOnStartView?.setVisibility(View.VISIBLE)
            binding.hideOnStartView?.alpha = 0.4f
            return
        }

        if (!PopupPromptCheckHandler.giftboxCheck(app, requireActivity() as MainActivity)) {
            setLayoutText()
            binding.hideOnStartView?.setVisibility(View.VISIBLE)
            binding.hideOnStartView?.alpha = 0.4f
            return
        }
        else {
            binding.hideOnStartView?.visibility = View.INVISIBLE
            binding.hideOnStartView?.alpha = 1f
        }

        // Gift data loads only after every check has passed.
        initGift()
    }

    /**
     * Fetches the gift box config first and then the referral info, so the config is in place when
     * InitGiftCallback runs.
     */
    private fun initGift() {
        callbackToMain?.showLoading()
        // activity!! throws if the fragment has no activity when this runs.
        NormalApiRequest.getGiftboxConfig(app, activity!! as BaseActivity, object: CommonCallback {
            override fun onSuccess(result: Any?) {
                // Stored for loadStampArea; the cast assumes the request returns a JSONObject.
                giftboxConfigJson = result as JSONObject
                RewardsApiRequest.getMgmInfo(app, activity!! as BaseActivity, InitGiftCallback(this@GiftboxMainFragment))
            }

            override fun onFailOkBtnClicked() {
            }
        })
    }

    /**
     * Reloads referral info and then the reward summary, in sequence; RefreshGiftCallback handles
     * the second reply.
     */
    fun refreshGift() {
        callbackToMain?.showLoading()
        RewardsApiRequest.getMgmInfo(app, activity!! as BaseActivity, object: CommonCallback {
            override fun onSuccess(result: Any?) {
                GiftApiRequest.getGiftboxRewardSummary(app, activity!! as BaseActivity, RefreshGiftCallback(this@GiftboxMainFragment))
            }

            override fun onFailOkBtnClicked() {
            }
        })
    }

    /**
     * Fills the four reward cards: data, fee (discount coupons) and cash cards switch between a
     * "none" text and a formatted amount, and the day pass card always shows its description and
     * an enabled button.
     */
    internal fun setGiftboxCards() {
        try {
            (_binding?.giftboxDaypassCard?.binding?.desc?.layoutParams as? RelativeLayout.LayoutParams)?.let {
                // The day pass card's description gets a different top and right margin from the
                // default card layout.
                it.setMargins(0, resources.getDimension(R.dimen.component_giftbox_card_desc_top2).toInt(), resources.getDimension(R.dimen.component_giftbox_card_desc_extra_right).toInt(), 0)
                _binding?.giftboxDaypassCard?.binding?.desc?.layoutParams = it
            }

            (_binding?.giftboxDaypassCard?.binding?.icon?.layoutParams as? RelativeLayout.LayoutParams)?.let {
                // Scales the icon's current layout height to 90%: 100 px becomes 90.
                it.height = (it.height * 0.9).toInt()
                _binding?.giftboxDaypassCard?.binding?.icon?.layoutParams = it
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }

        // The default DecimalFormat uses the locale's grouping and up to three decimals, and with
        // the separator not forced, 2.0 prints "2" and 1.5 prints "1.5".
        val df = DecimalFormat()
        df.isDecimalSeparatorAlwaysShown = false

        // With apiJson present, a missing "data" field reads as 0.0.
        val dataCount = apiJson?.optDouble("data", 0.0)
        ALog.d("IDFOQ", "dataCount: $dataCount")
        _binding?.giftboxDataCard?.binding?.desc?.text = app.getTextByLang(R.array.giftbox_giftcard_data_total)
        // The count is truncated, so anything below 1, such as 0.5, shows the no-data text.
        if (dataCount?.toInt() == 0) {
            _binding?.giftboxDataCard?.binding?.desc?.text = app.getTextByLang(R.array.giftbox_giftbox_no_data)
            _binding?.giftboxDataCard?.binding?.amount?.text = ""
            _binding?.giftboxDataCard?.binding?.amount?.visibility = View.GONE
        }
        else {
            // "##1" in the localized value text is replaced by the formatted amount.
            _binding?.giftboxDataCard?.binding?.amount?.text = app.getTextByLang(R.array.giftbox_giftcard_data_value).replace("##1", "${df.format(dataCount)}")
            _binding?.giftboxDataCard?.binding?.amount?.visibility = View.VISIBLE
        }

        // Coupons 0 or missing show the no-fee text.
        val couponCount = apiJson?.optInt("discountCoupon", 0) ?: 0
        ALog.d("IDFOQ", "couponCount: $couponCount")
        if (couponCount == 0) {
            _binding?.giftboxFeeCard?.binding?.desc?.text = app.getTextByLang(R.array.giftbox_giftbox_no_fee)
            _binding?.giftboxFeeCard?.binding?.amount?.text = ""
            _binding?.giftboxFeeCard?.binding?.amount?.visibility = View.GONE
        }
        else {
            _binding?.giftboxFeeCard?.binding?.desc?.text = app.getTextByLang(R.array.giftbox_giftcard_fee_total)
            // "##2" becomes "s" only when there is more than one coupon: 1 gives no suffix, 3
            // gives "s".
            _binding?.giftboxFeeCard?.binding?.amount?.text = app.getTextByLang(R.array.giftbox_giftcard_fee_value).replace("##1", "$couponCount").replace("##2", if (couponCount > 1) "s" else "")
            _binding?.giftboxFeeCard?.binding?.amount?.visibility = View.VISIBLE
        }

        // The referral amount is stored as text; a missing amount counts as "0", and text that is
        // not a number throws, which setLayout catches.
        val cashTotal = (app.mgmInfo?.referralAmount ?: "0").toDouble()
        ALog.d("IDFOQ", "cashTotal: $cashTotal")
        // As with data, amounts under 1 truncate to 0 and show the no-cash text.
        if (cashTotal.toInt() == 0) {
            _binding?.giftboxCashCard?.binding?.desc?.text = app.getTextByLang(R.array.giftbox_giftbox_no_cash)
            _binding?.giftboxCashCard?.binding?.amount?.text = ""
            _binding?.giftboxCashCard?.binding?.amount?.visibility = View.GONE
        }
        else {
            _binding?.giftboxCashCard?.binding?.desc?.text = app.getTextByLang(R.array.giftbox_giftcard_cash_total)
            _binding?.giftboxCashCard?.binding?.amount?.text = app.getTextByLang(R.array.giftbox_giftcard_cash_value).replace("##1", "${df.format(cashTotal)}")
            _binding?.giftboxCashCard?.binding?.amount?.visibility = View.VISIBLE
        }
            // The day pass card is the same whatever the data.
            _binding?.giftboxDaypassCard?.binding?.desc?.text = app.getTextByLang(R.array.giftbox_giftcard_daypass_desc)
            _binding?.giftboxDaypassCard?.binding?.amount?.text = ""
            _binding?.giftboxDaypassCard?.binding?.amount?.visibility = View.GONE
            _binding?.giftboxDaypassCard?.binding?.button?.isEnabled = true
            _binding?.giftboxDaypassCard?.visibility = View.VISIBLE

        // Each card button opens its own detail screen: data reward, the rewards web page, day
        // pass history or discounts.
        _binding?.giftboxDataCard?.binding?.button?.setOnClickListener { callbackToMain?.goToGiftboxDataReward() }
        _binding?.giftboxCashCard?.binding?.button?.setOnClickListener { callbackToMain?.loadWebView(API.myRewards(app)) }
        _binding?.giftboxDaypassCard?.binding?.button?.setOnClickListener { callbackToMain?.goToGiftboxDaypassHistory() }
        _binding?.giftboxFeeCard?.binding?.button?.setOnClickListener { callbackToMain?.goToGiftboxDiscount() }

        _binding?.giftboxDataCard?.binding?.button?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.giftboxFeeCard?.binding?.button?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.giftboxCashCard?.binding?.button?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.giftboxDaypassCard?.binding?.button?.setOnTouchListener(BirdieTapEffectListener())
    }

    /**
     * Sets every static label, hint, card title, icon and button text in the current language. It
     * runs in the blocked state too, so a blocked screen still shows its text.
     */
    override fun setLayoutText() {
        _binding?.subtitleLbl?.text = app.getTextByLang(R.array.giftbox_desc1)
        _binding?.promoCodeAreaLbl?.text = app.getTextByLang(R.array.giftbox_promo_title)
        _binding?.promoCodeSubmitBtnLbl?.text = app.getTextByLang(R.array.giftbox_redeem)

        _binding?.promoCodeEditTextHint?.hint = app.getTextByLang(R.array.giftbox_promo_placeholder)
        _binding?.promoCodeCancelBtnLbl?.text = app.getTextByLang(R.array.common_btn_cancel)

        _binding?.giftboxDataCard?.binding?.title?.setText(app.getTextByLang(R.array.giftbox_giftcard_data))
        _binding?.giftboxDataCard?.binding?.icon?.setImageResource(R.mipmap.artboard_113_copy_4)
        _binding?.giftboxDataCard?.binding?.buttonText?.setText(app.getTextByLang(R.array.giftbox_giftcard_use_now))

        _binding?.giftboxFeeCard?.binding?.title?.text = app.getTextByLang(R.array.giftbox_giftcard_fee)
        _binding?.giftboxFeeCard?.binding?.icon?.setImageResource(R.mipmap.icon_giftbox_discount)
        _binding?.giftboxFeeCard?.binding?.buttonText?.setText(app.getTextByLang(R.array.giftbox_giftcard_use_now))

        _binding?.giftboxCashCard?.binding?.title?.text = app.getTextByLang(R.array.giftbox_giftcard_cash)
        _binding?.giftboxCashCard?.binding?.icon?.setImageResource(R.mipmap.icon_giftbox_cash)
        _binding?.giftboxCashCard?.binding?.buttonText?.setText(app.getTextByLang(R.array.giftbox_giftcard_cashout))

        _binding?.giftboxDaypassCard?.binding?.title?.text = app.getTextByLang(R.array.giftbox_giftcard_daypass)
        _binding?.giftboxDaypassCard?.binding?.icon?.setImageResource(R.mipmap.icon_giftbox_daypass)
        _binding?.giftboxDaypassCard?.binding?.buttonText?.setText(app.getTextByLang(R.array.giftbox_giftcard_details))
    }


    /**
     * Checks the promotion locally before reservation. It returns false after already showing the
     * failure and hiding loading, and true when the promotion may continue. As a side effect, it
     * replaces "rules.plan" in resultJson with the parsed plan list.
     */
    internal fun checkPlanRules(promoCode: String, resultJson: JSONObject): Boolean {
        val promotionUuid = resultJson.optString("promotionUuid", "")

        // Any reason other than NONE stops the check.
        val reason: GiftApiRequest.PromoFailReason = GiftApiRequest.checkPromotionUuid(app, promotionUuid, resultJson)
        if (reason != GiftApiRequest.PromoFailReason.NONE) {
            // The enum value itself is stored under "reason", because handlePromoCannotApply casts
            // that entry back to PromoFailReason.
            handlePromoCannotApply(promoCode, JSONObject().apply {
                put("isPassed", "N")
                put("reason", reason)
            }, resultJson)
            callbackToMain?.hideLoading()
            return false
        }

        // opt finds the key whatever its type; when it is not an array, the empty array stands in
        // and the parse yields nothing, which leads to INVALID_PLAN.
        if (  resultJson.optJSONObject("rules")?.opt("plan") != null ) {
            val planRuleOpt: JSONArray = resultJson.optJSONObject("rules")?.optJSONArray("plan") ?: JSONArray("[]")

            // parsePlanCodeList may return fewer entries than the raw list; an empty result means
            // no plan is left for this account.
            val planRuleArray = GiftApiRequest.parsePlanCodeList(app, planRuleOpt)
            // Overwrites the rules in place, so reserveRedeemCode later reads the parsed list from
            // the same object.
            resultJson.getJSONObject("rules").put("plan", planRuleArray)
            ALog.e("KINNNNNN", "planRuleOpt: $planRuleOpt")
            ALog.e("KINNNNNN", "modifiedPlanArray: $planRuleArray")
            if (planRuleArray.length() == 0) {
                handlePromoCannotApply(promoCode, JSONObject().apply {
                    put("isPassed", "N")
                    put("reason", GiftApiRequest.PromoFailReason.INVALID_PLAN)
                }, resultJson)

                callbackToMain?.hideLoading()
                return false
            }

        }

        return true
    }

    /**
     * Runs the general check, reloads account info and then opens the credit card screen with the
     * account's current auto-pay flag.
     */
    private fun handleGoMyPaymentMethod() {
        if (PopupPromptCheckHandler.generalChecking(app, requireActivity() as MainActivity) == false)
            return

        callbackToMain?.showLoading()
        // Loading is hidden here only on failure; success goes straight to the next screen.
        DashboardApiRequest.getAccountInfo(app, (requireActivity() as BaseActivity), object : CommonCallback {
            override fun onSuccess(result: Any?) {
                val autoPay = app.accountInfo!!.isAutoPay
                callbackToMain?.goToSetCreditCard(autoPay, false)
            }

            override fun onFailOkBtnClicked() {
                callbackToMain?.hideLoading()
            }
        })
    }

    //Show acknowledgement now.
    //Allow retry with other promo_code.
    internal fun handlePromoCannotApply(promoCode: String, resultJson: JSONObject, json: JSONObject) {
        // Refreshes the reward cards first; the failure text below is set while that request is
        // still running.
        refreshGift()

        ALog.d(TAG, "handlePromoCannotApply: $resultJson")
        ALog.d(TAG, "json: $json")

        // The first label shows the promotion's own description with "##1" replaced by the code;
        // when the description is empty, that label is hidden.
        val desc = json.optJSONObject("desc")
        val langKey = if (app.lang == app.LANG_ZH_HK) "zh" else "en"
        val descMsg = (desc?.optString(langKey, "")?: "").replace("##1", promoCode)

        if (descMsg != "") {
            _binding?.promoCodeDesc1Lbl?.visibility = View.VISIBLE
            _binding?.promoCodeDesc1Lbl?.text = CommonTools.fromHtml(descMsg)
        }
        else
            _binding?.promoCodeDesc1Lbl?.visibility = View.GONE

        // The cast throws unless the caller stored a PromoFailReason enum under "reason". Reasons
        // not listed here leave the second label and button unchanged.
        when (resultJson.opt("reason") as GiftApiRequest.PromoFailReason) {
            GiftApiRequest.PromoFailReason.CREDIT_CARD -> {
                ALog.d(TAG, "fail reason: credit card. ")

                // "value" holds a localized list of accepted cards that is inserted into the
                // need-card message; the new-card branch below shows this text directly.
                val cardsReq = resultJson.optJSONObject("value")?.optString(langKey, "") ?: ""

                // The change-card button clears the form and then goes to the payment method flow,
                // and cancel stays visible as an alternative.
                _binding?.promoCodeDesc2Lbl?.text = app.getTextByLang(R.array.giftbox_promo_error_need_cc).replace("##1", cardsReq)
                _binding?.promoCodeDesc2Lbl?.visibility = View.VISIBLE

                _binding?.promoCodeResultBtnLbl?.text = app.getTextByLang(R.array.giftbox_promo_change_cc)
                _binding?.promoCodeResultBtn?.setOnClickListener {
                    resetPromoCodeArea()
                    _binding?.promoCodeEditText?.setText("")
                    handleGoMyPaymentMethod()
                }
                _binding?.promoCodeCancelBtn?.visibility = View.VISIBLE
            }
            GiftApiRequest.PromoFailReason.CREDIT_CARD_NEW -> {
                ALog.d(TAG, "fail reason: credit card (new). ")

                val cardsReq = resultJson.optJSONObject("value")?.optString(langKey, "") ?: ""

                _binding?.promoCodeDesc2Lbl?.text = cardsReq
                _binding?.promoCodeDesc2Lbl?.visibility = View.VISIBLE

                _binding?.promoCodeResultBtnLbl?.text = app.getTextByLang(R.array.giftbox_promo_change_cc)
                _binding?.promoCodeResultBtn?.setOnClickListener {
                    resetPromoCodeArea()
                    _binding?.promoCodeEditText?.setText("")
                    handleGoMyPaymentMethod()
                }
                _binding?.promoCodeCancelBtn?.visibility = View.VISIBLE
            }
            GiftApiRequest.PromoFailReason.NEED_CHANGE_PLAN -> {
                ALog.d(TAG, "fail reason: plan.")

                // The plan message may arrive as UTF-8 read as Latin-1, so it is passed through
                // the same re-decoding step as the applied-result message before being rendered as
                // HTML.
                val msg = resultJson.optJSONObject("promoNeedPlan")?.optString(langKey, "") ?: ""
                val msgToEncode = msg
                val encodedEng = msgToEncode.toByteArray(charset("ISO-8859-1"))
                val decodedUtf8 = String(encodedEng, Charsets.UTF_8)

                _binding?.promoCodeDesc2Lbl?.text = CommonTools.fromHtml(decodedUtf8)
                _binding?.promoCodeDesc2Lbl?.visibility = View.VISIBLE

                _binding?.promoCodeResultBtnLbl?.text = app.getTextByLang(R.array.common_btn_ok)
                _binding?.promoCodeResultBtn?.setOnClickListener {
                    resetPromoCodeArea()
                }
                _binding?.promoCodeCancelBtn?.visibility = View.GONE
                _binding?.promoCodeDesc1Lbl?.visibility = View.GONE
            }
            // Invalid plan and existing promo share the same "redeemed by others" message with
            // only an OK button.
            GiftApiRequest.PromoFailReason.INVALID_PLAN -> {
                _binding?.promoCodeDesc2Lbl?.text = app.getTextByLang(R.array.giftbox_promo_error_redeemed_others)

                _binding?.promoCodeResultBtnLbl?.text = app.getTextByLang(R.array.common_btn_ok)
                _binding?.promoCodeResultBtn?.setOnClickListener {
                    resetPromoCodeArea()
                }
                _binding?.promoCodeCancelBtn?.visibility = View.GONE
            }
            GiftApiRequest.PromoFailReason.EXISTING_PROMO -> {

                _binding?.promoCodeDesc2Lbl?.text = app.getTextByLang(R.array.giftbox_promo_error_redeemed_others)

                _binding?.promoCodeResultBtnLbl?.text = app.getTextByLang(R.array.common_btn_ok)
                _binding?.promoCodeResultBtn?.setOnClickListener {
                    resetPromoCodeArea()
                }
                _binding?.promoCodeCancelBtn?.visibility = View.GONE
            }
            GiftApiRequest.PromoFailReason.NEW_SUB_ONLY -> {
                _binding?.promoCodeDesc2Lbl?.text = app.getTextByLang(R.array.giftbox_promo_error_newsub_only)

                _binding?.promoCodeResultBtnLbl?.text = app.getTextByLang(R.array.common_btn_ok)
                _binding?.promoCodeResultBtn?.setOnClickListener {
                    resetPromoCodeArea()
                }
                _binding?.promoCodeCancelBtn?.visibility = View.GONE
            }
            GiftApiRequest.PromoFailReason.REDEEMED -> {
                _binding?.promoCodeDesc2Lbl?.text = app.getTextByLang(R.array.giftbox_promo_error_redeemed)

                _binding?.promoCodeResultBtnLbl?.text = app.getTextByLang(R.array.common_btn_ok)
                _binding?.promoCodeResultBtn?.setOnClickListener {
                    resetPromoCodeArea()
                }
                _binding?.promoCodeCancelBtn?.visibility = View.GONE
            }
            GiftApiRequest.PromoFailReason.UPGRADE_ONLY -> {
                _binding?.promoCodeDesc2Lbl?.text = app.getTextByLang(R.array.giftbox_promo_error_upgrade_only)

                _binding?.promoCodeResultBtnLbl?.text = app.getTextByLang(R.array.common_btn_ok)
                _binding?.promoCodeResultBtn?.setOnClickListener {
                    resetPromoCodeArea()
                }
                _binding?.promoCodeCancelBtn?.visibility = View.GONE
            }
            // Student failures split on the account's school flag, and app.accountInfo must be
            // loaded here, since !! throws otherwise.
            GiftApiRequest.PromoFailReason.NOT_STUDENT -> {
                val isOveragePlan = app.accountInfo!!.schoolAllow == "O"
                if (isOveragePlan) {
                    _binding?.promoCodeDesc2Lbl?.text = app.getTextByLang(R.array.giftbox_promo_error_student_overage)

                    _binding?.promoCodeResultBtnLbl?.text = app.getTextByLang(R.array.common_btn_ok)
                    _binding?.promoCodeResultBtn?.setOnClickListener {
                        resetPromoCodeArea()
                    }
                    _binding?.promoCodeCancelBtn?.visibility = View.GONE
                }
                else {

                    _binding?.promoCodeDesc2Lbl?.text =
                        app.getTextByLang(R.array.giftbox_promo_error_plan_not_student2)

                    _binding?.promoCodeResultBtnLbl?.text =
                        app.getTextByLang(R.array.setting_student_verify)
                    // The verification button opens the student ID page in the web view and resets
                    // the form, keeping the entered text.
                    _binding?.promoCodeResultBtn?.setOnClickListener {
                        callbackToMain?.loadWebView(API.studentIdUpdate(app))
                        resetPromoCodeArea()
                    }
                    _binding?.promoCodeCancelBtn?.visibility = View.VISIBLE
                }
            }
            GiftApiRequest.PromoFailReason.NOT_STUDENT_PLAN -> {
                _binding?.promoCodeDesc2Lbl?.text =
                    app.getTextByLang(R.array.giftbox_promo_error_not_basic_studentplan)

                _binding?.promoCodeResultBtnLbl?.text =
                    app.getTextByLang(R.array.common_btn_ok)
                _binding?.promoCodeResultBtn?.setOnClickListener {
                    resetPromoCodeArea()
                }
                _binding?.promoCodeCancelBtn?.visibility = View.GONE
            }
            // A cancelled result only sets up the OK button; the second label keeps whatever text
            // it already had.
            GiftApiRequest.PromoFailReason.CANCELLED -> {
                _binding?.promoCodeResultBtnLbl?.text = app.getTextByLang(R.array.common_btn_ok)
                _binding?.promoCodeResultBtn?.setOnClickListener {
                    resetPromoCodeArea()
                }
                _binding?.promoCodeCancelBtn?.visibility = View.GONE
            }
            else -> {}
        }
        // Shared ending: the reason text in color_r, the description in color_b, then switch from
        // input to result area.
        _binding?.promoCodeDesc2Lbl?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_r))
        _binding?.promoCodeDesc1Lbl?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_b))

        _binding?.promoCodeInputArea?.visibility = View.GONE
        _binding?.promoCodeResultArea?.visibility = View.VISIBLE

    }

    /**
     * Writes the bytes to a private app file named imageName, replacing any earlier file of that
     * name, then shows the file in the stamp view. Null bytes do nothing.
     */
    private fun saveImageOnInternalStorage(imageName: String, bytes: ByteArray?) {
        if (bytes == null)
            return

        try {
            // openFileOutput with MODE_PRIVATE writes into the app's files directory, the same
            // place the File below points to.
            val outputStream = requireActivity().openFileOutput(imageName, Context.MODE_PRIVATE)
            outputStream.write(bytes)
            outputStream.close()
            // Loads the image only after the stream is closed, so Glide reads a complete file.
            setDownloadedStampImage(File(requireContext().filesDir, imageName), imageName)
        }
        catch (e: Exception) {
            ALog.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE")
            e.printStackTrace()
        }
    }

    /**
     * Only logs the download error; the stamp image stays as it was.
     */
    private fun onStampImageDownloadError(error: VolleyError) {
        error.printStackTrace()
    }

}
