/*
 * Hosts a web-based mini program (an MPFragment) as a child fragment and opens a Realm handle for
 * that mini program's document store. onCreateView creates and configures a fresh MPFragment from
 * stored session, device and language values, commits it into the container, then opens the Realm,
 * which onDestroyView closes again. onResume hides the nav bar and chatbot button and runs popup
 * checks, and onResumeCheckingSuccess resets the language and calls loadUrl unless the app is back
 * from background. The paused flag, set by onPause and onResume, decides whether the mini
 * program's onClose callback returns to the dashboard. The mpFragement* methods run save, fetch,
 * fetch-all, delete and database removal against one document and log each response.
 */
package com.quaravia.sim.UI.Miniprogram

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.databinding.FragmentMiniprogramBinding

import hk.com.pelterel.talvizo.fragment.MPFragment
import hk.com.pelterel.talvizo.listeners.MPCallback
import hk.com.pelterel.talvizo.model.MPDBResponse
import hk.com.pelterel.talvizo.utils.database.MPDBHelper
import hk.com.pelterel.talvizo.utils.googlepay.MPGooglePayConstants
import hk.com.pelterel.talvizo.utils.googlepay.MPGooglePayHelper

import io.realm.Realm

class MiniprogramFragment : BaseFragment() {

    private var _binding: FragmentMiniprogramBinding? = null

    /**
     * Fallback address, loaded by loadUrl when url is empty.
     */
    private val DEFAULT_URL = API.miniprogramUrl

    private val MP_ID = "quaravia-main"
    private lateinit var realm: Realm

    private val binding get() = _binding!!

    /**
     * Replaced by a new instance in onCreateView, so settings made before that are lost.
     */
    private var miniprogram: MPFragment = MPFragment()

    /**
     * Set by callers before loadUrl or clearAndLoadUrl; loadUrl compares it with miniprogram.url
     * to skip redundant loads.
     */
    var url = DEFAULT_URL
    var debugIccid = ""
    /**
     * Starts true so an onClose arriving before the first onResume does not navigate away.
     */
    var paused = true

    override fun setLayout() {

    }

    override fun setLayoutText() {

    }

    override fun convertNecessaryInfo() {

    }

    override fun setListener() {

    }

    /**
     * webView is only reached after the child fragment has created its view, and history is
     * cleared before the target url loads so back navigation cannot reach earlier pages.
     */
    fun clearAndLoadUrl() {
        miniprogram.url = DEFAULT_URL
        miniprogram.webView.clearHistory()
        miniprogram.url = url
        miniprogram.loadUrl()
    }

    fun loadUrl() {
        // Example: with url "" and miniprogram.url already DEFAULT_URL the check fails (""
        // differs), so DEFAULT_URL is assigned and reloaded anyway.
        if (url == miniprogram.url) return
        if (url != "") {
            miniprogram.url = url
        } else {
            miniprogram.url = DEFAULT_URL
        }

        ALog.d("MPDEBUG", "url: " + url + ", miniprogram.url: " + miniprogram.url)

        miniprogram.loadUrl()
    }

    fun mpFragementDatabaseTest() {

        ALog.d("MPDEBUG", "mpFragementDatabaseTest")

        // The handle can be closed by onDestroyView or an earlier removal, so it is reopened
        // first.
        if (realm.isClosed) realm = MPDBHelper.getRealm(MP_ID, app)

        // Order matters: delete removes the saved document, and the second save leaves data in
        // place before the database is removed.
        mpFragementSave()
        mpFragementFetch()
        mpFragementFetchAll()
        mpFragementDelete()
        mpFragementSave()
        mpFragementRemoveDb()

    }

    fun mpFragementDelete() {

        // Every demo call uses the same MP_ID and "DOC_NAME" pair, so each step sees the previous
        // one's result.
        val response: MPDBResponse = MPDBHelper.delete(realm, MP_ID, "DOC_NAME")

        ALog.d("MPDEBUG", "DEMO_DELETE_RESPONSE: " + response.getMessage())

    }

    fun mpFragementFetch() {

        val DEMO_READ_RESPONSE: String = MPDBHelper.fetch(realm, MP_ID, "DOC_NAME")

        ALog.d("MPDEBUG", "DEMO_READ_RESPONSE: " + DEMO_READ_RESPONSE)

    }

    fun mpFragementFetchAll() {

        val DEMO_READALL_RESPONSE:String = MPDBHelper.fetchAll(realm, MP_ID)

        ALog.d("MPDEBUG", "DEMO_READALL_RESPONSE: " + DEMO_READALL_RESPONSE)

    }

    fun mpFragementRemoveDb() {
        try {
            // The Realm is closed before removal; if an IllegalStateException is thrown, realm may
            // stay closed until mpFragementDatabaseTest reopens it.
            realm.close()

            val DEMO_REMOVE_RESPONSE: MPDBResponse = MPDBHelper.removeDB(realm, MP_ID)

            // Reopen a fresh database after removal
            realm = MPDBHelper.getRealm(MP_ID, app)
            ALog.d("MPDEBUG", "DEMO_REMOVE_RESPONSE: " + DEMO_REMOVE_RESPONSE.getMessage())

        } catch (e: IllegalStateException) {
            e.printStackTrace()

            ALog.d("MPDEBUG", "DEMO_REMOVE_FAILED: " + Unit)
        }

    }

    fun mpFragementSave() {

        val obj = "{\"KEY0\":\"CONTENT0\"}"

        val response = MPDBHelper.save(realm, MP_ID, "DOC_NAME", obj)

        ALog.d("MPDEBUG", "DEMO_SAVE_RESPONSE: " + response.toJson())

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentMiniprogramBinding.inflate(inflater, container, false)

        callbackToMain?.logFirebaseAnalytics("miniprogram")

        // A new instance on each view creation; setUrl("") leaves its url empty so the first
        // loadUrl with a non-empty url always loads.
        miniprogram = MPFragment()
        miniprogram.setUrl("")

        miniprogram.setMpId(MP_ID)
        miniprogram.setUserId(SpData.getMobileInfoId(app))
        miniprogram.setDebug(false)
        miniprogram.setUAT(false)

        //Provide token
        miniprogram.setToken(SpData.getSession(app))

        //Provide device id
        miniprogram.setDeviceId(SpData.getDeviceId(app))

        //Provide device token
        miniprogram.setDeviceToken(SpData.getSession(app))

        // Provide callback
        miniprogram.setMpCallback(miniprogramCallback)

        // Set language
        miniprogram.setLanguage(if (app.lang == app.LANG_ZH_HK) "zh" else "en")

        // Set title
        miniprogram.setTitle("")

        // set Google Pay parameters
        MPGooglePayConstants.PAYMENTS_ENVIRONMENT = 1
        MPGooglePayHelper.setTokenizationSpec("cybersource", "YOUR_GATEWAY_MERCHANT_ID")

        // MPFragment lives in this fragment's container, so it is this fragment's child (the host
        // forwards the mini app's activity results to the MPFragment it finds there).
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.mpFragmentContainer, miniprogram)
        transaction.commit()

        // Opened for each created view and paired with the close in onDestroyView.
        realm = MPDBHelper.getRealm(MP_ID, app)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // isInitialized covers a view destroyed before onCreateView assigned realm.
        if (this::realm.isInitialized && !realm.isClosed) realm.close()
        _binding = null
    }
    val miniprogramCallback = object : MPCallback {
        override fun onUpdate(update: String?) {
            ALog.d("MINIPROGRAM", "onUpdate: " + update)
        }

        override fun onClose(`object`: Any?) {
            ALog.d("MINIPROGRAM", "onClose: " + `object`)
            // Navigation happens only while this fragment is resumed.
            if (!paused) callbackToMain?.backToDashboard()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Restores the nav bar hidden by onResume and setLayoutBeforeNetworkRequest.
        callbackToMain?.showNavBar(true)
    }

    override fun onPause() {
        super.onPause()

        paused = true

        if (app.chatbotButtonEnabled) {
            callbackToMain?.updateBtnChatbotVisibility(View.VISIBLE)
        }
    }

    override fun onResume() {
        super.onResume()

        paused = false

        callbackToMain?.updateBtnChatbotVisibility(View.GONE)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.showOnlyFragment()
        callbackToMain?.showNavBar(false)

        // When this check returns true, miniappChecking is skipped; both casts fail if the host
        // activity is not MainActivity.
        if (PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(app,activity as MainActivity,true)) {
            return
        }

        PopupPromptCheckHandler.miniappChecking(app,activity as MainActivity)

    }

    override fun onResumeCheckingSuccess() {

        ALog.d("MPDEBUG", "backFromBackground: " + app.backFromBackground)
        ALog.d("MPDEBUG", "inBackground: " + app.inBackground)

        // Returning from background keeps the current language and url instead of reapplying them.
        if (app.backFromBackground == false) {
            ALog.d("MPDEBUG", "HIIIIII")
            with(app) {
                when (lang) {
                    LANG_EN_HK -> {
                        miniprogram.setLanguage("en")
                    }
                    LANG_ZH_HK -> {
                        miniprogram.setLanguage("zh")
                    }
                    else -> {
                        miniprogram.setLanguage("zh")
                    }
                }
            }
            loadUrl()
        }
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(false)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
    }

}
