/*
 * Shows the about-us page. The base fragment's hooks hide the content, set the title and link
 * labels, and start a request whose HTML is re-decoded and loaded into a web view before the
 * content is revealed. Two buttons open external Facebook and website URLs supplied by API. The
 * binding exists only between onCreateView and onDestroyView, so late callbacks go through
 * _binding?. and do nothing once the view is gone.
 */
package com.quaravia.sim.UI.Setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.databinding.FragmentAboutUsBinding

import java.nio.charset.Charset

class AboutUsFragment : BaseFragment() {
    private var _binding: FragmentAboutUsBinding? = null
    /**
     * Valid only while the view exists; throws NullPointerException after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Holds the last decoded page HTML; stays empty until a request succeeds.
     */
    var aboutUs = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        callbackToMain?.logFirebaseAnalytics("aboutus")
        _binding = FragmentAboutUsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun convertNecessaryInfo() { }

    override fun onResumeCheckingSuccess() {
        initFragment()
    }

    override fun setLayout() { }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        // INVISIBLE keeps the layout in place while hiding it until onSuccess loads the page.
        _binding?.scrollView?.visibility = View.INVISIBLE
    }

    override fun setLayoutText() {
        callbackToMain?.showTitle(
            R.array.setting_about_us
        )

        // Content visibility and the loading indicator are restored only by this request's success
        // callback.
        getAboutUs_2()

        _binding?.aboutUsFbText?.text =
            app.getTextByLang(R.array.sidemenu_birdie_facebook)

        _binding?.aboutUsBirdieLinkText?.text =
            app.getTextByLang(R.array.sidemenu_birdie_link)
    }

    override fun setListener() {
        _binding?.aboutUsFbBtn?.setOnClickListener {
            // "android.intent.action.VIEW" is Intent.ACTION_VIEW; startActivity throws
            // ActivityNotFoundException if nothing can open the URL.
            val intent = Intent("android.intent.action.VIEW", Uri.parse(API.birdieFacebook(app)))
            startActivity(intent)
        }

        _binding?.aboutUsBirdieLinkBtn?.setOnClickListener {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(API.birdieWebsite(app)))
            startActivity(intent)
        }
    }

    private fun getAboutUs_2() {
        callbackToMain?.showLoading()

        NormalApiRequest.getAboutUs(app, activity as BaseActivity, object :
            ApiCallback {
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                // Assumes the response arrives as a String; null or another type throws here.
                aboutUs = (obj as String)

                // 轉 html 編碼
                val base: Charset = Charset.forName("ISO-8859-1")
                // Encoding to ISO-8859-1 and decoding as UTF-8 repairs UTF-8 text that was read as
                // Latin-1: "Ã©" becomes bytes C3 A9, which decode to "é". Characters outside
                // Latin-1 turn into '?'.
                val aaaa = aboutUs.toByteArray(base)

                aboutUs = String(aaaa, Charsets.UTF_8)
                // With a null base URL, relative links in the HTML do not resolve against any
                // site.
                _binding?.tncText?.loadDataWithBaseURL(null, aboutUs, "text/html", "UTF-8", null)

                callbackToMain?.hideLoading()
                _binding?.scrollView?.visibility = View.VISIBLE
            }

            // Ignored here, so loading and visibility are left unchanged.
            override fun onFail() { }

            override fun onFail(
                application: BirdieApplication,
                activity: BaseActivity,
                e: ApiError,
                internetFail: Boolean
            ) {
                // Failure details go to ApiCallback's default handling; this class adds nothing.
                super.onFail(application, activity, e, internetFail)
            }
        })
    }

}
