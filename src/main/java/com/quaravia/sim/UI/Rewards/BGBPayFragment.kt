/*
 * Shows a rewards screen built from one server response: the reward description, grouped label and
 * value rows in a list, bottom notes and two underlined terms links. onResumeCheckingSuccess calls
 * getBGBDetail, which requests the data and fills the shared fields list1, desc, bottomNotesStr
 * and hideEarlyBirdTnc before calling initFragment(). The overridden setup hooks setLayout,
 * setLayoutText and setListener turn those fields into the adapter, text and click handlers. The
 * view binding exists only between onCreateView and onDestroyView, so every view access goes
 * through the nullable _binding.
 */
package com.quaravia.sim.UI.Rewards

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.databinding.FragmentBgbPayBinding

import org.json.JSONObject

class BGBPayFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so any use after the view is destroyed
     * finds null.
     */
    private var _binding: FragmentBgbPayBinding? = null
    /**
     * Flat rows for the adapter: a title row for each group, followed by that group's items.
     */
    var list1: ArrayList<KnowMoreItem>? = null
    var knowMoreAdapter1: KnowMoreAdapter? = null
    /**
     * HTML for the description; left as the empty string, it hides the description view in
     * setLayoutText.
     */
    var desc = ""
    var bottomNotesStr = ""
    /**
     * True only when the server sends exactly "Y".
     */
    var hideEarlyBirdTnc = false

    private fun getBGBDetail() {
        callbackToMain?.showLoading()
        NormalApiRequest.getRewardPay(
            app, activity as BaseActivity
            ,object : ApiCallback {
                override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                    // Picks the English or Chinese texts by app.lang; for any other language, desc
                    // and bottomNotesStr keep their earlier values.
                    val response: JSONObject = obj as JSONObject
                    val mgm = response.getJSONObject("mgm")
                    val lang = app.lang
                    if (lang == app.LANG_EN_HK) {
                        desc = mgm.getJSONObject("desc").getString("en")!!
                        bottomNotesStr = mgm.getJSONObject("bottomNotes").getString("en")!!
                    } else if (lang == app.LANG_ZH_HK) {
                        desc = mgm.getJSONObject("desc").getString("zh")!!
                        bottomNotesStr = mgm.getJSONObject("bottomNotes").getString("zh")!!
                    }
                    // Encodes each character as one ISO-8859-1 byte and decodes those bytes as
                    // UTF-8, so UTF-8 text that arrived one character per byte becomes the
                    // intended characters; every server string below goes through the same step.
                    desc = String(desc.toByteArray(charset("ISO-8859-1")), charset("UTF-8"))
                    bottomNotesStr = String(bottomNotesStr.toByteArray(charset("ISO-8859-1")), charset("UTF-8"))
                    hideEarlyBirdTnc = mgm.getString("hideEarlyBirdTnc") == "Y"

                    // Rebuilt from scratch on each response, so repeated resumes don't duplicate
                    // rows.
                    list1 = arrayListOf()
                    val lists = mgm.getJSONArray("lists")
                    for (a in 0 until lists.length()) {
                        val listTitleEN = lists.getJSONObject(a).getJSONObject("title").getString("en")
                        val listTitleZH = lists.getJSONObject(a).getJSONObject("title").getString("zh")
                        val listTitleEN1 = String(listTitleEN.toByteArray(charset("ISO-8859-1")), charset("UTF-8"))
                        val listTitleZH1 = String(listTitleZH.toByteArray(charset("ISO-8859-1")), charset("UTF-8"))
                        // Group header row: empty values, the title colour and a true flag that
                        // the plain item rows don't pass.
                        list1!!.add(KnowMoreItem(listTitleEN1, listTitleZH1, "", "", R.color.color_knows_more_title, true))
                        val list = lists.getJSONObject(a).getJSONArray("list")
                        var oldColor = 0
                        for (i in 0 until list.length()) {
                            val titleEN = list.getJSONObject(i).getJSONObject("label").getString("en")
                            val titleZH = list.getJSONObject(i).getJSONObject("label").getString("zh")
                            val valueEN = list.getJSONObject(i).getJSONObject("value").getString("en")
                            val valueZH = list.getJSONObject(i).getJSONObject("value").getString("zh")
                            val titleEN1 = String(titleEN.toByteArray(charset("ISO-8859-1")), charset("UTF-8"))
                            val titleZH1 = String(titleZH.toByteArray(charset("ISO-8859-1")), charset("UTF-8"))
                            val valueEN1 = String(valueEN.toByteArray(charset("ISO-8859-1")), charset("UTF-8"))
                            val valueZH1 = String(valueZH.toByteArray(charset("ISO-8859-1")), charset("UTF-8"))

                            // change color: alternate row backgrounds, starting with color_w
                            var color = if (i == 0 || (oldColor != R.color.color_w)) {
                                R.color.color_w
                            } else {
                                R.color.color_knows_more_item
                            }
                            // A row whose English label is a single space always takes color_w, so
                            // the row after it starts the alternation again with
                            // color_knows_more_item.
                            if (titleEN1 == " ") {
                                color = R.color.color_w
                            }
                            oldColor = color
                            list1!!.add(KnowMoreItem(titleEN1, titleZH1, valueEN1, valueZH1, color))
                        }
                    }

                    // All of the shared fields are set before initFragment() is called, and the
                    // loading indicator is hidden only after it returns.
                    initFragment()
                    callbackToMain?.hideLoading()
                }

                override fun onFail(application: BirdieApplication, activity: BaseActivity, error: ApiError, retryIfNoCache: Boolean) {
                    super.onFail(application, activity, error, retryIfNoCache)
                }
                override fun onFail() {
                }
            })
    }

    /**
     * Throws if read while _binding is null; it is only read in onCreateView, right after the
     * inflate.
     */
    private val binding get() = _binding!!

    private fun setList1Adapter() {
        // Saves the scroll state before the layout manager is replaced and restores it on the new
        // one afterwards, so a reload keeps the list position.
        val recyclerViewState: Parcelable? = _binding?.knowMoreRecyclerView1?.layoutManager?.onSaveInstanceState()
        // When list1 is still null, no adapter is set, and the saved state goes back to the
        // existing layout manager.
        if (list1 != null) {
            knowMoreAdapter1 = KnowMoreAdapter(list1!!)
            val gridLayoutManager = LinearLayoutManager(activity)
            gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
            _binding?.knowMoreRecyclerView1?.layoutManager = gridLayoutManager
            _binding?.knowMoreRecyclerView1?.adapter = knowMoreAdapter1
        }
        _binding?.knowMoreRecyclerView1?.layoutManager?.onRestoreInstanceState(recyclerViewState)
    }

    override fun convertNecessaryInfo() {
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.showTitle(R.array.reward_pay_bgb)
        callbackToMain?.refreshMenu()
    }

    override fun setLayout() {
        setList1Adapter()
    }

    override fun setLayoutText() {
        if (desc != "") {
            _binding?.knowMoreDesc?.text = CommonTools.fromHtml(desc)
        } else {
            _binding?.knowMoreDesc?.visibility = View.GONE
        }

        var tnc = app.getTextByLang(R.array.reward_pay_refertnc1)
        var tnc1 = app.getTextByLang(R.array.reward_pay_refertnc2)
        var tnc2 = app.getTextByLang(R.array.reward_pay_refertnc3)

        // English joins the three parts with spaces and Chinese joins them without, so the
        // underline offsets differ by one.
        var text = if (app.lang == app.LANG_EN_HK) {
            "$tnc $tnc1 $tnc2"
        } else {
            "$tnc$tnc1$tnc2"
        }
        val text1 = SpannableString(text)
        if (app.lang == app.LANG_EN_HK) {
            // Underlines only the middle part: with tnc "Read" (4) and tnc1 "T&C" (3), English
            // covers 5 to 8 in "Read T&C more" and Chinese covers 4 to 7.
            text1.setSpan(UnderlineSpan(), tnc.length + 1, tnc.length + 1 + tnc1.length, 0)
        } else {
            text1.setSpan(UnderlineSpan(), tnc.length, tnc.length + tnc1.length, 0)
        }
        _binding?.tncText?.text = text1
        _binding?.inviteBtnText?.text = app.getTextByLang(R.array.reward_pay_invite_friend_now)

        // Bottom notes are shown as plain text, unlike desc, which goes through fromHtml.
        _binding?.bottomNotesText?.text = bottomNotesStr

        tnc = app.getTextByLang(R.array.reward_pay_refertnc4)
        tnc1 = app.getTextByLang(R.array.reward_pay_refertnc5)
        tnc2 = app.getTextByLang(R.array.reward_pay_refertnc6)
        text = if (app.lang == app.LANG_EN_HK) {
            "$tnc $tnc1 $tnc2"
        } else {
            "$tnc$tnc1$tnc2"
        }
        val text2 = SpannableString(text)
        if (app.lang == app.LANG_EN_HK) {
            text2.setSpan(UnderlineSpan(), tnc.length + 1, tnc.length + 1 + tnc1.length, 0)
        } else {
            text2.setSpan(UnderlineSpan(), tnc.length, tnc.length + tnc1.length, 0)
        }
        _binding?.tnc2Text?.text = text2
        // The early-bird terms line is set visible again when the flag is off, because the same
        // view is reused across reloads.
        if (hideEarlyBirdTnc) {
            _binding?.tnc2Text?.visibility = View.GONE
        } else {
            _binding?.tnc2Text?.visibility = View.VISIBLE
        }
    }

    override fun setListener() {
        _binding?.tncText?.setOnClickListener {
            // Each terms line opens its own terms key.
            callbackToMain?.goToTnc("tncT02")
        }
        _binding?.tnc2Text?.setOnClickListener {
            callbackToMain?.goToTnc("tncT03")
        }
        // Shares the link from API.getShareLink as plain text through the system chooser, with a
        // localized chooser title.
        _binding?.inviteBtn?.setOnClickListener {
            val url = API.getShareLink(app)
            callbackToMain?.dismissDialog()

            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            sharingIntent.putExtra(Intent.EXTRA_TEXT, url)
            sharingIntent.type = "text/plain"
            startActivity(Intent.createChooser(sharingIntent, app.getTextByLang(R.array.common_btn_invite)))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Logs the screen view each time the view is created, before the layout is inflated.
        callbackToMain?.logFirebaseAnalytics("reward_pay_bgb")
        _binding = FragmentBgbPayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        // Runs on every successful resume check, so the data is fetched again each time the screen
        // resumes.
        getBGBDetail()
    }

}
