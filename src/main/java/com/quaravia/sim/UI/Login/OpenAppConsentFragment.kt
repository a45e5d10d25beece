/*
 * Shows the app-consent screen and its links, language switch and agree button. setLayout fills
 * the title, agree button, image and description in the current language. It turns the
 * privacy-policy and terms phrases inside the description into links that hand off to the host
 * through callbackToMain. The language button flips app.lang between the two Hong Kong variants,
 * saves the choice, re-runs setLayout and asks the host to redraw its shared chrome. Agreeing sets
 * canBack and reports to the host.
 */
package com.quaravia.sim.UI.Login

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.databinding.FragmentOpenAppConsentBinding

class OpenAppConsentFragment : BaseFragment() {

    private var _binding: FragmentOpenAppConsentBinding? = null
    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Starts false and is set true only when the agree button is tapped.
     */
    var canBack = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        callbackToMain?.logFirebaseAnalytics("open_app_consent")

        _binding = FragmentOpenAppConsentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setListener() {

    }

    override fun setLayoutText() {

    }

    override fun onResumeCheckingSuccess() {
        initFragment()
    }

    override fun setLayout() {
        binding.csTitleLbl?.text = app.getTextByLang(R.array.consent_title)

        // The description is localised HTML turned into styled text, and the SpannableString copy
        // lets link spans be attached to it below.
        val str = CommonTools.fromHtml(app.getTextByLang(R.array.consent_desc))

        val ss = SpannableString(str)

        val ppStr = app.getTextByLang(R.array.consent_desc_pp)
        val tncStr = app.getTextByLang(R.array.consent_desc_tnc)

        // Make the T&C and privacy-policy phrases inside the description clickable
        val tncSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                ALog.d("OpenAppConsent", "clicked TNC")
                callbackToMain?.goToAllTnc()
            }
        }

        // The span covers the first occurrence of the localised T&C phrase, so that phrase must
        // appear verbatim in the description of the same language; for example, a 10-character
        // phrase found at index 40 spans 40 to 50.
        ss.setSpan(tncSpan, ss.indexOf(tncStr), ss.indexOf(tncStr) + tncStr.length, 0)

        val ppSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                ALog.d("OpenAppConsent", "clicked PP")
                callbackToMain?.goToPp()
            }
        }

        ss.setSpan(ppSpan, ss.indexOf(ppStr), ss.indexOf(ppStr) + ppStr.length, 0)

        binding.agreeBtnText?.text = app.getTextByLang(R.array.consent_btn_agree)

        binding.csDescLbl?.text = ss
        // LinkMovementMethod routes taps on the text to the ClickableSpan onClick handlers;
        // without it the spans would not respond.
        binding.csDescLbl?.movementMethod = LinkMovementMethod.getInstance()

        // The button shows the other language, the one a tap switches to.
        binding.langBtn?.text = app.getTextByLang(if (app.lang == app.LANG_EN_HK) R.array.consent_lang_chi else R.array.consent_lang_eng)

        binding.langBtn?.setOnClickListener {
            if (app.lang == app.LANG_EN_HK) {
                app.lang = app.LANG_ZH_HK
            } else app.lang = app.LANG_EN_HK

            // The host is told first, then the choice is saved, then this screen is rebuilt in the
            // new language before the host redraws its menus, bars and fragment area.
            callbackToMain?.onLanguageChanged()

            SpData.setLanguage(app, app.lang)

            // Running setLayout again rebuilds the spans and replaces these click listeners with
            // fresh ones.
            setLayout()

            callbackToMain?.refreshMenu()
            callbackToMain?.refreshReconnectLayout()
            callbackToMain?.showNavBar(false)
            callbackToMain?.refreshTopBar()
            callbackToMain?.refreshTravelTopBar()
            callbackToMain?.showOnlyFragment()
        }

        binding.agreeBtn?.setOnClickListener {
            canBack = true
            callbackToMain?.openAppConsentAgree()
        }

        // Any language other than LANG_EN_HK gets the Chinese image.
        binding.consentImage?.setImageResource(if (app.lang == app.LANG_EN_HK) R.mipmap.icon_birdie_free_en else R.mipmap.icon_birdie_free_zh)
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(false)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.disableSideMenu()
        callbackToMain?.showOnlyFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


}
