/*
 * Builds the dashboard's alert banners, each showing an icon, a description and an action button.
 * Each companion factory picks an icon resource and localized texts from getTextByLang (or from
 * the caller or app fields), then passes them with a click lambda to a secondary constructor. That
 * constructor first delegates to the primary one, whose init inflates the layout, and then fills
 * the inflated views. Some factories hide the button after construction, and HighUsage returns
 * null when nothing is flagged. The string tag stored on each banner drives equals and hashCode,
 * so banners built with the same tag compare equal.
 */
package com.quaravia.sim.UI.CustomUi

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.MainActivity
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.app
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.birdieNetwork.Common.VolleyMultipartRequest
import com.quaravia.sim.databinding.ComponentBannerViewBinding
import java.net.URLEncoder
import java.nio.charset.Charset
import kotlin.text.Charsets

/**
 * Dashboard banner with an icon, a description and an action button.
 */
class BannerView(context: Context) : RelativeLayout(context) {

    companion object {
        /**
         * Tapping the button opens the activation login flow. Activation and PortInActivation run
         * the same action but use other texts and another icon.
         */
        fun PortInDateActivation(app: BirdieApplication, activity: MainActivity): BannerView {
            val tag = "portindateactivation"
            val imageId = R.mipmap.notification_icon_alert
            val bannerText = app.getTextByLang(R.array.dashboard_banner_activate_sim_port_in)
            val btnText = app.getTextByLang(R.array.myplan_activate_sim)

            return BannerView(activity, tag, imageId, bannerText, btnText) {
                activity.goToLoginActivation()
            }
        }

        fun FacebookMigration(app: BirdieApplication, activity: MainActivity): BannerView {
            val tag = "facebookmigration"
            val imageId = R.mipmap.notification_icon_alert_orange
            val bannerText = app.getTextByLang(R.array.dashboard_facebook_login_alert)
            val btnText = app.getTextByLang(R.array.dashboard_facebook_set_password)

            return BannerView(activity, tag, imageId, bannerText, btnText) {
                activity.onFacebookMigrationClicked()
            }
        }

        /**
         * Returns null when none of the three statuses equals "Y", so callers must handle a
         * missing banner. accountInfo and its iddHighUsage must be non-null, or the !! throws
         * before any text is built.
         */
        fun HighUsage(app: BirdieApplication, activity: MainActivity): BannerView? {
            val tag ="highusage"
            val imageId = R.mipmap.notification_icon_alert
            val iddHighUsage = app.accountInfo?.iddHighUsage!!

            // Categories are appended in IDD, SMS, voice order, and " / " is added only once the
            // string is non-empty. For example, with only SMS and voice flagged, the result is
            // "<sms> / <voice>" with no leading separator.
            var highUsageAlertCategory = ""
            if (iddHighUsage.iddHighUsageStatus == "Y"){
                highUsageAlertCategory += app.getTextByLang(R.array.dashboard_banner_idd)
            }

            if (iddHighUsage.smsHighUsageStatus == "Y"){
                if (highUsageAlertCategory != ""){
                    highUsageAlertCategory += " / "
                }
                highUsageAlertCategory += app.getTextByLang(R.array.dashboard_banner_sms)
            }

            if (iddHighUsage.voiceHighUsageStatus == "Y"){
                if (highUsageAlertCategory != ""){
                    highUsageAlertCategory += " / "
                }
                highUsageAlertCategory += app.getTextByLang(R.array.dashboard_banner_voice)
            }

            if (highUsageAlertCategory == ""){
                return null
            }

            // Replace ##1 with category for roaming high usage
            val bannerText = app.getTextByLang(R.array.dashboard_roaming_high_usage_alert).replace("##1",highUsageAlertCategory)
            val btnText = app.getTextByLang(R.array.dashboard_roaming_high_usage_btn)

            // The lambda is empty and the button is hidden right after construction, so this
            // banner only informs.
            return BannerView(activity, tag, imageId, bannerText, btnText) {
            }.let {
                it._binding?.btnOk?.visibility = View.GONE
                it
            }
        }

        fun Reconnect(app: BirdieApplication, activity: MainActivity): BannerView {
            val tag = "reconnect"
            val imageId = R.mipmap.notification_icon_alert
            // The RNR-specific text is used only when the account is both RNR-registered and a
            // lost SIM; every other case gets the default reconnect text.
            val bannerText = app.getTextByLang(
                if (Account.isRNRRegistered(app) && Account.isLostSim(app))
                    R.array.setting_re_connect_topbar_did_rnr
                else
                    R.array.setting_re_connect_topbar
            )
            val btnText = app.getTextByLang(R.array.setting_re_connect_btn)

            return BannerView(activity, tag, imageId, bannerText, btnText) {
                activity.goToReconnect()
            }
        }

        fun Restore(app: BirdieApplication, activity: MainActivity): BannerView {
            val tag = "restore"
            val imageId = R.mipmap.notification_icon_alert
            // A null disconnectQuery and an empty dateToProcess are treated alike here. In both
            // cases the monthly plan date chosen below is used.
            val dateToProcess = app.disconnectQuery?.dateToProcess ?: ""
            // accountInfo is dereferenced even when dateToProcess is present, so it must be
            // non-null for every call.
            val dateMthPlan = app.accountInfo!!.date_mth_plan
            val date = if (dateToProcess == "")
                dateMthPlan else dateToProcess
            // The time part is stripped before formatting, and the formatted date replaces ##1 in
            // the restore text.
            val d = CommonTools.toCommonDateFormat(app, CommonTools.removeTimePart(date))
            val bannerText = app.getTextByLang(R.array.setting_restore_topbar)
                .replace("##1", d)
            val btnText = app.getTextByLang(R.array.setting_restore_btn)

            // Restore shares the reconnect screen with Reconnect; only the text and tag differ.
            return BannerView(activity, tag, imageId, bannerText, btnText) {
                activity.goToReconnect()
            }
        }

        fun Activation(app: BirdieApplication, activity: MainActivity): BannerView {
            val tag = "activate"
            val imageId = R.mipmap.button_icon_not_a_member
            val bannerText = app.getTextByLang(R.array.dashboard_banner_activate_sim)
            val btnText = app.getTextByLang(R.array.dashboard_btn_pair_sim)

            return BannerView(activity, tag, imageId, bannerText, btnText) {
                activity.goToLoginActivation()
            }
        }

        fun PortInActivation(app: BirdieApplication, activity: MainActivity): BannerView {
            val tag = "portinactivation"
            val imageId = R.mipmap.button_icon_not_a_member
            val bannerText = app.getTextByLang(R.array.dashboard_banner_activate_sim_port_in_not_timed)
            val btnText = app.getTextByLang(R.array.myplan_activate_sim)

            return BannerView(activity, tag, imageId, bannerText, btnText) {
                activity.goToLoginActivation()
            }
        }

        fun NoLine(app: BirdieApplication, activity: MainActivity): BannerView {
            val tag = "noline"
            val imageId = R.mipmap.button_icon_not_a_member
            val bannerText = app.getTextByLang(R.array.dashboard_ask_trial_upgrade)
            val btnText = app.getTextByLang(R.array.dashboard_ask_trial_upgrade_btn)

            return BannerView(activity, tag, imageId, bannerText, btnText) {
                // The condition is checked again at click time, not when the banner is built. If
                // the account state has changed since then, tapping does nothing.
                if (Account.isNoLine(app) || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays) {
                    activity.goToSubscription()
                }
            }
        }

        fun SuspendHoldNinetyDays(app: BirdieApplication, activity: MainActivity): BannerView {
            val tag = "suspendholdninetydays"
            val imageId = R.mipmap.button_icon_not_a_member
            val bannerText = app.getTextByLang(R.array.error_quit_no_overdue_block90)
            val btnText = app.getTextByLang(R.array.dashboard_ask_trial_upgrade_btn)

            // The button label is set but hidden at once, so this banner has no action.
            return BannerView(activity, tag, imageId, bannerText, btnText) {
            }.let {
                it._binding?.btnOk?.visibility = View.GONE
                it
            }
        }

        fun SuspendHoldNinetyDaysOverdue(app: BirdieApplication, activity: MainActivity): BannerView {
            val tag = "suspendholdninetydaysoverdue"
            val imageId = R.mipmap.button_icon_not_a_member
            // Unlike the other overdue banners, this one passes true as the second argument when
            // formatting the number for ##1.
            val bannerText = app.getTextByLang(R.array.dashboard_suspend90_payment_banner)
                .replace("##1", Account.mobileNumberDisplay(app, true))
            val btnText = app.getTextByLang(R.array.dashboard_banner_settle_payment_btn)

            return BannerView(activity, tag, imageId, bannerText, btnText) {
                activity.goToCurrentBill()
            }
        }

        fun SuspendHoldOverdue(app: BirdieApplication, activity: MainActivity): BannerView {
            val tag = "suspendholdoverdue"
            val imageId = R.mipmap.notification_icon_alert
            val bannerText = app.getTextByLang(R.array.dashboard_banner_account_suspend_lbl)
                .replace("##1", Account.mobileNumberDisplay(app))
            val btnText = app.getTextByLang(R.array.dashboard_banner_settle_payment_btn)

            return BannerView(activity, tag, imageId, bannerText, btnText) {
                activity.goToCurrentBill()
            }
        }

        fun SuspendPayOverdue(app: BirdieApplication, activity: MainActivity): BannerView {
            val tag = "suspendpayoverdue"
            val imageId = R.mipmap.notification_icon_alert
            val bannerText = app.getTextByLang(R.array.dashboard_banner_service_suspend_lbl)
                .replace("##1", Account.mobileNumberDisplay(app))
            val btnText = app.getTextByLang(R.array.dashboard_banner_settle_payment_btn)

            return BannerView(activity, tag, imageId, bannerText, btnText) {
                activity.goToCurrentBill()
            }
        }

        fun SystemOutage(app: BirdieApplication, activity: MainActivity): BannerView {
            val tag = "systemoutage"
            val imageId = R.mipmap.notification_icon_alert_orange
            val bannerText: String
            val btnText: String
            val url: String
            // Only LANG_EN_HK selects the English fields; any other language falls through to the
            // Chinese fields and URL.
            if (app.lang == app.LANG_EN_HK) {
                bannerText = app.systemOutageMsgEn
                btnText = app.systemOutageButtonEn
                url = app.systemOutageUrlEn
            } else {
                // Re-decode the Chinese texts from ISO-8859-1 bytes as UTF-8
                bannerText = String(app.systemOutageMsgZh.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                btnText = String(app.systemOutageButtonZh.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                url = app.systemOutageUrlZh
            }

            return BannerView(activity, tag, imageId, bannerText, btnText) {
                // The outage URL opens in the app's own web view under the "outage" label, and
                // loading is then hidden.
                activity.loadDayPassWebview(url, "outage")
                activity.hideLoading()
            }
        }

        fun TBIR0NinetyDays(app: BirdieApplication, activity: MainActivity): BannerView {
            // This alias keeps NoLine's "noline" tag, so it compares equal to a NoLine banner and
            // the two are treated as the same banner.
            return NoLine(app, activity)
        }

        fun TBIR0NinetyDaysOverdue(app: BirdieApplication, activity: MainActivity): BannerView {
            // This alias reuses the "suspendholdninetydaysoverdue" tag, so it equals a banner
            // built by SuspendHoldNinetyDaysOverdue.
            return SuspendHoldNinetyDaysOverdue(app, activity)
        }

        fun TBIR0Overdue(app: BirdieApplication, activity: MainActivity): BannerView {
            val tag = "tbir0overdue"
            val imageId = R.mipmap.notification_icon_alert
            val bannerText = app.getTextByLang(R.array.dashboard_suspend_payment_reconnect)
                .replace("##1", Account.mobileNumberDisplay(app))
            val btnText = app.getTextByLang(R.array.dashboard_banner_settle_payment_btn)

            return BannerView(activity, tag, imageId, bannerText, btnText) {
                activity.goToCurrentBill()
            }
        }

        fun b4RnrInit(app: BirdieApplication, activity: MainActivity, msg: String, btn: String): BannerView {
            val tag = "b4RnrInit"
            val imageId = R.mipmap.button_icon_not_a_member

            // The caller supplies msg, which goes through the constructor that takes isHtml and is
            // rendered through CommonTools.fromHtml. The redirect period check runs at click time
            // and picks the intro flow or the reject flow.
            return BannerView(activity, tag, imageId, msg, btn, {
                if (Account.isWithinEkycBannerRedirectPeriod(app)) {
                    activity.goToRNRIntroFlow()
                } else {
                    activity.goToRNRRejectFlow()
                }
            }, true)
        }

        fun pairedButNotNonEkycRnr(app: BirdieApplication, activity: MainActivity): BannerView {
            val tag = "pairedButNotNonEkycRnr"
            val imageId = R.mipmap.button_icon_not_a_member
            val bannerText = app.getTextByLang(R.array.dashboard_banner_nonekyc_rnr)
            val btnText = app.getTextByLang(R.array.dashboard_banner_rnr_verify_now)

            return BannerView(activity, tag, imageId, bannerText, btnText) {
                activity.showLoading()
                ALog.d("BannerView", "pairedButNotNonEkycRnr: ${app.accountInfo?.iccidRnrStatus}")
                // The account is refreshed before the flag is read, so the click acts on the
                // current non-eKYC RNR flag rather than the one seen when the banner was built.
                // The loading indicator is hidden only inside this onSuccess, since no other
                // callback method is overridden here.
                LoginApiRequest.refreshAccount(app, activity, object : CommonCallback {
                    override fun onSuccess(obj: Any?) {
                        activity.hideLoading()
                        ALog.d("BannerView", "pairedButNotNonEkycRnr new: ${app.accountInfo?.iccidRnrStatus}")
                        val nonEkycRnrFlag = Account.getNonEkycRnrFlag(app)
                        // For "P" and "C" the dashboard is refreshed first, then an info dialog
                        // with only a back button is shown. Its handlers are empty, so tapping
                        // does nothing beyond the dialog's own behaviour. Any other flag opens the
                        // external verification page.
                        if (nonEkycRnrFlag == "P") {
                            activity.refreshDashboardWithCallback(object : CommonCallback {
                                override fun onSuccess(obj: Any?) {
                                    val text = app.getTextByLang(R.array.error_suspend_not_yet_rnr_p)
                                    activity.showInfoDialog(text, R.array.common_btn_back, object : DialogOnClickCallback {
                                        override fun onCancelClicked() {}

                                        override fun onConfirmClicked() {}
                                    }, false)
                                }
                            })
                        } else if (nonEkycRnrFlag == "C") {
                            activity.refreshDashboardWithCallback(object : CommonCallback {
                                override fun onSuccess(obj: Any?) {
                                    val text = app.getTextByLang(R.array.dashboard_banner_nonekyc_rnr_c)
                                    activity.showInfoDialog(text, R.array.common_btn_back, object : DialogOnClickCallback {
                                        override fun onCancelClicked() {}

                                        override fun onConfirmClicked() {}
                                    }, false)
                                }
                            })
                        } else {
                            var iccid = app.accountInfo?.iccid ?: ""
                            val msisdn = app.accountInfo?.msisdn ?: ""
                            var encrypted = ""
                            try {
                                // rnrBringMsisdn decides which identifier is encrypted, the MSISDN
                                // or the ICCID. Base64.DEFAULT can insert line breaks, which the
                                // URL encoding below turns into escaped characters.
                                encrypted = if (app().rnrBringMsisdn) {
                                    Base64.encodeToString(
                                        VolleyMultipartRequest.encryptData(
                                            msisdn.toByteArray(Charsets.UTF_8),
                                            "ENCRYPTION_KEY_PLACEHOLDER"
                                        ),
                                        Base64.DEFAULT
                                    )
                                } else {
                                    // Full-length ICCIDs are sent without their first five digits
                                    if (iccid.length >= 20) {
                                        // For example, a 20-digit ICCID keeps its last 15 digits,
                                        // while one of 19 characters or fewer is encrypted
                                        // unchanged. The shortening applies only on this branch.
                                        iccid = iccid.substring(5)
                                    }
                                    Base64.encodeToString(
                                        VolleyMultipartRequest.encryptData(
                                            iccid.toByteArray(Charsets.UTF_8),
                                            "ENCRYPTION_KEY_PLACEHOLDER"
                                        ),
                                        Base64.DEFAULT
                                    )
                                }
                            } catch (e: Exception) {
                                // If encryption throws, encrypted stays empty, and the page is
                                // still opened with an empty m parameter.
                                e.printStackTrace()
                            }
                            val encoded = URLEncoder.encode(encrypted, "UTF-8")
                            val baseUrl = "${API.nonEkycRnrUrl}"
                            // Only LANG_ZH_HK maps to "zh"; every other language is sent as "en".
                            val lang = if (app().lang == app().LANG_ZH_HK) "zh" else "en"
                            // Both markers are replaced. ##1 starts a new query string with "?",
                            // while ##2 appends to an existing one with "&", so the same
                            // parameters fit whichever form the configured URL uses. Any marker
                            // that is absent is left alone.
                            val url = baseUrl
                                .replace("##1", "?m=$encoded&lang=$lang")
                                .replace("##2", "&m=$encoded&lang=$lang")
                            // ACTION_VIEW hands the URL to whatever external app handles it,
                            // unlike SystemOutage, which uses the in-app web view.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            activity.startActivity(intent)
                        }
                    }
                })
            }
        }

        fun pairedButNotNonEkycRnrPending(app: BirdieApplication, activity: MainActivity): BannerView {
            val tag = "pairedButNotNonEkycRnrPending"
            val imageId = R.mipmap.button_icon_not_a_member
            val bannerText = app.getTextByLang(R.array.dashboard_banner_nonekyc_rnr_p)

            // The button text is empty and the button is hidden, so the lambda, which only logs,
            // is never reachable by tapping.
            return BannerView(activity, tag, imageId, bannerText, "") {
                ALog.d("BannerView", "pairedButNotNonEkycRnr")
            }.let {
                it._binding?.btnOk?.visibility = View.GONE
                it
            }
        }

        fun rnrFail(app: BirdieApplication, activity: MainActivity, msg: String, btn: String): BannerView {
            val tag = "rnrFail"
            val imageId = R.mipmap.button_icon_not_a_member

            // The button goes straight to the reject flow, with no period check as in b4RnrInit,
            // and msg is shown as plain text.
            return BannerView(activity, tag, imageId, msg, btn) {
                activity.goToRNRRejectFlow()
            }
        }

        fun travelSimPairPending(app: BirdieApplication, activity: MainActivity): BannerView {
            val tag = "travelSimPairPending"
            val imageId = R.mipmap.button_icon_not_a_member
            val bannerText = app.getTextByLang(R.array.error_btravel_pending)

            // Like the pending RNR banner, this one carries no button, and its lambda only logs.
            return BannerView(activity, tag, imageId, bannerText, "") {
                ALog.d("BannerView", "travelSimPairPending")
            }.let {
                it._binding?.btnOk?.visibility = View.GONE
                it
            }
        }
    }

    /**
     * This is the identity key used by equals and hashCode. Only the secondary constructors set
     * it, so a banner built with the primary constructor alone keeps "" and compares by object
     * identity.
     */
    var bannerTag: String = ""

    /**
     * It is public so the factories can hide btnOk after construction. It is non-null from init
     * onward.
     */
    var _binding: ComponentBannerViewBinding? = null

    private val binding: ComponentBannerViewBinding
        get() = _binding!!

    /**
     * Both secondary constructors delegate to this(context), so this inflation runs before their
     * bodies write to the views.
     */
    init {
        _binding = ComponentBannerViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context,
                tag: String,
                imgRes: Int,
                desc: String,
                btnText: String,
                callback: () -> Unit) : this(context) {
        this.bannerTag = tag
        // The setters use safe calls, but since init has already inflated the binding they always
        // reach the views.
        _binding?.imgIcon?.setImageResource(imgRes)
        _binding?.lblDesc?.text = desc
        _binding?.btnOk?.text = btnText
        // Each tap runs the factory's lambda, so any navigation or network work happens on click,
        // not when the banner is built.
        _binding?.btnOk?.setOnClickListener {
            callback()
        }
    }

    constructor(context: Context,
                tag: String,
                imgRes: Int,
                desc: String,
                btnText: String,
                callback: () -> Unit,
                isHtml: Boolean) : this(context) {
        this.bannerTag = tag
        _binding?.imgIcon?.setImageResource(imgRes)
        // Only this constructor can render HTML. The other always sets the description as plain
        // text.
        _binding?.lblDesc?.text = if (isHtml) CommonTools.fromHtml(desc) else desc
        _binding?.btnOk?.text = btnText
        _binding?.btnOk?.setOnClickListener {
            callback()
        }
    }

    // Banners with the same non-empty tag are considered equal
    override fun equals(other: Any?): Boolean {
        // Tags are compared exactly, including case. When either tag is empty, or the other object
        // is not a BannerView, the result falls back to the View's default identity check.
        if (bannerTag != "" && other != null && other is BannerView && other.bannerTag == bannerTag) {
            return true
        }
        return super.equals(other)
    }

    /**
     * This mirrors equals, so tagged banners hash by their tag and collapse to one entry in
     * hash-based sets or maps. Untagged banners keep identity hashing.
     */
    override fun hashCode(): Int = if (bannerTag != "") bannerTag.hashCode() else super.hashCode()
}
