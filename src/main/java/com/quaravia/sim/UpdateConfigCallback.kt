/*
 * Applies a downloaded configuration JSON to the app. It stores the number prefix list, replaces
 * server strings and flags on the application object, and shows or hides the WhatsApp, game and
 * chatbot controls. A missing "prefix" array is routed to onFail, and nothing else is applied.
 * Both paths end with activity.UpdateTnc(). The error133 and roaming strings keep their previous
 * values when absent, while the flags and the whatsapp, game, stamp and ekyc configs are reset to
 * false, "" or null.
 */
package com.quaravia.sim

import android.view.View
import com.zalsalia.Config
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONObject

class UpdateConfigCallback(private val activity: MainActivity) : ApiCallback {
    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        // Throws if obj is null or not a JSONObject.
        val json = obj as JSONObject
        val prefixJson = json.optJSONArray("prefix")
        if (prefixJson == null) {
            ALog.e("UpdateHkMsisdn", "Prefix list json parsing error")
            onFail()
            return
        }
        val prefix = ArrayList<String>()
        val len = prefixJson.length()
        // optString gives "" for entries it cannot read, and toSet collapses duplicate prefixes
        // before saving.
        for (i in 0 until len) {
            prefix.add(prefixJson.optString(i))
        }
        SpData.sethkMsisdnSet(activity.app, prefix.toSet())
        ALog.d("UpdateHkMsisdn", "Prefix updated")
        val smsHintJson = json.optJSONObject("smsHint")
        if (smsHintJson != null) {
            // Encodes the characters as ISO-8859-1 bytes and decodes those bytes as UTF-8, turning
            // UTF-8 text that was read one byte per character back into real characters, e.g. "Ã©"
            // becomes "é".
            activity.app.smsHintEn = smsHintJson.optString("en").toByteArray(Charset.forName("ISO-8859-1")).toString(Charsets.UTF_8)
            activity.app.smsHintZh = smsHintJson.optString("zh").toByteArray(Charset.forName("ISO-8859-1")).toString(Charsets.UTF_8)
        }
        val error133GeneralJson = json.optJSONObject("error133General")
        if (error133GeneralJson != null)
            activity.app.error133General = BirdieApplication.ServerString(error133GeneralJson)
        val error133TopupJson = json.optJSONObject("error133Topup")
        if (error133TopupJson != null)
            activity.app.error133Topup = BirdieApplication.ServerString(error133TopupJson)
        val error133P2PJson = json.optJSONObject("error133P2P")
        if (error133P2PJson != null)
            activity.app.error133P2P = BirdieApplication.ServerString(error133P2PJson)
        val roamingVoiceJson = json.optJSONObject("roamingVoiceRemarks")
        if (roamingVoiceJson != null)
            activity.app.roamingVoiceRemarks = BirdieApplication.ServerString(roamingVoiceJson)

        // Cleared first so uuids from an earlier config do not remain.
        activity.app.promotionAvailable.clear()
        // The inclusive range reaches index length, where optJSONObject returns null and continue
        // skips it; entries that are not objects are skipped the same way.
        for (i in 0 .. (json.optJSONArray("promotionAvailable") ?: JSONArray()).length()) {
            val item = json.optJSONArray("promotionAvailable")?.optJSONObject(i) ?: continue
            activity.app.promotionAvailable.add(item.optString("uuid"))
        }

        app().chatbotButtonEnabled = json.optBoolean("chatbotButtonEnabled", false)
        app().citiBannerEnabled = json.optBoolean("citiBannerEnabled", false)
        app().citiBannerUrl = json.optString("citiBannerUrl", "")
        app().citiBannerImageZh = json.optString("citiBannerImageZh","")
        app().citiBannerImageEn = json.optString("citiBannerImageEn","")
        // A global flag; only the exact string "Y" turns it on, and a missing key gives "N".
        Config.MERGE_TRAVEL = json.optString("travelEntry", "N") == "Y"
        app().travelEntryInSubscription = json.optString("travelEntryInSubscription", "N") == "Y"
        app().rnrBringMsisdn = json.optString("rnrBringMsisdn", "N") == "Y"

        app().whatsappConfig = json.optJSONObject("whatsapp")
        // A missing "whatsapp" object leaves whatsappConfig null, which hides both WhatsApp menu
        // entries.
        val isWhatappMenuIconEnable: Boolean = app().whatsappConfig?.optBoolean("isDisplayMenuIcon", false) ?: false
        activity._binding?.itemNavHeader?.menuWhatsappIconBtn?.visibility = if (isWhatappMenuIconEnable) View.VISIBLE else View.GONE

        val isWhatappMenuButtonEnable: Boolean = app().whatsappConfig?.optBoolean("isDisplayMenu", false) ?: false
        activity._binding?.itemNavHeader?.menuWhatsappBtn?.visibility = if (isWhatappMenuButtonEnable) View.VISIBLE else View.GONE
        app().gameMenuConfig = json.optJSONObject("gameMenu")
        val isGameMenuButtonEnable: Boolean = app().gameMenuConfig?.optBoolean("isDisplayMenu", false) ?: false

        // Both game buttons follow the same isDisplayMenu flag.
        activity._binding?.itemNavHeader?.menuGameBtn?.visibility = if (isGameMenuButtonEnable) View.VISIBLE else View.GONE
        activity._binding?.itemNavHeader?.menuGameBtnBeforeBtn?.visibility = if (isGameMenuButtonEnable) View.VISIBLE else View.GONE

        app().stampPromptConfig = json.optJSONObject("stampPrompt")
        app().ekycLoginRedirectConfig = json.optJSONArray("ekycLoginRedirect")
        app().ekycBannerRedirectConfig = json.optJSONArray("ekycBannerRedirect")

        // Runs only after every config value above has been stored.
        activity.refreshMenu()
        if (app().chatbotButtonEnabled) {
            activity._binding?.activityMainContent?.btnChatbot?.visibility = View.VISIBLE
        } else {
            activity._binding?.activityMainContent?.btnChatbot?.visibility = View.GONE
        }
        activity.UpdateTnc()
    }
    /**
     * Also reached from the missing-prefix path, so this log covers parse errors as well as
     * download failures.
     */
    override fun onFail() {
        ALog.e("UpdateHkMsisdn", "Prefix list json download failed")
        activity.UpdateTnc()
    }
}
