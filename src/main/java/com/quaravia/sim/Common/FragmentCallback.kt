package com.quaravia.sim.Common

import android.content.DialogInterface
import android.text.InputFilter
import android.view.View
import com.quaravia.sim.Model.BitmapUploadInfo
import com.quaravia.sim.Model.FileUploadInfo
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BannerView
import com.quaravia.sim.UI.Setting.DistrictCallback
import com.quaravia.sim.UI.Setting.DistrictItem
import com.quaravia.sim.UI.Setting.UserTitleCallback
import com.quaravia.sim.UI.Setting.UserTitleItem
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.NewsDetail
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

/**
 * Default argument values declared here apply to every implementation. An overriding function may
 * not declare its own defaults, so changing a default here changes it for all callers.
 */
interface FragmentCallback {

    /**
     * Every parameter has a default, so a bare showTitle() call passes titleId 0, show true, a
     * null title and color 0.
     */
    fun showTitle(titleId: Int = 0, show: Boolean = true, title: String? = null, color: Int = 0, resId: Int = 0)
    /**
     * topBarClickable lets a tap on the title act as the page's top button; chooseTopBarImgIndex
     * false keeps the plain logo. to_Title shows the title instead of the logo, with a down arrow
     * when to_showArrowDown is set.
     */
    fun refreshTopBar(hideNotificationBtn: Boolean = false, hideChatBtn: Boolean = false, topBarClickable: Boolean = false, chooseTopBarImgIndex: Boolean = true, to_Title: Boolean = false, to_showArrowDown: Boolean = false)
    fun updateBtnChatbotVisibility(visibility: Int)
    fun showLoading()
    fun hideLoading()
    /**
     * Passing a literal null selects this overload, because the other hideLoading takes no
     * arguments.
     */
    fun hideLoading(callback : CommonCallback?)
    fun setMenuProfile()
    fun openDrawer()
    fun closeDrawer()

    /**
     * Overloaded on the message type. An Int argument resolves here and a String argument resolves
     * to the next declaration. The two share the same defaults, so a change to one usually needs
     * the same change in the other.
     * The message is the first of: htmlMessage, dialogContentStr (Int form), dialogContentArrayId,
     * messageId; extraMessage is appended to it and errorMessage is shown below it. The confirm text
     * is confirmBtnTextId or confirmTextArrayId, else btnTextId. The dialog has two buttons when
     * isDoubleBtn is set or a left button is named (btnLeftType, buttonLabel, backTextId,
     * cancelBtnResId, cancelTextArrayId, else btnCancelId). dialogCallback stands for callback and
     * listener hears the confirm button. isCancelBtnClickTriggerSuccess makes the left button report
     * onConfirmClicked. Back closes the dialog unless isCancelable is false; with forceBack it then
     * reports onCancelClicked. isBefore90days and showFullImage don't change the dialog.
     */
    fun showInfoDialog(messageId: Int = 0, btnTextId: Int = R.array.common_btn_ok, callback: DialogOnClickCallback? = null, isDoubleBtn: Boolean = false, errorMessage: String? ="", title: String? = null, htmlMessage: String ? = null, versionUpgrade: Boolean =false, btnCancelId: Int = R.array.common_btn_decline, upBottomButton: Boolean = false, dialogContentArrayId: Int = 0, dialogContentStr: String? = null, forceBack: Boolean = false, btnLeftType: Int = 0, isBefore90days: Boolean = false, extraMessage: String = "", backTextId: Int = 0, isCancelBtnClickTriggerSuccess: Boolean = false, cancelBtnResId: Int = 0, listener: DialogInterface.OnClickListener? = null, buttonLabel: Int = 0, showFullImage: Boolean = false, confirmBtnTextId: Int = 0, confirmTextArrayId: Int = 0, dialogCallback: DialogOnClickCallback? = null, isCancelable: Boolean = true, cancelTextArrayId: Int = 0)
    fun showInfoDialog(message: String, btnTextId: Int = R.array.common_btn_ok, callback: DialogOnClickCallback? = null, isDoubleBtn: Boolean = false, errorMessage: String? ="", title: String? = null, htmlMessage: String? = null, versionUpgrade: Boolean =false, btnCancelId: Int = R.array.common_btn_decline, upBottomButton: Boolean = false, forceBack: Boolean = false, btnLeftType: Int = 0, isBefore90days: Boolean = false, extraMessage: String = "", backTextId: Int = 0, isCancelBtnClickTriggerSuccess: Boolean = false, cancelBtnResId: Int = 0, listener: DialogInterface.OnClickListener? = null, buttonLabel: Int = 0, showFullImage: Boolean = false, confirmBtnTextId: Int = 0, confirmTextArrayId: Int = 0, dialogCallback: DialogOnClickCallback? = null, isCancelable: Boolean = true, cancelTextArrayId: Int = 0)
    /** The second dialog layer, shown above the first; message stands in for messageId's text. */
    fun showInfoDialog2(messageId: Int, btnTextId: Int = R.array.common_btn_ok, callback: DialogOnClickCallback? = null, isDoubleBtn: Boolean = false, errorMessage: String? ="", title: String? = null, htmlMessage: String? = null, message: String? = null)

    /**
     * The origin parameter has no default but follows defaulted ones. Callers that skip hideHotFaq
     * or isTravelInapp must pass origin by name.
     */
    fun goToInAppBrowser(url: String, hideHotFaq: Boolean = false, isTravelInapp: Boolean=false, origin: String)
    fun goToTnc(tnc: String)

    fun reloadSystemOutageLayout()

    fun dismissDialog()

    fun logoutAndBackToLogin()
    fun showOnlyFragment()
    fun refreshSystemOutageLayout()
    fun quitTourNextPage()
    fun quickTourBack()
    fun goToAllTnc(fromSetting: Boolean = false)
    fun goToAllTnc2(fromSetting: Boolean = false)
    fun goToAboutUs()
    fun goToPp(fromSetting: Boolean = false)
    fun goToOthers()
    fun goToSetting()
    fun goToLogin()
    fun goToDayPass(url: String)
    fun onLanguageChanged()
    fun testPicker()
    fun disableMainBtn()
    fun fragmentBackBtnPressed()
    fun goToSetLostSim()
    fun goToSettingReconnect()
    fun logout()
    fun logoutWithoutServerApi()
    /**
     * The overloads differ by the type of info. watermarkNeeded exists only on the FileUploadInfo
     * form, so a BitmapUploadInfo call cannot request it.
     */
    fun showBitmapDialog(info: BitmapUploadInfo, isSingleButton: Boolean, callback: DialogOnClickCallback)
    fun showBitmapDialog(info: FileUploadInfo, isSingleButton: Boolean, callback: DialogOnClickCallback, watermarkNeeded: Boolean=false)
    fun showHKIdBitmapDialog(info: BitmapUploadInfo, callback: DialogOnClickCallback)
    fun goToPersonalInfo(isFromSubsInfo: Boolean)
    fun showDialog(titleId: Int, messageId: Int, imageId: Int, onClickListener: View.OnClickListener?, okBtnTextId: Int = R.array.common_btn_ok, cancelBtnId: Int = R.array.common_btn_cancel)
    fun goToThankyouPage(titleRes: Int, imgRes: Int, text: String, btnText: String, callback: View.OnClickListener?)
    fun refreshDashboard()
    fun refreshFreeToPayLayout()
    fun refreshReconnectLayout()
    fun refreshActivateLayout()
    fun refreshPayBillLayout()
    fun refreshHighUsageLayout()
    fun refreshSettlePaymentLayout()
    fun goToRNRIntroFlow()
    fun goToRNRRejectFlow()
    fun goToSimManagement()
    fun goToReconnectWithPayment()
    fun goToFreeToPayFlow()
    fun goToSetSimActivation()
    fun goToSetSimSuspension()
    fun goToSetRemoteCallForward(forwardingNumber: String)
    fun goToSetDisconnect()
    fun goToSetChangeMobileNumber()
    fun goToSetBadSim()
    fun goToSetChangeOwnership()
    fun showBanner(imgRes: Int, desc: String, btnText: String, callback: () -> Unit)
    fun showBanner(banner: BannerView)
    fun hideBanners()
    fun showTravelSim2in1Dialog()
    fun showSimOnHandDialog()
    fun refreshTravelTopBar()
    fun refreshGiftbox()
    fun goToBirdieGameInapp()
    fun hideGameInapp()
    fun showStampDialog()
    /**
     * All six parameters are Strings with empty defaults. Swapping two positional arguments still
     * compiles, so named arguments keep call sites readable.
     */
    fun goToSubscription(ref: String="", promo: String="", rSource: String="", sSource: String="", flag:String="", fullUrl : String="")
    fun goToNewAccReg(ref: String, promo: String, rSource: String, sSource: String, flag:String, luckyNum:String, mailId:String="",action:String="")
    fun goToForgotPasswordWeb()
    /**
     * origin is required even when isCheckOnly keeps its default. A call that omits isCheckOnly
     * must name origin.
     */
    fun processDeeplink(strUrl: String, isCheckOnly: Boolean = false, origin: String) : Boolean
    /**
     * Although urlLink defaults to null, isCheckOnly and origin have no defaults. Relying on the
     * null default therefore means naming the other two arguments.
     */
    fun parseWebToAppLinkData(urlLink: String? = null, isCheckOnly: Boolean, origin: String) : Boolean
    /**
     * Omitting goUrl requires origin to be passed by name.
     */
    fun handleGoTypeDeepLink(goValue: String, goUrl: String="", origin: String)
    fun handleShareLink(ref: String, promo: String, rSource: String, sSource: String, flag:String, luckyNum:String, fullUrl : String)
    fun goToTransferAnimation(name: String, data: String)
    fun goToTransferHistory()
    fun goToMyPlan()
    fun goToPromotion()
    fun goToCurrentBill()

    fun goToChangeBaseMonthPlan(origin: String)
    fun goToAllPlansPage()
    fun goToPlanDetail()

    fun goToNewLogin(url: String, isFromTravel: Boolean=false, travelIccid: String="")
    fun loginSuccess(isLostSim: Boolean = false)
    /**
     * Seven String parameters, all defaulting to empty, so a positional mix-up is not caught at
     * compile time.
     */
    fun goToNewMessageus(
        ref: String = "",
        name: String = "",
        email: String = "",
        mobile: String = "",
        json: String = "",
        userId: String = "",
        session: String = ""
    )
    fun loadWebView(url: String)
    fun loadWebView2(url: String)
    fun loadPdfView(url: String, showSpecialBack:Boolean=false, fromOpenInApp:Boolean=false)
    fun hideWebView()
    fun loadInAppWebView(url: String, showSpecialBack:Boolean, fromOpenInApp:Boolean, hideSpecialBack:Boolean=false)
    fun loadExternalBrowser(url: String)
    fun isWebviewOn(): Boolean
    fun enableSideMenu()
    fun disableSideMenu()
    fun refreshNotificationCenter()
    fun goToNotificationCenter()
    fun reloadSessionInfo(callback: CommonCallback)
    fun showDistrictDialog(list: List<DistrictItem>, callback: DistrictCallback)
    fun checkHkidForChangeOwnership(callback: CommonCallback)
    fun goToChangeOwnershipForm()
    fun goToChangeOwnershipNewuser()
    fun goToChangeOwnershipOwner()
    fun goToChangeOwnershipSetup()
    fun goToChangeOwnershipEdit()
    fun showUserTitleDialog(list: List<UserTitleItem>, callback: UserTitleCallback)
    fun showNavBar(show : Boolean)
    /**
     * Seven Boolean flags with false defaults; the last one shares the function's name. Named
     * arguments avoid setting the wrong flag, since order alone gives no type check.
     */
    fun choosePhoto(isMessageUs : Boolean = false, isHkIdUpload: Boolean = false, isIccidUpload: Boolean = false, isDocument: Boolean = false, isStudentIdUpload: Boolean = false, isHkidScannerNeeded: Boolean = false, choosePhoto: Boolean = false)
    fun showNewsDialog(newsDetail: NewsDetail?)
    fun goToLoginActivation()
    fun goToActivation()
    fun backToDashboard()
    fun goToMessageUs(isFromWebView : Boolean = false, backToDashboard : Boolean = false, userId: String = "", session: String = "")
    fun goToMessageUsWithParams(ref: String, name: String, email: String, mobile: String, json: String, userId: String = "", session: String = "")

    fun goToMessageUsInNew(userId: String = "", session: String = "")

    fun goToMessageUsBeforeLogin(isFromWebView : Boolean = false, userId: String = "", session: String = "")

    fun goToGiftbox()
    fun goToGiftboxDataHistory()
    fun goToGiftboxDaypassHistory()
    fun goToGiftboxDataReward()
    fun goToGiftboxDiscount()
    fun goToGiftboxDiscountHistory()
    fun goToBirdieMembership()
    fun goToCitiPointRedeem()
    fun goToStamp2HowToEarn()
    fun goToHelp()
    fun goToFaq(type: String = "faq")
    fun goToAdditionalCharges()
    fun openAppConsentAgree()
    fun openAppConsentCancel()
    fun onNotificationClicked(type: String, typeValue: String)
    fun onLoginBannerClicked(type: String, typeValue: String)
    fun goTravelInappPage()
    fun goTravelHeaderMobile()
    fun goToMessageUsFromMenu()
    fun isEnterTextDialogVisible() : Boolean
    /**
     * callback has no default and follows the defaulted filter. Callers that leave filter as null
     * must name callback or pass null explicitly.
     */
    fun showEnterTextDialog(title: String, hint: String, preset: String, filter: InputFilter? = null, callback: CommonCallback, isEmail: Boolean = false)
    fun closeEnterTextDialog()
    fun refreshMenu(isEnable: Boolean = true)
    fun enableMainBtn()
    fun dimTopBar(dim: Boolean)
    fun loadDaypassPaymentWebView(url: String)
    fun goToReward()
    fun goToPendingPayment()
    fun goToRewardHistory()
    fun goToCheckReward()
    fun goToMyOrder()
    fun goToDashboardAnchorVoice()
    fun goToDashboardAnchorDayPass()
    fun goToVoiceTopUp()
    fun goToDaypassTopup()
    fun goToDaypassList()
    fun showSendDaypassHistoryDetailDialog(transactionId: String)
    fun goToDaypassHistoryList()
    fun goToDaypassHistoryDetail(transactionId: String)
    fun goToDaypassFaq()
    /**
     * dpUpg defaults to "N" when omitted, while the other three values must always be supplied.
     */
    fun goToDayPassPayment(productId: String, quantity: String, code: String, dpUpg: String="N")
    fun goToWtNew()
    fun goToRoamingViewRates();
    fun goToRoamingSmsCharges();
    fun goToIddViewRates();
    fun logFirebaseAnalytics(item: String)
    fun logFirebaseAnalyticsClick(item: String)
    fun goToResendVerifyEmail()
    fun goToChangePassword()
    fun goToChangePayment()
    fun goToReconnect()
    fun showEmailBillDialog(invoiceNo: String)
    fun goToBgb()
    fun goToMgmRank()
    fun openCameraOnly(isHkIdUpload: Boolean = false, isIccidUpload: Boolean = false, isDocument: Boolean = false, isStudentIdUpload: Boolean = false, isHkidScannerNeeded: Boolean = false, choosePhoto: Boolean = false)
    /**
     * A default expression is evaluated on each call, so API.miniprogramUrl is read at call time
     * rather than once.
     */
    fun goToMiniprogram(url: String= API.miniprogramUrl)
    fun goToMiniprogramDev()
    fun goToReceiveAnimation()

    fun goToDataTransfer()

    fun goToSetCreditCard(isAutoPay: Boolean, mustGoToWeb: Boolean)
    fun goToTopUp(openMonthly: Boolean = false)
    fun goToTouchOnOff()

    /** Asks the server whether the session still stands: onSuccess when it does, else onSuccessButFailResult. */
    fun checkServerStatus(callback: CommonCallback)
    /** A screen's button hands its action (e.g. the eKYC submission) to the host. */
    fun didTapButton(data: Any?)
    fun goToHelpDeskIfNecessary()
    fun goToTopUpTab()
    /**
     * Account notice with a picture, a title and a description, one or two buttons
     * (isSingleButton) whose taps run btn1Action / btn2Action; tag names the notice in the log.
     */
    fun showAccountInfoDialog(titleId: Int, descId: Int, btn1TextId: Int, btn2TextId: Int, isSingleButton: Boolean, btn1Action: View.OnClickListener?, btn2Action: View.OnClickListener?, textColorId: Int, imageId: Int, tag: String)
}
