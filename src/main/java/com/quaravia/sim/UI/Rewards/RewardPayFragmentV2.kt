/*
 * Shows the referral ("MGM") rewards page: referral code, wallet amount, description texts and an
 * optional ranking button. A refresh runs the network calls in a fixed order, each started from
 * the previous one's success callback: URL list (ranking link), then, for an eligible line only,
 * MGM info and date of birth, then the page texts. The last call runs initFragment and hides the
 * loading indicator. Results are kept in fields (showMgmRanking, desc, bottomDesc,
 * notAllowedPromptMsg) that the layout overrides read. View updates go through the nullable
 * _binding, so they are skipped once the view is destroyed.
 */
package com.quaravia.sim.UI.Rewards

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.android.volley.VolleyError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.RewardsApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentRewardsPayV2Binding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.StringSignature
import java.io.File
import org.json.JSONObject

class RewardPayFragmentV2 : BaseFragment() {
    private var _binding: FragmentRewardsPayV2Binding? = null
    /**
     * Throws if read while _binding is null, so it is only used in onCreateView, where the binding
     * has just been inflated.
     */
    private val binding get() = _binding!!

    /**
     * True only when the account's mgmAllow is exactly "Y" in convertNecessaryInfo. fetchDob can
     * also write it from a Boolean response.
     */
    var allowMgm: Boolean = false
    /**
     * True only when the URL list has an mgmRank entry with non-blank text for the current
     * language. setLayout reads it to show or hide the ranking button.
     */
    var showMgmRanking: Boolean = false


    /**
     * Rendered as HTML through CommonTools.fromHtml in setLayoutText, while bottomDesc is shown as
     * plain text. Both are filled by getBGBDetail.
     */
    var desc = ""
    var bottomDesc = ""


    /**
     * Filled by getBGBDetail. An empty value means showMgmNotAllowedPrompt shows no dialog.
     */
    var notAllowedPromptMsg = ""

    var dob = ""

    /**
     * Assigned only for LANG_EN_HK and LANG_ZH_HK. Under any other language it keeps its earlier
     * value, which starts as "".
     */
    var rankingUrl = ""

    /**
     * The checks run in order, and the first failing one shows the disable layout, hides the
     * referral code and returns. Later checks, and any popups they raise, are never reached.
     */
    override fun convertNecessaryInfo() {
        if (Account.isRNRNeedToHandle(app)) {
            _binding?.mgmDisableLayout?.visibility = View.VISIBLE
            _binding?.referralCode?.visibility = View.INVISIBLE
            return
        }

        if (PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(app, requireActivity() as MainActivity, true)) {
            _binding?.mgmDisableLayout?.visibility = View.VISIBLE
            _binding?.referralCode?.visibility = View.INVISIBLE
            return
        }

        if (!PopupPromptCheckHandler.mgmCheck(app, requireActivity() as MainActivity)) {
            _binding?.mgmDisableLayout?.visibility = View.VISIBLE
            _binding?.referralCode?.visibility = View.INVISIBLE
            return
        }

        // A null accountInfo or mgmAllow becomes "", so allowMgm is false. The match is exact, so
        // a lowercase "y" also gives false.
        val mgmAllow = app.accountInfo?.mgmAllow ?: ""
        allowMgm = mgmAllow == "Y"

        if (!allowMgm) {
            ALog.d("reward","show disable layout")
            _binding?.mgmDisableLayout?.visibility = View.VISIBLE
            _binding?.referralCode?.visibility = View.INVISIBLE

            // Shows a dialog only if getBGBDetail has already stored a non-empty message.
            showMgmNotAllowedPrompt()
            return
        }
        // The referral code is made INVISIBLE rather than GONE in the disabled branches, so it
        // keeps its space. Here it is shown again and the overlay is removed.
        _binding?.mgmDisableLayout?.visibility = View.GONE
        _binding?.referralCode?.visibility = View.VISIBLE
        _binding?.nickname?.text = SpData.getNickname(app)
        _binding?.currentDate?.text = CommonTools.currentDate(app)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Logged on every view creation, not once per fragment instance.
        callbackToMain?.logFirebaseAnalytics("reward_main")
        _binding = FragmentRewardsPayV2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    /**
     * Resuming and refreshing both restart the whole request chain from the URL list.
     */
    override fun onResumeCheckingSuccess() {
        getConfigInfo()
    }

    override fun refreshFragment() {
        getConfigInfo()
    }

    override fun setLayout() {
        // The ranking image uses the English asset for LANG_EN_HK and the Chinese asset for any
        // other language.
        _binding?.rankingBtn?.visibility = if(showMgmRanking) View.VISIBLE else View.GONE

        if(app.lang == app.LANG_EN_HK) {
            _binding?.rankingImg?.setImageResource(R.mipmap.mgm_comp_button_en)
        } else {
            _binding?.rankingImg?.setImageResource(R.mipmap.mgm_comp_button_zh)
        }
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.showTitle(R.array.reward_pay_lets_birdie)
        callbackToMain?.refreshMenu()
        setProfilePic()
        setTextBeforeNetworkRequest()
    }

    override fun setLayoutText() {

        // Same three conditions as the gate in getMgmInfo. In those cases the amount is left blank
        // instead of showing a stale or zero value.
        if (Account.isNoLine(app) || !Account.isIccidPaired(app) || Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays) {
            _binding?.referralAmount?.text = ""
        } else {
            val mgmInfo = app.mgmInfo
            val referralAmount = mgmInfo?.referralAmount?: "0"
            // A missing amount becomes "0". The string is parsed with toFloat, so it must be
            // numeric text. The formatted number then replaces "##1" in the localized unit
            // template.
            val displayStr = CommonTools.numberFormat(referralAmount.toFloat())
            _binding?.referralAmount?.text = app.getTextByLang(R.array.reward_pay_unit).replace("##1", displayStr)
        }
        _binding?.mgmDesc?.text = CommonTools.fromHtml(desc)
        _binding?.reminder?.text = bottomDesc
        // The main layout becomes visible only here, after the network texts are in place.
        _binding?.mgmLayout?.visibility = View.VISIBLE
    }

    override fun setListener() {
        _binding?.rankingBtn?.setOnClickListener {
            callbackToMain?.goToMgmRank()
        }
        _binding?.rewardBtn?.setOnClickListener {
            callbackToMain?.loadWebView(API.myRewards(app))
        }
        _binding?.learnMoreBtn?.setOnClickListener {
            callbackToMain?.goToCheckReward()
        }
        _binding?.copyBtn?.setOnClickListener {
            // Copies the same stored referral code that setTextBeforeNetworkRequest puts in the
            // referralCode view.
            val uid = SpData.getReferralCode(app)
            val clipboard =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("birdie message", uid)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(
                requireActivity(),
                app.getTextByLang(R.array.reward_pay_copied),
                Toast.LENGTH_SHORT
            ).show()
        }
        _binding?.shareBtn?.setOnClickListener {
            // Any open dialog is dismissed first. The plain-text share link is then offered
            // through a system chooser titled with the localized invite text.
            val shareLink = API.getShareLink(app)
            callbackToMain?.dismissDialog()
            val intent = Intent();
            intent.action = Intent.ACTION_SEND;
            intent.putExtra(Intent.EXTRA_TEXT, shareLink);
            intent.type = "text/plain";
            startActivity(Intent.createChooser(intent, app.getTextByLang(R.array.common_btn_invite)));
        }

        // Tap-effect listeners are added alongside the click listeners, so each button handles
        // both.
        _binding?.rankingBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.copyBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.rewardBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.learnMoreBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.shareBtn?.setOnTouchListener(BirdieTapEffectListener())

        // An empty click listener still makes the overlay clickable, so taps on it are consumed
        // instead of reaching the views beneath.
        _binding?.mgmDisableLayout?.setOnClickListener {

        }
    }

    /**
     * Loads a local file into profilePic with full disk caching. The resulting image replaces the
     * one loaded by setProfilePic.
     */
    private fun setImage(result: File, imageName: String) {
        val requestBuilder = Glide.with(context)
            .load(result)

            .diskCacheStrategy(DiskCacheStrategy.ALL)

        requestBuilder.into(_binding?.profilePic)
    }

    /**
     * Does nothing when no profile picture URL is stored. The signature is added both as a query
     * string (for example "p.jpg" with "s1" gives "p.jpg?s1") and as the Glide cache signature, so
     * a new signature forces a fresh load.
     */
    private fun setProfilePic() {
        if (SpData.getProfilePic(app) != "") {
            val url = SpData.getProfilePic(app) + "?" + SpData.getProfilePicSignature(app)
            ALog.d("image", "oldSignature = " + SpData.getProfilePicSignature(app))
            val signature = StringSignature(SpData.getProfilePicSignature(app))
            val requestBuilder = Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(signature)

            requestBuilder.into(_binding?.profilePic)
        }
    }

    /**
     * Null bytes are ignored. Otherwise the bytes are written to a private file in the app's files
     * directory, named by profileUrl, and then displayed. Any exception is only logged.
     */
    private fun onProfilePicDownloaded(profileUrl: String, bytes: ByteArray?) {
        // after we have image
        if (bytes !== null) {
            try {
                val output = requireActivity().openFileOutput(profileUrl, Context.MODE_PRIVATE)
                output.write(bytes)
                output.close()
                setImage(File(requireContext().filesDir, profileUrl), profileUrl)
            } catch (e: Exception) {
                ALog.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE")
                e.printStackTrace()
            }
        }
    }

    private fun onProfilePicError(error: VolleyError?) {
        error!!.printStackTrace()
    }

    /**
     * Static labels are set before any request. mgmDesc and reminder are cleared so no earlier
     * text shows until getBGBDetail fills them.
     */
    private fun setTextBeforeNetworkRequest() {
        _binding?.mgmDesc?.text = ""
        _binding?.rewardText?.text = app.getTextByLang(R.array.reward_pay_my_reward)
        _binding?.learnMoreText?.text = app.getTextByLang(R.array.reward_pay_learn_more)
        _binding?.shareText?.text = app.getTextByLang(R.array.reward_pay_refer_my_fd)
        _binding?.reminder?.text = ""
        _binding?.referralCodeDesc?.text = app.getTextByLang(R.array.reward_pay_referral_code)
        _binding?.referralCode?.text = SpData.getReferralCode(app)
        _binding?.referralAmountDesc?.text = app.getTextByLang(R.array.reward_pay_wallet_amount)
    }

    /**
     * Both the cancel and the confirm button send the user back to the dashboard.
     */
    private fun showMgmNotAllowedPrompt() {
        if (notAllowedPromptMsg.length > 0) {
            callbackToMain?.showInfoDialog(0,
                R.array.common_btn_ok,
                object : DialogOnClickCallback {
                    override fun onCancelClicked() {
                        callbackToMain?.backToDashboard()
                        return
                    }

                    override fun onConfirmClicked() {
                        callbackToMain?.backToDashboard()
                        return
                    }
                },
                false,
                null,
                null,
                notAllowedPromptMsg)
        }
    }



    /**
     * Cancel only returns to the dashboard. Confirm returns to the dashboard and then opens the
     * subscription screen.
     */
    private fun showSuspend90Prompt() {
        callbackToMain?.showInfoDialog(
            R.array.reward_pay_reward_reminder,
            R.array.giftbox_go_subscribe,
            object: DialogOnClickCallback {
                override fun onCancelClicked() {
                    callbackToMain?.backToDashboard()
                }

                override fun onConfirmClicked() {
                    callbackToMain?.backToDashboard()
                    callbackToMain?.goToSubscription()
                }
            },
            true,
            null,
            null,
            null,
            false,
            R.array.common_btn_back,
        )
    }

    /**
     * A String result becomes dob. A Boolean result clears dob and overwrites allowMgm. Any other
     * type leaves both unchanged. In all three cases the chain continues to getBGBDetail.
     */
    private fun fetchDob() {
        RewardsApiRequest.getDob(app, activity as BaseActivity ,
            object: CommonCallback{
                override fun onSuccess(value: Any?) {
                    if(value is String)
                        dob = value
                    else if(value is Boolean)
                    {
                        dob = ""
                        allowMgm = value
                    }
                    getBGBDetail()
                }

                override fun onFailOkBtnClicked() {
                }

            }
            )
    }

    /**
     * The loading indicator shown here is hidden at the end of getBGBDetail's success path.
     */
    private fun getConfigInfo() {
        callbackToMain?.showLoading()

        NormalApiRequest.getUrlList(app, activity as BaseActivity, object: ApiCallback{
            override fun onSuccess(result: Any?, isCachedResult: Boolean) {
                // A null result skips everything below, so getMgmInfo is not called.
                val data = result as JSONObject?
                data?.let {
                    if(it.has("mgmRank")) {
                        if (app.lang == app.LANG_EN_HK) {
                            rankingUrl = it.getJSONObject("mgmRank").getString("en")
                        }  else if(app.lang == app.LANG_ZH_HK)
                        {
                            rankingUrl = it.getJSONObject("mgmRank").getString("zh")
                        }
                        // Trimming makes a whitespace-only URL count as absent. For example, " "
                        // gives length 0 and hides the ranking button.
                        showMgmRanking = rankingUrl.trim().length > 0
                    }
                    else{
                        showMgmRanking = false
                    }

                    getMgmInfo()

                }

            }

            override fun onFail() {
            }

        })
    }

    private fun getMgmInfo() {
        // Stops the chain if the fragment is no longer attached to a BaseActivity.
        val baseActivity = activity as? BaseActivity ?: return
        // Lines with no number, no paired ICCID, or a 90-day suspension hold skip the MGM and
        // date-of-birth requests and go straight to the page texts.
        if (Account.isNoLine(app) || !Account.isIccidPaired(app) || Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays) {
            getBGBDetail()
            return
        }

        RewardsApiRequest.getMgmInfo(app, baseActivity, object: CommonCallback {
            override fun onSuccess(value: Any?) {
                // The callback value is not used here. Success only moves the chain on to
                // fetchDob.
                fetchDob()
            }

            override fun onFailOkBtnClicked() {

            }
        })
    }

    private fun getBGBDetail() {

        NormalApiRequest.getRewardPay(app, activity as BaseActivity, object : ApiCallback {
            override fun onSuccess(result: Any?, isCachedResult: Boolean) {
                // getJSONObject throws a JSONException if "main", or later "desc" or "bottomDesc",
                // is missing. notAllowedPrompt is optional and falls back to "".
                val bgbJsonObject = (result as JSONObject).getJSONObject("main")

                // Under any language other than these two, the three texts keep their previous
                // values.
                if (app.lang == app.LANG_EN_HK) {
                    desc = bgbJsonObject.getJSONObject("desc").getString("en")
                    bottomDesc = bgbJsonObject.getJSONObject("bottomDesc").getString("en")
                    notAllowedPromptMsg = bgbJsonObject.optJSONObject("notAllowedPrompt")?.optString("en", "") ?: ""
                } else if (app.lang == app.LANG_ZH_HK) {
                    desc = bgbJsonObject.getJSONObject("desc").getString("zh")
                    bottomDesc = bgbJsonObject.getJSONObject("bottomDesc").getString("zh")
                    notAllowedPromptMsg = bgbJsonObject.optJSONObject("notAllowedPrompt")?.optString("zh", "") ?: ""
                }
                // Re-decode texts delivered as ISO-8859-1 into UTF-8
                desc = String(desc.toByteArray(charset("ISO-8859-1")), Charsets.UTF_8)
                // Each character from U+0000 to U+00FF becomes one byte, and those bytes are then
                // read as UTF-8. For example, "Ã©" becomes "é".
                bottomDesc = String(bottomDesc.toByteArray(charset("ISO-8859-1")), Charsets.UTF_8)
                notAllowedPromptMsg = String(notAllowedPromptMsg.toByteArray(charset("ISO-8859-1")), Charsets.UTF_8)
                // initFragment runs only after all three texts are set, and hideLoading follows
                // it.
                initFragment()
                callbackToMain?.hideLoading()
            }

            override fun onFail() {
            }

        }
        )
    }

}
