/*
 * Shows the user's SIM order screen: delivery progress, a pickup QR code or eSIM setup steps, the
 * delivery address, an FAQ area, and buttons to activate the SIM, report it lost or save an eSIM
 * QR code. On resume, the delivery status is taken from app, the account address is fetched, and
 * the FAQ list is requested from that success callback. setLayout picks the header and delivery
 * stage from the status JSON and builds the FAQ rows. setLayoutText sets every label, decides
 * through handleActivateSimLayout whether the activate buttons are enabled, and finally shows the
 * scroll view. Views are reached through the nullable _binding, so work that runs after
 * onDestroyView changes nothing.
 */
package com.quaravia.sim.UI.Dashboard

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.OrderedListSpan
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.ServiceApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentMyOrderBinding
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.gun0912.tedpermission.TedPermissionBase
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import org.json.JSONArray
import org.json.JSONObject

class MyOrderFragment : BaseFragment() {

    private var _binding: FragmentMyOrderBinding? = null
    /**
     * Non-null accessor used only in onCreateView, right after inflation. It throws once
     * onDestroyView has cleared _binding, so every other method uses _binding?. instead.
     */
    private val binding get() = _binding!!
    /**
     * Bound to the looper of the thread that constructs the fragment; the FAQ header listeners
     * post their delayed scrolls through it.
     */
    val handler = Handler()

    /**
     * Set on each resume. setLayout reads its "delivery" object for code, status, address parts,
     * qrcode and expected arrival date, and a null value makes setLayout build only the FAQ area.
     */
    var deliveryStatusJson: JSONObject? = null
    /**
     * Holds the result of the account query made in onResumeCheckingSuccess.
     */
    var mAddrJson: JSONObject? = null
    /**
     * Read by index in setSingleFaqSection; each entry holds a "section" title object and a "list"
     * of question and answer objects keyed by language code.
     */
    var faqList: JSONArray? = null
    var isLoggedIn: Boolean = false

    /**
     * Renders the account's eSIM QR code, saves it as a PNG in the public Downloads folder,
     * registers it with the media scanner and then shows a confirmation dialog. A missing bitmap
     * or any exception shows the general error dialog instead.
     */
    fun downloadESim() {

        try {
            // get display metrics
            val metrics = DisplayMetrics()
            // The QR image is a square one third of the screen width, so a 1080-pixel-wide screen
            // gives 360 by 360 pixels.
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            var screenWidth = metrics.widthPixels

            // QR code
            var iccidStr = ""

            // The paired QR code is used only when the SIM is paired and not reported lost. A lost
            // SIM or an unpaired account falls back to the delivered code, and a missing account
            // gives an empty string.
            if (!Account.isLostSim(app) && Account.isIccidPaired(app) == true) {
                iccidStr = app.accountInfo?.iccidQrcode ?: ""
            } else {
                iccidStr = app.accountInfo?.iccidDeliveredQrcode ?: ""
            }
            val bitmap = CommonTools.textToQrCodeImage(iccidStr, screenWidth / 3, screenWidth / 3)
            // A null bitmap skips the file write and shows the general error.
            if (bitmap != null) {

                // save qr code

                var path = arrayOfNulls<String>(1)
                val dir = android.os.Environment.getExternalStoragePublicDirectory(
                    android.os.Environment.DIRECTORY_DOWNLOADS
                )
                // The name carries the current time in milliseconds, so saves made at different
                // moments go to different files.
                val qrCodeFileName = "Birdie_" + System.currentTimeMillis() + ".png"
                var qrCodePath = dir.toString() + "/" + qrCodeFileName
                // scanFile takes an array of paths, so the single path is wrapped in a one-element
                // array.
                path[0] = qrCodePath

                var byteArrayOutputStream = ByteArrayOutputStream()
                // PNG is lossless, so the quality argument of 0 does not lower the image quality.
                bitmap?.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream)
                var byteArray = byteArrayOutputStream.toByteArray()

                // use closes the stream even when write throws; the exception then reaches the
                // catch below.
                FileOutputStream(qrCodePath).use { fileOutputStream ->
                    fileOutputStream.write(byteArray)
                    fileOutputStream.flush()
                }

                // Registers the new file with the media scanner so that gallery and file apps can
                // see it. The success dialog appears only after the scan completes, not right
                // after the write.
                android.media.MediaScannerConnection.scanFile(
                    requireActivity(), path, null
                ) { path, uri ->
                    requireActivity().runOnUiThread {
                        callbackToMain?.showInfoDialog(
                            app.getTextByLang(
                                R.array.myplan_document_downloaded_ios
                            )
                        )
                    }
                }

            } else {
                callbackToMain?.showInfoDialog(R.array.error_general)
            }
        } catch (e: Exception) {
            // Any failure while writing is printed, and the general error dialog is shown.
            e.printStackTrace()
            callbackToMain?.showInfoDialog(R.array.error_general)
        }
    }

    /**
     * Applies one of four delivery stages to the three step circles, the three description lines
     * and the padding views. Filled orange circles mark steps that have been reached, and the rest
     * keep a grey border. The change-address label and button are hidden in every mode. Any value
     * other than 0 to 3 leaves all views unchanged.
     */
    private fun setDeliveryState(mode: Int) {
        // mode :
        // 0 - not sent, 1 - not delivered, 2 - mailbox, 3 - received

        when (mode) {
            0 -> {
                _binding?.myOrderBoxDeliveryState1Circle?.setBackgroundResource(R.drawable.background_orange_circle)
                _binding?.myOrderBoxDeliveryState2Circle?.setBackgroundResource(R.drawable.background_grey_border_circle)
                _binding?.myOrderBoxDeliveryState3Circle?.setBackgroundResource(R.drawable.background_grey_border_circle)

                _binding?.myOrderBoxDeliveryContentChangeAddrLbl?.visibility = View.GONE
                _binding?.myOrderBoxDeliveryContentChangeAddrBtn?.visibility = View.GONE

                _binding?.myOrderBoxDeliveryContentDesc1?.text =
                    app.getTextByLang(R.array.my_order_delivery_prep_desc)
                _binding?.myOrderBoxDeliveryContentDesc1?.visibility = View.VISIBLE
                _binding?.myOrderBoxDeliveryContentDesc2?.visibility = View.GONE
                _binding?.myOrderBoxDeliveryContentDesc3?.visibility = View.GONE

                // The padding view under the current step is hidden and the others are shown.
                // Modes 2 and 3 both treat step three as current.
                _binding?.myOrderBoxDeliveryContentStage1BottomPaddingView2?.visibility = View.GONE

                _binding?.myOrderBoxDeliveryContentStage2BottomPaddingView2?.visibility = View.VISIBLE
                _binding?.myOrderBoxDeliveryContentStage3BottomPaddingView2?.visibility = View.VISIBLE
            }

            1 -> {
                _binding?.myOrderBoxDeliveryState1Circle?.setBackgroundResource(R.drawable.background_orange_circle)
                _binding?.myOrderBoxDeliveryState2Circle?.setBackgroundResource(R.drawable.background_orange_circle)
                _binding?.myOrderBoxDeliveryState3Circle?.setBackgroundResource(R.drawable.background_grey_border_circle)

                _binding?.myOrderBoxDeliveryContentChangeAddrLbl?.visibility = View.GONE
                _binding?.myOrderBoxDeliveryContentChangeAddrBtn?.visibility = View.GONE

                // Cleared first, so a missing or empty expected arrival date leaves this line
                // blank but still visible, instead of keeping text from an earlier call.
                _binding?.myOrderBoxDeliveryContentDesc2?.text = ""
                var date_expected_arrival =
                    deliveryStatusJson?.optJSONObject("delivery")
                        ?.optString("date_expected_arrival", "") ?: ""

                if (date_expected_arrival.length > 0) {

                    // The server value is parsed with the pattern yyyy-MM-dd HH:mm:ss and
                    // reformatted without the year, and the result replaces the ##1 placeholder in
                    // the localized sentence.
                    var display_date_expected_arrival =
                        CommonTools.toCommonDateFormatWithoutYear(
                            app,
                            date_expected_arrival,
                            "yyyy-MM-dd HH:mm:ss"
                        )

                    var desc = app.getTextByLang(R.array.my_order_delivery_mailing_desc)
                        .replace("##1", display_date_expected_arrival)
                    _binding?.myOrderBoxDeliveryContentDesc2?.text = desc
                }

                _binding?.myOrderBoxDeliveryContentDesc1?.visibility = View.GONE
                _binding?.myOrderBoxDeliveryContentDesc2?.visibility = View.VISIBLE
                _binding?.myOrderBoxDeliveryContentDesc3?.visibility = View.GONE

                _binding?.myOrderBoxDeliveryContentStage1BottomPaddingView2?.visibility = View.VISIBLE
                _binding?.myOrderBoxDeliveryContentStage2BottomPaddingView2?.visibility = View.GONE
                _binding?.myOrderBoxDeliveryContentStage3BottomPaddingView2?.visibility = View.VISIBLE
            }

            2 -> {
                _binding?.myOrderBoxDeliveryState1Circle?.setBackgroundResource(R.drawable.background_orange_circle)
                _binding?.myOrderBoxDeliveryState2Circle?.setBackgroundResource(R.drawable.background_orange_circle)
                _binding?.myOrderBoxDeliveryState3Circle?.setBackgroundResource(R.drawable.background_orange_circle)

                _binding?.myOrderBoxDeliveryContentChangeAddrLbl?.visibility = View.GONE
                _binding?.myOrderBoxDeliveryContentChangeAddrBtn?.visibility = View.GONE

                _binding?.myOrderBoxDeliveryContentDesc3?.text =
                    app.getTextByLang(R.array.my_order_delivery_mailbox_desc)
                _binding?.myOrderBoxDeliveryContentDesc1?.visibility = View.GONE
                _binding?.myOrderBoxDeliveryContentDesc2?.visibility = View.GONE

                // Visible only when the localized text is non-empty, so an empty translation hides
                // the line.
                _binding?.myOrderBoxDeliveryContentDesc3?.visibility =
                    if ((_binding?.myOrderBoxDeliveryContentDesc3?.text?.length
                            ?: 0) > 0
                    ) View.VISIBLE
                    else View.GONE

                _binding?.myOrderBoxDeliveryContentStage1BottomPaddingView2?.visibility = View.VISIBLE
                _binding?.myOrderBoxDeliveryContentStage2BottomPaddingView2?.visibility = View.VISIBLE
                _binding?.myOrderBoxDeliveryContentStage3BottomPaddingView2?.visibility = View.GONE
                // Modes 2 and 3 hide the first step's other padding view, and no mode here shows
                // it again.
                _binding?.myOrderBoxDeliveryContentStage1BottomPaddingView?.visibility = View.GONE
            }

            3 -> {
                _binding?.myOrderBoxDeliveryState1Circle?.setBackgroundResource(R.drawable.background_orange_circle)
                _binding?.myOrderBoxDeliveryState2Circle?.setBackgroundResource(R.drawable.background_orange_circle)
                _binding?.myOrderBoxDeliveryState3Circle?.setBackgroundResource(R.drawable.background_orange_circle)

                _binding?.myOrderBoxDeliveryContentChangeAddrLbl?.visibility = View.GONE
                _binding?.myOrderBoxDeliveryContentChangeAddrBtn?.visibility = View.GONE

                _binding?.myOrderBoxDeliveryContentDesc3?.text =
                    app.getTextByLang(R.array.my_order_delivery_mailbox_desc)
                _binding?.myOrderBoxDeliveryContentDesc1?.visibility = View.GONE
                _binding?.myOrderBoxDeliveryContentDesc2?.visibility = View.GONE

                _binding?.myOrderBoxDeliveryContentDesc3?.visibility =
                    if ((_binding?.myOrderBoxDeliveryContentDesc3?.text?.length
                            ?: 0) > 0
                    ) View.VISIBLE
                    else View.GONE

                _binding?.myOrderBoxDeliveryContentStage1BottomPaddingView2?.visibility = View.VISIBLE
                _binding?.myOrderBoxDeliveryContentStage2BottomPaddingView2?.visibility = View.VISIBLE
                _binding?.myOrderBoxDeliveryContentStage3BottomPaddingView2?.visibility = View.GONE
                _binding?.myOrderBoxDeliveryContentStage1BottomPaddingView?.visibility = View.GONE

                // Only mode 3 shows the SIM-received block here, with the QR-received text hidden.
                // setLayout hides both views before it chooses a mode.
                _binding?.myOrderBoxSimReceived?.visibility = View.VISIBLE
                _binding?.myOrderBoxQrCodeReceivedText?.visibility = View.GONE
            }
        }
    }

    /**
     * Clears all four FAQ containers, then rebuilds only the first two from faqList entries 0 and
     * 1. Because the containers are cleared first, a repeated call does not duplicate rows.
     * Containers three and four stay empty here.
     */
    private fun setFaqArea() {

        _binding?.myOrderFaq1ContentContainer?.removeAllViews()
        _binding?.myOrderFaq2ContentContainer?.removeAllViews()
        _binding?.myOrderFaq3ContentContainer?.removeAllViews()
        _binding?.myOrderFaq4ContentContainer?.removeAllViews()

        setSingleFaqSection(0, _binding?.myOrderFaq1HeaderTitle, _binding?.myOrderFaq1ContentContainer)
        setSingleFaqSection(1, _binding?.myOrderFaq2HeaderTitle, _binding?.myOrderFaq2ContentContainer)

    }

    /**
     * Appends one question TextView and one answer TextView to container; a null container adds
     * nothing. Both views use the my_order_h_padding dimension on the left and right and 5 pixels
     * at the bottom.
     */
    private fun setFaqQuestionAnswer(
        container: LinearLayout?,
        questionStr: String,
        ansStr: String,
        isAddPaddingTop: Boolean
    ) {

        var horizontalPadding = resources.getDimensionPixelSize(R.dimen.my_order_h_padding)
        var qTvParam = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        var questionTextView = TextView(context)
        questionTextView.layoutParams = qTvParam
        // Only questions after the first get top padding, which separates the pairs while the
        // first pair sits flush with the section top.
        questionTextView.setPadding(
            horizontalPadding, if (isAddPaddingTop) horizontalPadding else 0, horizontalPadding, 5
        )
        questionTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_b))
        questionTextView.setTextAppearance(R.style.birdieTexFont2)
        questionTextView.text = questionStr
        container?.addView(questionTextView)


        var aTvParam = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        var ansTextView = TextView(context)
        ansTextView.layoutParams = aTvParam
        ansTextView.setPadding(horizontalPadding, 0, horizontalPadding, 5)
        ansTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_g2))
        ansTextView.setTextAppearance(R.style.birdieTexFont3)
        // Answers are parsed as HTML only when they contain <BR> or <BR/> in any letter case.
        // Otherwise, any markup is shown as typed.
        if (ansStr.contains("<BR>", true) || ansStr.contains("<BR/>", true)) {
            ansTextView.text = CommonTools.fromHtml(ansStr)
        } else {
            ansTextView.text = ansStr
        }
        container?.addView(ansTextView)

    }

    /**
     * A null faqList or a missing index makes this do nothing, and the header keeps its old text.
     * langCode is "en" when app.lang equals LANG_EN_HK, and "zh" otherwise.
     */
    private fun setSingleFaqSection(
        faqListIndex: Int, headerTextView: TextView?, faqContentContainer: LinearLayout?
    ) {
        faqList?.let { faqList ->

            var singleFaqJsonObj = faqList.optJSONObject(faqListIndex)
            singleFaqJsonObj?.let { singleFaqJsonObj ->
                var langCode: String =
                    if (app.lang == app.LANG_EN_HK) "en"
                    else "zh"

                // set header title
                headerTextView?.run {
                    var headerTitleStr =
                        singleFaqJsonObj?.optJSONObject("section")?.optString(langCode, "") ?: ""
                    text = formatServerZhText(headerTitleStr)
                }

                // set section Q
                var faqJsonArray = singleFaqJsonObj?.optJSONArray("list")
                // An empty list adds no rows. getJSONObject throws JSONException when an entry
                // lacks "qs" or "ans", which ends the loop and leaves the rows already added in
                // place.
                faqJsonArray?.let { faqJsonArray ->
                    for (sectionQIndex in 0..(faqJsonArray.length() - 1)) {
                        var qs =
                            faqJsonArray.getJSONObject(sectionQIndex).getJSONObject("qs")
                        var ansJsonObj =
                            faqJsonArray.getJSONObject(sectionQIndex).getJSONObject("ans")
                        // A missing translation yields an empty string, which gives an empty row
                        // rather than an error.
                        var qText = qs.optString(langCode, "")
                        qText = formatServerZhText(qText)
                        var ansText = ansJsonObj.optString(langCode, "")
                        ansText = formatServerZhText(ansText)

                        // sectionQIndex != 0 gives top padding to every question except the first.
                        setFaqQuestionAnswer(
                            faqContentContainer, qText, ansText, sectionQIndex != 0
                        )
                    }
                }

            }
        }

    }

    /**
     * Logs the myorder screen event and inflates the binding. The scroll view starts invisible,
     * and setLayoutText makes it visible once the content is filled.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        callbackToMain?.logFirebaseAnalytics("myorder")
        _binding = FragmentMyOrderBinding.inflate(inflater, container, false)

        binding.scrollView.visibility = View.INVISIBLE

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, callbacks and delayed runnables see a null _binding and skip their view
        // updates.
        _binding = null
    }

    /**
     * Shows the loading indicator and chains two requests: the account query runs first, and the
     * FAQ request is made from its success callback. This way, mAddrJson is set before the FAQ
     * response leads to layout.
     */
    override fun onResumeCheckingSuccess() {
        callbackToMain?.showLoading()

        // The regular delivery status wins, and the paired one is used only when the regular one
        // is null. If both are null, setLayout takes its early-return branch.
        deliveryStatusJson = app.deliveryStatusJson ?: app.pairedDeliveryStatusJson

        ServiceApiRequest.getAcctQuerySens(
            app,
            activity as BaseActivity,
            object : CommonCallback {
                override fun onSuccess(obj: Any?) {
                    // This hard cast throws if obj is null or not a JSONObject.
                    mAddrJson = obj as JSONObject

                    // OnResumeSuccessCallback keeps the "faq" array and runs initFragment, where
                    // setLayout runs before setLayoutText, because setLayoutText finishes by
                    // making the scroll view visible and by setting the activate buttons' final
                    // enabled state.
                    NormalApiRequest.getMyOrderFaq(
                        app, activity as BaseActivity, OnResumeSuccessCallback(this@MyOrderFragment)
                    )
                }

                // On failure, the FAQ request is never made.
                override fun onFailOkBtnClicked() {
                }

            })
    }

    override fun convertNecessaryInfo() {
    }

    /**
     * Chooses what the order box shows from deliveryStatusJson: the page title, which header is
     * visible, the delivery stage, the FAQ rows, the address line and the QR image. It changes
     * visibility and content, while setLayoutText sets the text labels.
     */
    override fun setLayout() {
        // Without delivery status, the order box and its divider are hidden and only the first two
        // FAQ sections are built and collapsed. The header, address and QR steps below are
        // skipped.
        if (deliveryStatusJson == null) {
            callbackToMain?.showTitle(R.array.my_order_title_759)
            _binding?.box?.visibility = View.GONE
            _binding?.boxDivider?.visibility = View.GONE
            _binding?.myOrderFaq2ContentDivider?.visibility = View.GONE
            setFaqArea()
            _binding?.myOrderFaqLayout?.collapse(false)
            _binding?.myOrderFaq1ContentLayout?.collapse(false)
            _binding?.myOrderFaq2ContentLayout?.collapse(false)

            return
        }
        // All FAQ parts start collapsed on each layout pass, so the header arrows and toggles
        // begin from a known state.
        _binding?.myOrderFaqLayout?.collapse(false)
        _binding?.myOrderFaq1ContentLayout?.collapse(false)
        _binding?.myOrderFaq2ContentLayout?.collapse(false)
        _binding?.myOrderFaq3ContentLayout?.collapse(false)
        _binding?.myOrderFaq4ContentLayout?.collapse(false)


        // handle header title
        var displayType =
            deliveryStatusJson?.optJSONObject("delivery")?.optString("code", "") ?: ""
        // Code shop-759 selects the pickup QR header. Any other code, including a missing one,
        // picks the delivery header for a physical SIM and the eSIM header otherwise.
        if (displayType == "shop-759") {
            callbackToMain?.showTitle(R.array.my_order_title_759)
            _binding?.myOrderBoxDeliveryHeader?.visibility = View.GONE
            _binding?.myOrderBoxQrCodeHeader?.visibility = View.VISIBLE
            _binding?.myOrderBoxESimHeader?.visibility = View.GONE

        } else {
            if (Account.getDeliveryIccidType(app) == Account.SimType.PHYSICAL) {
                callbackToMain?.showTitle(R.array.my_order_title_delivery)

                _binding?.myOrderBoxDeliveryHeader?.visibility = View.VISIBLE
                _binding?.myOrderBoxQrCodeHeader?.visibility = View.GONE
                _binding?.myOrderBoxESimHeader?.visibility = View.GONE
            } else {
                callbackToMain?.showTitle(R.array.my_order_title_esim)

                _binding?.myOrderBoxDeliveryHeader?.visibility = View.GONE
                _binding?.myOrderBoxQrCodeHeader?.visibility = View.GONE
                _binding?.myOrderBoxESimHeader?.visibility = View.VISIBLE
            }
        }

        // Both received views are reset first, so only status C06 (through setDeliveryState(3)) or
        // S03 turns them on again.
        _binding?.myOrderBoxSimReceived?.visibility = View.GONE
        _binding?.myOrderBoxQrCodeReceivedText?.visibility = View.GONE
        // deliveryStatus is null only when the delivery object is missing, which falls to stage 0.
        // A missing status inside the object becomes an empty string, which the else branch also
        // maps to stage 0.
        var deliveryStatus = deliveryStatusJson?.optJSONObject("delivery")?.optString("status", "")
        deliveryStatus?.also {
            // Mapping: C01 and C02 give stage 0, C03 and C04 give stage 1, C05 gives stage 2 and
            // C06 gives stage 3. S01 and S02 leave the views as set above. S03 swaps the QR header
            // and the not-received block for the received views.
            when (deliveryStatus) {
                "C01", "C02" -> {
                    setDeliveryState(0)
                }

                "C03", "C04" -> {
                    setDeliveryState(1)
                }

                "C05" -> {
                    setDeliveryState(2)
                }

                "C06" -> {
                    setDeliveryState(3)
                }

                "S01", "S02" -> {
                }

                "S03" -> {
                    _binding?.myOrderBoxQrCodeHeader?.visibility = View.GONE
                    _binding?.myOrderBoxQrCodeNotReceived?.visibility = View.GONE
                    _binding?.myOrderBoxSimReceived?.visibility = View.VISIBLE
                    _binding?.myOrderBoxQrCodeReceivedText?.visibility = View.VISIBLE
                }

                else -> {
                    setDeliveryState(0)
                }
            }

        } ?: run {
            setDeliveryState(0)
        }

        // set faq area
        setFaqArea()

        // handle delivery address label
        var addr: String? = ""
        mAddrJson?.getJSONArray("lines")?.getJSONObject(0)
        // A "-" value from the server is treated as empty for each address part.
        var addr2 = deliveryStatusJson?.optJSONObject("delivery")?.optString("addr2", "") ?: ""
        addr2 = if (addr2 == "-") "" else addr2

        var district = deliveryStatusJson?.optJSONObject("delivery")?.optString("district", "") ?: ""
        district = if (district == "-") "" else district

        var addr1 = deliveryStatusJson?.optJSONObject("delivery")?.optString("addr1", "") ?: ""
        addr1 = if (addr1 == "-") "" else addr1

        // Parts are joined with ", " only between non-empty ones. For example, addr1 "A", addr2
        // "B" and district "-" give "A, B", while addr1 "", addr2 "B" and district "C" give "B,
        // C".
        addr2 = if (addr2.length > 0) {
            if (addr1.length > 0) ", " + addr2 else addr2
        } else ""
        addr = addr1 + addr2
        district = if (district.length > 0) {
            if (addr.length > 0) ", " + district else district
        } else ""
        addr = addr + district

        // The joined address replaces ##1 in the localized label. An empty address hides the
        // label, and this method never makes it visible again.
        _binding?.myOrderBoxDeliveryContentAddrLbl?.text =
            app.getTextByLang(R.array.my_order_delivery_mailbox_addr).replace("##1", addr ?: "")
        if ((addr?.length ?: 0) == 0) {
            _binding?.myOrderBoxDeliveryContentAddrLbl?.visibility = View.GONE
        }

        // QR code
        try {
            // The pickup QR code comes from delivery.qrcode and uses the same one-third-of-width
            // square as downloadESim.
            var qrStr: String? =
                deliveryStatusJson?.optJSONObject("delivery")?.optString("qrcode", "") ?: ""

            // get display metrics
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            var screenWidth = metrics.widthPixels

            val bitmap = qrStr?.let {
                CommonTools.textToQrCodeImage(it, screenWidth / 3, screenWidth / 3)
            }
            // A null bitmap leaves whatever image the view already had.
            if (bitmap != null) {
                _binding?.qrCode?.setImageBitmap(bitmap)
            }
        } catch (e: Exception) {
            // Errors here are only logged, so the rest of the page still appears without a QR
            // image.
            ALog.d("QR Code", "ERROR:" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Prepares the surrounding screen before data arrives: the nav bar, the top bars, a help title
     * that setLayout later replaces, and the menu. It also hides the scroll view so that
     * half-filled content stays hidden.
     */
    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar(false, false)
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.showTitle(R.array.help_title)
        callbackToMain?.refreshMenu()

        _binding?.scrollView?.visibility = View.INVISIBLE


    }

    /**
     * Decides whether both activate buttons are enabled. It calls updateActivateSimButtons several
     * times, and only the last call counts. With no port-in, the buttons are enabled when RNR
     * needs no handling and the SIM is unpaired or lost. When service has started and the SIM is
     * paired, they are enabled if the SIM is lost or RNR needs no handling. Otherwise, they are
     * enabled only when RNR needs no handling, the SIM is unpaired or lost, the status is not
     * REJECT and the port-in time has arrived.
     */
    private fun handleActivateSimLayout() {

        var rnrNeedHandle = Account.isRNRNeedToHandle(app)


        // Sets the starting value, which the branches below may override.
        if (rnrNeedHandle) {
            updateActivateSimButtons(false)
        } else {
            updateActivateSimButtons(true)
        }

        val rnrOwnerStatus = Account.getRNROwnerStatus(app)
        val rnrEndorserStatus = Account.getRNREndorserStatus(app)
        val rnrUserRelNeedInitialHandle = Account.isB4RnrUserNeedInitialHandle(app)
        val rnrUserRelNeedFurtherHandle = Account.isB4RnrUserNeedFurtherHandle(app)

        ALog.d(
            "MyOrder Account.getPortInStatus(app)",
            "rnrNeedHandle..." + rnrOwnerStatus + ", " + rnrEndorserStatus + ". " + Account.getPortInStatus(
                app
            )
        )

        if (Account.getPortInStatus(app) == Account.PortInStatus.NONE) {
            ALog.d("== RNR ==", "rnrNeedHandle: " + rnrNeedHandle)

            if (rnrNeedHandle) {


                ALog.d("== RNR ==", "newnew Case 3 - not paired iccid && not lost sim")
                updateActivateSimButtons(false)

            } else {
                if (!Account.isIccidPaired(app) || Account.isLostSim(app)) {               // Case 1 - not paired iccid / lost sim
                    ALog.d("== RNR ==", "newnew Case 1 - not paired iccid / lost sim")
                    updateActivateSimButtons(true)
                } else {                             // Case 2 - paired iccid && not lost sim
                    updateActivateSimButtons(false)
                }
            }
        } else {
            // When service has started and the SIM is paired but not lost, nothing below runs, and
            // the starting value from rnrNeedHandle stands.
            if (Account.isServiceStarted(app) && Account.isIccidPaired(app)) {
                if (Account.isLostSim(app)) {                                   // Case 3.1 - service started && paired iccid && lost sim
                    ALog.d("== RNR ==", "portin    - 3.1")
                    updateActivateSimButtons(true)
                }
            } else {                                                        // Case 2	- service not started || not paired iccid
                // Only timeArrived is read from this port-in date info.
                var portInDateInfo = Account.calcPortinDateInfo(app)

                if (!rnrNeedHandle) {
                    updateActivateSimButtons(true)
                }

                if (Account.isIccidPaired(app) && !Account.isLostSim(app)) {            // Case 2.1 - paired iccid && not lost sim
                    ALog.d("== RNR ==", "portin Case 1 - paired iccid && not lost sim")
                    updateActivateSimButtons(false)
                } else {                                                                // Case 2.2 - iccid not paired or lost sim
                    ALog.d("== RNR ==", "portin Case 2 - iccid not paired or lost sim")
                    // Both sub-branches enable the buttons, so this time check alone does not
                    // change the outcome; the checks further down decide it.
                    if (portInDateInfo.timeArrived && Account.getPortInStatus(app) != Account.PortInStatus.REJECT) {
                        ALog.d("== RNR ==", "portin    - 2.1")
                        updateActivateSimButtons(true)
                    } else {
                        ALog.d("== RNR ==", "portin    - 2.2")
                        updateActivateSimButtons(true)
                    }
                }

                // These checks run last in this branch and can only disable the buttons: pending
                // RNR, a REJECT status or a port-in time not yet reached each leave them off.
                if (rnrNeedHandle) {
                    ALog.d("== RNR ==", "portin - rnrNeedHandle")
                    updateActivateSimButtons(false)
                } else {

                    ALog.d("== RNR ==", "portin - rnr no need to handle")

                    val portinstatus = Account.getPortInStatus(app)
                    val ispaired = Account.isIccidPaired(app)
                    val timearrived = portInDateInfo.timeArrived

                    ALog.d("== RNR ==", "portin - $portinstatus, $ispaired, $timearrived")

                    if (Account.getPortInStatus(app) == Account.PortInStatus.REJECT) {
                        updateActivateSimButtons(false)
                    } else {
                        if (!portInDateInfo.timeArrived) {
                            updateActivateSimButtons(false)
                        }
                    }
                }
            }
        }

    }

    /**
     * Fills every static label in the current language, builds the eSIM header and the two
     * numbered step lists, and sets the visibility and enabled state of the activate controls. It
     * ends by revealing the scroll view.
     */
    override fun setLayoutText() {
        _binding?.myOrderBoxDeliveryHeaderTitle?.text =
            app.getTextByLang(R.array.my_order_delivery_state)

        _binding?.myOrderBoxDeliveryContentLbl1?.text =
            app.getTextByLang(R.array.my_order_delivery_prep_title)
        _binding?.myOrderBoxDeliveryContentLbl2?.text =
            app.getTextByLang(R.array.my_order_delivery_mailing_title)
        _binding?.myOrderBoxDeliveryContentLbl3?.text =
            app.getTextByLang(R.array.my_order_delivery_mailbox_title)
        _binding?.myOrderBoxDeliveryContentChangeAddrLbl?.text =
            app.getTextByLang(R.array.my_order_delivery_change_addr_lbl)
        _binding?.myOrderBoxDeliveryContentChangeAddrBtnText?.text =
            app.getTextByLang(R.array.my_order_delivery_change_addr_btn)

        _binding?.myOrderBoxQrCodeHeaderTitle?.text = app.getTextByLang(R.array.my_order_qrcode)
        _binding?.myOrderBoxQrCode759AddrText?.text = app.getTextByLang(R.array.my_order_delivery_759_addr)

        var str759DetailText = app.getTextByLang(R.array.my_order_delivery_759_details)
        val spannString = SpannableString(str759DetailText)
        // The underline covers the whole string so the 759 details text reads as a link; its click
        // handler is set in setListener.
        spannString.setSpan(UnderlineSpan(), 0, str759DetailText.length, 0)
        _binding?.myOrderBoxQrCode759DetailsText?.text = spannString

        _binding?.myOrderBoxQrCode759DescText?.text = app.getTextByLang(R.array.my_order_qrcode_desc)

        // esim box
        var ssb1 = SpannableStringBuilder("  ")
        // The ImageSpan over index 0 to 1 replaces the first of the two spaces with the alert
        // icon. The second space separates the icon from the appended text.
        ssb1.setSpan(
            ImageSpan(requireContext(), R.mipmap.remark_alert),
            0,
            1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        ssb1.append(app.getTextByLang(R.array.my_order_add_esim_network_need))

        _binding?.myOrderBoxESimHeaderTitle?.setText(
            ssb1,
            TextView.BufferType.SPANNABLE
        )
        _binding?.myOrderBoxESimStepTitle?.text = app.getTextByLang(R.array.my_order_add_esim_title)
        _binding?.myOrderBoxESimStepTitleAndroid?.text = app.getTextByLang(R.array.my_order_add_esim_title_android)

        _binding?.myOrderESIMDownloadQRBtn?.setText(R.array.my_order_download_qr)
        _binding?.myOrderESIMDownloadStepBtnText?.text =
            app.getTextByLang(R.array.my_order_download_esim_setup_pdf)

        _binding?.myOrderBoxESimActivateDesc?.text =
            app.getTextByLang(R.array.my_order_sim_activated_ps_desc)
        _binding?.myOrderBoxESimActivateBtn?.text =
            app.getTextByLang(R.array.my_order_sim_activated_ps_btn)

        // In English, the activate description and button are stacked vertically; in other
        // languages, they are placed side by side.
        if (app.lang == app.LANG_EN_HK) {
            _binding?.myOrderBoxESimActivateLayout?.orientation = LinearLayout.VERTICAL
        } else {
            _binding?.myOrderBoxESimActivateLayout?.orientation = LinearLayout.HORIZONTAL
        }
        // A paired SIM hides both activation entry points. handleActivateSimLayout still sets
        // their enabled state either way.
        if (Account.isIccidPaired(app)) {
            _binding?.myOrderBoxESimActivateLayout?.visibility = View.GONE
            _binding?.myOrderBoxDeliveryContentActivateSIMBtn?.visibility = View.GONE
        } else {
            _binding?.myOrderBoxESimActivateLayout?.visibility = View.VISIBLE
            _binding?.myOrderBoxDeliveryContentActivateSIMBtn?.visibility = View.VISIBLE
        }

        handleActivateSimLayout()


        var descResId = intArrayOf(
            R.array.my_order_add_esim_desc1,
            R.array.my_order_add_esim_desc2,
            R.array.my_order_add_esim_desc3,
            R.array.my_order_add_esim_desc4,
            R.array.my_order_add_esim_desc5
        )
        var ssb2 = SpannableStringBuilder()
        // Each of the five steps gets an OrderedListSpan labelled "1." to "5.". A newline goes
        // before every item except the first, so there is no trailing blank line.
        for (i in 0..(descResId.size - 1)) {
            if (i != 0) {
                ssb2.append("\n")
            }
            ssb2.append(
                app.getTextByLang(descResId.get(i)),
                OrderedListSpan(70, (i + 1).toString() + "."),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        _binding?.myOrderBoxESimRefText?.text = ssb2


        var descResId2 = intArrayOf(
            R.array.my_order_add_esim_desc1_android,
            R.array.my_order_add_esim_desc2_android,
            R.array.my_order_add_esim_desc3_android,
            R.array.my_order_add_esim_desc4_android,
            R.array.my_order_add_esim_desc5_android
        )
        var ssb22 = SpannableStringBuilder()
        // Uses the same numbering for the Android-specific step list.
        for (i in 0..(descResId2.size - 1)) {
            if (i != 0) {
                ssb22.append("\n")
            }
            ssb22.append(
                app.getTextByLang(descResId2.get(i)),
                OrderedListSpan(70, (i + 1).toString() + "."),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        _binding?.myOrderBoxESimRefTextAndroid?.text = ssb22

        // These assignments replace the values set above, so the activate button ends up with its
        // whole text underlined.
        _binding?.myOrderBoxESimActivateDesc?.text =
            app.getTextByLang(R.array.my_order_sim_activated_ps_desc)

        val spannString3 =
            SpannableString(app.getTextByLang(R.array.my_order_sim_activated_ps_btn))
        spannString3.setSpan(UnderlineSpan(), 0, spannString3.length, 0)
        _binding?.myOrderBoxESimActivateBtn?.text = spannString3

        // qr code received text
        _binding?.myOrderBoxQrCodeReceivedText?.text = app.getTextByLang(R.array.my_order_sim_taken)

        _binding?.myOrderBoxDeliveryContentActivateSIMBtn?.setText(R.array.my_order_activate_sim_now)
        _binding?.myOrderBoxDeliveryContentLostSIMBtn?.setText(R.array.my_order_delivery_lost_sim_btn)

        _binding?.myOrderFaqHeaderTitle?.text = app.getTextByLang(R.array.my_order_sim_faq)
        _binding?.myOrderBelowBoxDesc?.text = app.getTextByLang(R.array.my_order_box_bottom_desc)
        _binding?.myOrderMoreQsTitle?.text = app.getTextByLang(R.array.my_order_more_qs)
        _binding?.myOrderMoreFaqText?.text = app.getTextByLang(R.array.my_order_faq)

        _binding?.myOrderFaq4HeaderTitle?.text = app.getTextByLang(R.array.my_order_faq)

        // The content becomes visible only now, after all text and button states are set.
        _binding?.scrollView?.visibility = View.VISIBLE
    }

    /**
     * Enables or disables both activate buttons together, giving them the orange background when
     * enabled and the g3 background when disabled. Each call sets all four properties, so the last
     * call wins.
     */
    private fun updateActivateSimButtons(isEnable: Boolean) {


        if (!isEnable) {             // disable
            _binding?.myOrderBoxESimActivateBtn?.isEnabled = false
            _binding?.myOrderBoxDeliveryContentActivateSIMBtn?.isEnabled = false

            _binding?.myOrderBoxESimActivateBtn?.background =
                ContextCompat.getDrawable(app, R.drawable.btn_g3_bg);
            _binding?.myOrderBoxDeliveryContentActivateSIMBtn?.background =
                ContextCompat.getDrawable(app, R.drawable.btn_g3_bg)
        } else {            // enable
            _binding?.myOrderBoxESimActivateBtn?.isEnabled = true
            _binding?.myOrderBoxDeliveryContentActivateSIMBtn?.isEnabled = true

            _binding?.myOrderBoxESimActivateBtn?.background =
                ContextCompat.getDrawable(app, R.drawable.btn_o_bg);
            _binding?.myOrderBoxDeliveryContentActivateSIMBtn?.background =
                ContextCompat.getDrawable(app, R.drawable.btn_o_bg)
        }
    }

    /**
     * Wires the click and touch handlers. Web pages and navigation go through callbackToMain, so
     * these taps do nothing when it is null.
     */
    override fun setListener() {

        _binding?.myOrderBoxQrCode759DetailsText?.setOnClickListener(View.OnClickListener {
            callbackToMain?.loadWebView(API.getStoreDetail759(app))
        })

        _binding?.myOrderBoxDeliveryContentChangeAddrBtn?.setOnClickListener(View.OnClickListener {
            callbackToMain?.loadWebView(API.getDeliveryChangeAddr(app))
        })
        _binding?.myOrderBoxDeliveryContentLostSIMBtn?.setOnClickListener(View.OnClickListener {
            // A paired SIM is reported lost inside the app; otherwise, the lost-SIM web page
            // opens.
            if (Account.isIccidPaired(app) == true) {
                callbackToMain?.goToSetLostSim()             // IN-APP
            } else {
                callbackToMain?.loadWebView(API.getDeliveryLostSIM(app))
            }
        })
        _binding?.myOrderBoxDeliveryContentActivateSIMBtn?.setOnClickListener(View.OnClickListener {


            // The RNR state is read again at tap time. While it needs handling, the tap does
            // nothing, which matches the disabled state that handleActivateSimLayout gives the
            // button.
            var rnrNeedHandle = Account.isRNRNeedToHandle(app)




            if (!rnrNeedHandle) {
                callbackToMain?.goToLoginActivation()
            }
        })
        _binding?.myOrderBoxESimActivateBtn?.setOnClickListener(View.OnClickListener {

            var rnrNeedHandle = Account.isRNRNeedToHandle(app)

            if (!rnrNeedHandle) {
                callbackToMain?.goToLoginActivation()
            }

        })
        _binding?.myOrderESIMDownloadQRBtn?.setOnClickListener(View.OnClickListener {


            var permission: String = ""
            var permission2: String = ""


            // From Android 13 on, both names hold READ_MEDIA_IMAGES, so one permission is checked
            // and requested. On older versions, both external storage read and write must be
            // granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission = "android.permission.READ_MEDIA_IMAGES"
                permission2 = "android.permission.READ_MEDIA_IMAGES"
            } else {
                permission = "android.permission.WRITE_EXTERNAL_STORAGE"
                permission2 = "android.permission.READ_EXTERNAL_STORAGE"
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (TedPermissionBase.isGranted(requireActivity(), permission2)) {
                    downloadESim()
                } else {
                    TedPermission.with(requireActivity())
                        .setPermissionListener(
                            object : PermissionListener {
                                // The download starts only after a grant; a denial ends without
                                // any message.
                                override fun onPermissionGranted() {
                                    downloadESim()
                                }

                                override fun onPermissionDenied(deniedPermissions: List<String>?) {
                                }
                            }
                        )
                        .setPermissions(
                            permission2, permission
                        )
                        .check()
                }
            } else {
                if (TedPermissionBase.isGranted(
                        requireActivity(), permission2, permission
                    )
                ) {
                    downloadESim()
                } else {
                    TedPermission.with(requireActivity())
                        .setPermissionListener(
                            object : PermissionListener {
                                override fun onPermissionGranted() {
                                    downloadESim()
                                }

                                override fun onPermissionDenied(deniedPermissions: List<String>?) {
                                }
                            }
                        )
                        .setPermissions(
                            permission2, permission
                        )
                        .check()
                }
            }

        })
        _binding?.myOrderESIMDownloadStepBtn?.setOnClickListener(View.OnClickListener {
            // Opens the eSIM guide PDF URL in whatever app handles ACTION_VIEW for it.
            var intent = Intent(
                Intent.ACTION_VIEW, Uri.parse(API.esimGuidePDF(app))
            )
            startActivity(intent)
        })
        _binding?.myOrderFaqHeader?.setOnClickListener(View.OnClickListener {
            // isExpanded is read before toggle, so this branch runs when the FAQ is about to open.
            // After 500 ms, the scroll view moves to the bottom edge of the box.
            if (_binding?.myOrderFaqLayout?.isExpanded != true) {
                handler.postDelayed({
                    _binding?.scrollView?.smoothScrollTo(0, _binding?.box?.bottom ?: 0)
                }, 500)
            }
            // The arrow is chosen from the state before toggling: an open section gets the down
            // arrow as it closes, and a closed one gets the up arrow as it opens.
            _binding?.myOrderFaqHeaderArrow?.setImageResource(if (_binding?.myOrderFaqLayout?.isExpanded == true) R.mipmap.arrow_orange_down else R.mipmap.arrow_orange_up)

            _binding?.myOrderFaqLayout?.toggle()
        })
        _binding?.myOrderFaq1Header?.setOnClickListener(View.OnClickListener {
            if (_binding?.myOrderFaq1ContentLayout?.isExpanded != true) {
                handler.postDelayed({
                    // Summing the tops of the FAQ layout, the FAQ area and this content layout,
                    // each relative to its parent, gives the target y offset inside the scroll
                    // view.
                    _binding?.scrollView?.smoothScrollTo(
                        0,
                        (_binding?.myOrderFaqLayout?.top ?: 0) + (_binding?.myOrderFaqArea?.top
                            ?: 0) + (_binding?.myOrderFaq1ContentLayout?.top ?: 0)
                    )
                }, 300)
            }
            _binding?.myOrderFaq1HeaderArrow?.setImageResource(if (_binding?.myOrderFaq1ContentLayout?.isExpanded == true) R.mipmap.arrow_orange_down else R.mipmap.arrow_orange_up)
            _binding?.myOrderFaq1ContentLayout?.toggle()
        })
        _binding?.myOrderFaq2Header?.setOnClickListener(View.OnClickListener {
            if (_binding?.myOrderFaq2ContentLayout?.isExpanded != true) {
                // Uses the same delayed scroll as section one, 300 ms after the tap, but with the
                // second content layout's top.
                handler.postDelayed({
                    _binding?.scrollView?.smoothScrollTo(
                        0,
                        (_binding?.myOrderFaqLayout?.top ?: 0) + (_binding?.myOrderFaqArea?.top
                            ?: 0) + (_binding?.myOrderFaq2ContentLayout?.top ?: 0)
                    )
                }, 300)
            }
            _binding?.myOrderFaq2HeaderArrow?.setImageResource(if (_binding?.myOrderFaq2ContentLayout?.isExpanded == true) R.mipmap.arrow_orange_down else R.mipmap.arrow_orange_up)
            _binding?.myOrderFaq2ContentLayout?.toggle()
        })
        // Section four has no rows here; tapping its header opens the full FAQ screen.
        _binding?.myOrderFaq4Header?.setOnClickListener(View.OnClickListener {
            callbackToMain?.goToFaq()
        })

        _binding?.myOrderBoxDeliveryContentChangeAddrBtn?.setOnTouchListener(
            BirdieTapEffectListener()
        )
        _binding?.myOrderBoxDeliveryContentLostSIMBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.myOrderBoxQrCode759DetailsText?.setOnTouchListener(BirdieTapEffectListener())

        _binding?.myOrderBoxDeliveryContentActivateSIMBtn?.setOnTouchListener(
            BirdieTapEffectListener()
        )
        // setOnTouchListener replaces the listener set above, so the lost-SIM button keeps a
        // single tap-effect listener.
        _binding?.myOrderBoxDeliveryContentLostSIMBtn?.setOnTouchListener(BirdieTapEffectListener())
    }


}
