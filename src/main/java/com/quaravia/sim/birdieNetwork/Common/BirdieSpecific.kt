/*
 * Names every SMC action as a string constant and sends one action request. call copies the params
 * and any JSON array params into one data object, shows the activity's loading view when asked,
 * then hands the wrapped object to NormalApiJsonForm.call. The constants also serve as keys for
 * debug numbers, since API.apiCodes lists them in the same order.
 */
package com.quaravia.sim.birdieNetwork.Common

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.FragmentCallback
import org.json.JSONObject

/**
 * The SMC action API: each call posts {"data": {action, params..., envelope}, "env"} to API.SMC_API
 * through NormalApiJsonForm.call, which adds the envelope and judges the reply.
 */
object BirdieSpecific {
    /**
     * Each constant's value equals its name. API.apiCodes lists them in this order, so getApiCode
     * numbers GETDEVICEID as 1, LOGINOTT as 2, and so on.
     */
    const val GETDEVICEID = "GETDEVICEID"
    const val LOGINOTT = "LOGINOTT"
    const val LOGINTOUCHKEY = "LOGINTOUCHKEY"
    const val GETTOUCHKEY = "GETTOUCHKEY"
    const val LOGOUT = "LOGOUT"
    const val CHKSESSION = "CHKSESSION"
    const val GETSESSIONINFO = "GETSESSIONINFO"
    const val ACCTPROVPENDRECORD = "ACCTPROVPENDRECORD"
    const val ACCTQUERY = "ACCTQUERY"
    const val ACCTQUERYSENS = "ACCTQUERYSENS"
    const val ACCTUPDATEVE = "ACCTUPDATEVE"
    const val ACCTUPDATE = "ACCTUPDATE"
    const val LINEUPDATE = "LINEUPDATE"
    const val CHKEREGEMAIL = "CHKEREGEMAIL"
    const val CHKNICKNAME = "CHKNICKNAME"
    const val CHGPWD = "CHGPWD"
    const val GETPUSHPREF = "GETPUSHPREF"
    const val UPDPUSHPREF = "UPDPUSHPREF"
    const val SETAUTOPAY = "SETAUTOPAY"
    const val CHKIDCODE = "CHKIDCODE"
    const val CHANGEOWNERNQUERY = "CHANGEOWNERNQUERY"
    const val CHANGEOWNEROQUERY = "CHANGEOWNEROQUERY"
    const val FORMIMAGECABINET = "FORMIMAGECABINET"
    const val FORMIMAGEQUERY = "FORMIMAGEQUERY"
    const val DASHBOARD = "DASHBOARD"
    const val DISCONNECTQUERY = "DISCONNECTQUERY"
    const val BILLDETAILTRIM = "BILLDETAILTRIM"
    const val GETAVAILPLAN = "GETAVAILPLAN"
    const val BUYTUPLAN = "BUYTUPLAN"
    const val UPDPNSPEED = "UPDPNSPEED"
    const val UPDPNBOLTON = "UPDPNBOLTON"
    const val BUYTUPLANPROV = "BUYTUPLANPROV"
    const val UNLIMITEDVOICEPROV = "UNLIMITEDVOICEPROV"
    const val UPDPNMTHPLAN = "UPDPNMTHPLAN"
    const val DAYPASSLIST = "DAYPASSLIST"
    const val DAYPASSACCOUNT = "DAYPASSACCOUNT"
    const val DAYPASSUPGRADEBYDP = "DAYPASSUPGRADEBYDP"
    const val DAYPASSHIST = "DAYPASSHIST"
    const val DAYPASSHISTDETAIL = "DAYPASSHISTDETAIL"
    const val DAYPASSHISTHIDE = "DAYPASSHISTHIDE"
    const val DAYPASSRECEIPT = "DAYPASSRECEIPT"
    const val BILLDETAIL = "BILLDETAIL"
    const val MAILBILLDETAIL = "MAILBILLDETAIL"
    const val PAYBILL = "PAYBILL"
    const val CASHCOUPONQUERY = "CASHCOUPONQUERY"
    const val MGMINFO = "MGMINFO"
    const val CHKACTVUSR = "CHKACTVUSR"
    const val TFRDATA = "TFRDATA"
    const val BUYBACKDATA = "BUYBACKDATA"
    const val ADDPUSHINBOXC = "ADDPUSHINBOXC"
    const val DATADETAIL = "DATADETAIL"
    const val GETPUSHINBOX = "GETPUSHINBOX"
    const val UPDATEPUSHINBOXREAD = "UPDATEPUSHINBOXREAD"
    const val UPDATEPUSHINBOXDEL = "UPDATEPUSHINBOXDEL"
    const val FEEDBACK = "FEEDBACK"
    const val DELIVERYNEWSTATUS = "DELIVERYNEWSTATUS"
    const val DELIVERYLOSTSTATUS = "DELIVERYLOSTSTATUS"
    const val LOGINGAME = "LOGINGAME"
    const val ALIPAYPAYDATA = "ALIPAYPAYDATA"
    const val ACCTPROVPAYMENT = "ACCTPROVPAYMENT"
    /**
     * The two travel actions end the SMC part of apiCodes, and the config file names follow them
     * there.
     */
    const val TRAVEL_SIM_ADD = "TRAVEL_SIM_ADD"
    const val TRAVEL_SIM_REMOVE = "TRAVEL_SIM_REMOVE"

    /**
     * needCache, cacheKey, needPopLoginUI and refresh change nothing: no reply is cached, and the
     * callers that must not reach the login page also disable the error prompt.
     */
    fun call(
        app: BirdieApplication,
        activity: BaseActivity,
        params: Map<String, Any>,
        callback: ApiCallback,
        jsonArrayParams: ArrayList<NormalApiJsonForm.JsonArrayParams>? = null,
        disableErrorPrompt: Boolean = false,
        needCache: Boolean = false,
        cacheKey: String? = null,
        needPopLoginUI: Boolean = true,
        addMobileInfoId: Boolean = true,
        overrideSession: String = "",
        showLoading: Boolean = false,
        refresh: Boolean = false
    ) {
        // A fresh object is made for each call; params is only read, so the caller's map is left
        // untouched.
        val data = JSONObject()
        // Entries are put in the map's iteration order. JSONObject.put throws for a non-finite
        // number such as NaN.
        params.forEach { (key, value) -> data.put(key, value) }
        // Array params go in after params, so a paramName equal to a params key replaces that
        // value. A null list leaves data as built from params.
        jsonArrayParams?.forEach { data.put(it.paramName, it.jsonArray) }

        // Only an activity that implements FragmentCallback shows loading; for any other activity
        // the as? cast yields null and nothing happens.
        if (showLoading) (activity as? FragmentCallback)?.showLoading()

        // Only the {"data": data} wrapper is built here. disableErrorPrompt, addMobileInfoId and
        // overrideSession pass through unchanged, with an empty overrideSession as the default.
        NormalApiJsonForm.call(app, activity, API.SMC_API, JSONObject().put("data", data), callback,
            disableErrorPrompt, addMobileInfoId, overrideSession)
    }
}
