/*
 * Runs the screen shown before sign-in: it inflates its view binding, fills in localized texts,
 * shows a paged banner carousel, and passes taps on to navigation calls on `callbackToMain`. When
 * resume checks succeed and skip-login is not set, it clears the stored user id, mobile info id,
 * session and analytics user id. It then either fetches banners over the network or calls
 * `initFragment` directly. An embedded email/password dialog calls `loginOTT`; `rememberEmail`,
 * `isLostSim` and `needRefresh` carry state between the listeners, the dialog and that login
 * callback.
 */
package com.quaravia.sim.UI.Login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.birdieNetwork.ApiDataType.Login.Banner
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentLoginBinding
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Calendar
import java.util.Locale

class BirdieLoginFragment : BaseFragment() {

    private var _binding: FragmentLoginBinding? = null
    /**
     * Non-null accessor used only in `onCreateView` right after assignment; every other member
     * goes through `_binding?.` so it does nothing while no view is bound.
     */
    private val binding get() = _binding!!
    /**
     * When true, `onResumeCheckingSuccess` leaves stored ids and session untouched and skips
     * loading banners.
     */
    private var isSkipLogin = false
    /**
     * Reference to `app.bannerList` taken in `setBanner`; the adapter reads pages from this, while
     * the page-change listener reads `app.bannerList` itself.
     */
    private var bannerList: ArrayList<Banner>? = null
    private var pagerAdapter: BannerPagerAdapter? = null
    /**
     * Loaded from `SpData` in `convertNecessaryInfo`, flipped by the remember button, and written
     * back only after a successful `loginOTT`.
     */
    var rememberEmail = false
    /**
     * Set true only by `showLoginDialogWithLostSim` and reset by the login buttons and
     * `showLoginDialog`; its value at login success is handed to `loginSuccess`.
     */
    var isLostSim = false
    private var isShowingLoginDialog = false
    /**
     * Starts true so the first resume fetches banners; the login buttons clear it, so a later
     * resume reuses `app.bannerList` when that is non-null. Nothing shown sets it back to true.
     */
    private var needRefresh = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `time.time` is the current moment in milliseconds since the epoch, so each creation of
        // this fragment stores a new signature string.
        val signature = Calendar.getInstance().time.time.toString()
        SpData.setBannerSignature(app, signature)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        callbackToMain?.logFirebaseAnalytics("prelogin")
        val bundle = Bundle()
        // The empty bundle logs the event with no parameters.
        FirebaseAnalytics.getInstance(app).logEvent("view_before_login", bundle)
        ALog.d("GA4", "view_before_login")
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun convertNecessaryInfo() {
        // `hideLoginDialog` calls `requireActivity`, which throws if the fragment is not attached
        // to an activity at this point.
        hideLoginDialog()
        rememberEmail = SpData.getIsRememberLoginEmail(app)
        if (rememberEmail) {
            _binding?.rememberCheckBox?.setImageResource(R.mipmap.checkbox_checked)
        } else {
            _binding?.rememberCheckBox?.setImageResource(R.mipmap.checkbox_unchecked)
        }
    }

    /**
     * Hides the nav bar and title and refreshes the host's bars and menu before any request is
     * made.
     */
    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(false)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        callbackToMain?.showTitle(0, false)
    }

    override fun setLayout() {
    }

    override fun setLayoutText() {
        _binding?.subscribeText1?.text = app.getTextByLang(R.array.login_btn_login)
        _binding?.subscribeText1?.visibility = View.VISIBLE
        _binding?.subscribeText2?.visibility = View.GONE
        _binding?.loginText?.text = app.getTextByLang(R.array.login_login)
        _binding?.loginDialogTitle?.text = app.getTextByLang(R.array.login_login_desc)
        _binding?.dialogLoginText?.text = app.getTextByLang(R.array.login_login)
        _binding?.orText?.text = app.getTextByLang(R.array.login_or)
        _binding?.fbLoginText?.text = app.getTextByLang(R.array.login_login_fb)
        // The underline span covers the whole string, from 0 to its length, with no span flags.
        val spannable = SpannableString(app.getTextByLang(R.array.login_forget_password))
        spannable.setSpan(UnderlineSpan(), 0, spannable.length, 0)
        _binding?.forgotText?.text = spannable
        _binding?.inputPasswordHint?.hint = app.getTextByLang(R.array.login_password)
        _binding?.inputEmailHint?.hint = app.getTextByLang(R.array.login_email)
        // Both fields are cleared every time texts are set. Only the email is refilled afterwards,
        // and only when remembered, so a password is never restored.
        _binding?.inputEmail?.setText("")
        _binding?.inputPassword?.setText("")
        _binding?.rememberCheckboxText?.text = app.getTextByLang(R.array.login_remember_email)
        if (rememberEmail) {
            _binding?.inputEmail?.setText(SpData.getLoginEmail(app))
        }
        val bottomNotesText = app.getTextByLang(R.array.login_bottom_notes)
        // Exactly one of the notes layout and `bottomGap` ends up visible. Non-empty notes are
        // rendered as HTML; empty notes show the gap instead.
        if (bottomNotesText.isNotEmpty()) {
            _binding?.bottomNotesText?.text = CommonTools.fromHtml(bottomNotesText)
            _binding?.bottomNotesLayout?.visibility = View.VISIBLE
            _binding?.bottomGap?.visibility = View.GONE
        } else {
            _binding?.bottomNotesText?.text = ""
            _binding?.bottomNotesLayout?.visibility = View.GONE
            _binding?.bottomGap?.visibility = View.VISIBLE
        }

        // Rebuilds the banner adapter each time texts are set, so it picks up the current
        // `app.bannerList`.
        setBanner()
    }

    override fun setListener() {
        setLoginListener()
        setLoginDialogListener()
        setBannerBtn()
    }

    override fun onResumeCheckingSuccess() {
        _binding?.root?.visibility = View.VISIBLE
        setupUiKeyboard(_binding?.root, null)
        // The credential reset below runs on every successful resume unless skip-login was set
        // from outside.
        if (!isSkipLogin) {
            SpData.setUserId(app, "")
            SpData.setMobileInfoId(app, "")
            FirebaseAnalytics.getInstance(app).setUserId("")
            ALog.d("GAGA", "login - clean")
            SpData.setSession(app, "")

            ALog.d("GAGA", "login - needRefresh: " + needRefresh + ", " + app.bannerList)
            // Example: on the first resume `needRefresh` is true, so banners are fetched. After a
            // login button was tapped it is false, and with a non-null `app.bannerList` this goes
            // straight to `initFragment`.
            if (needRefresh || app.bannerList == null) {
                getBanner()
            } else {
                initFragment()
            }
        }
    }

    /**
     * `childFragmentManager` throws `IllegalStateException` when the fragment has no host; that
     * case is caught so the screen still builds without banners.
     */
    private fun setBanner() {
        try {
            bannerList = app.bannerList
            pagerAdapter = BannerPagerAdapter(childFragmentManager)
            _binding?.bannerPager?.adapter = pagerAdapter
            // ViewPager does not accept a limit below 1 and uses 1 instead, so neighbouring pages
            // are still kept.
            _binding?.bannerPager?.offscreenPageLimit = 0
            // Binds the page indicator to the same pager so its dots follow page changes.
            _binding?.bannerPager?.let { _binding?.indicator?.setViewPager(_binding?.bannerPager) }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * A new `BannerFragment` is built for each position, and pages out of view can have their
     * state saved and fragments destroyed.
     */
    inner class BannerPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        /**
         * Copies every field of banner `i` as a string argument; the x, y, width and height values
         * go under the `pos*` keys. `getCount` returns 0 when the list is null, so this is not
         * reached without a list.
         */
        override fun getItem(i: Int): Fragment {
            val bundle = Bundle()
            bundle.putString("imgEn", bannerList!![i].imgEn)
            bundle.putString("imgZh", bannerList!![i].imgZh)
            bundle.putString("type", bannerList!![i].type)
            bundle.putString("typeValue", bannerList!![i].typeValue)
            bundle.putString("posX", bannerList!![i].x)
            bundle.putString("posY", bannerList!![i].y)
            bundle.putString("posWidth", bannerList!![i].width)
            bundle.putString("posHeight", bannerList!![i].height)
            bundle.putString("linkEn", bannerList!![i].linkEn)
            bundle.putString("linkZh", bannerList!![i].linkZh)
            bundle.putString("buttonBgColor", bannerList!![i].buttonBgColor)
            bundle.putString("goSubs", bannerList!![i].goSubs)
            val bannerFragment = BannerFragment()
            bannerFragment.arguments = bundle
            return bannerFragment
        }

        override fun getCount(): Int {
            return bannerList?.size ?: 0
        }
    }

    private fun setBannerBtn() {
        // The arrow buttons step one page either way; ViewPager clamps the index, so tapping left
        // on page 0 asks for -1 and stays on 0.
        _binding?.leftBtn?.setOnClickListener {
            _binding?.bannerPager?.setCurrentItem(
                (_binding?.bannerPager?.currentItem ?: 0) - 1
            )
        }
        _binding?.rightBtn?.setOnClickListener {
            _binding?.bannerPager?.setCurrentItem(
                (_binding?.bannerPager?.currentItem ?: 0) + 1
            )
        }
        _binding?.bannerPager?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Arrow visibility changes only while there are two or more banners. Example with
                // 3: position 0 shows only right, position 2 only left, and position 1 both. With
                // a single banner the layout's initial visibility stays.
                if ((app.bannerList?.size ?: 0) > 1) {
                    if (position == 0) {
                        _binding?.leftBtn?.visibility = View.GONE
                        _binding?.rightBtn?.visibility = View.VISIBLE
                    } else if (position == ((app.bannerList?.size
                            ?: 0) - 1)
                    ) {
                        _binding?.rightBtn?.visibility = View.GONE
                        _binding?.leftBtn?.visibility = View.VISIBLE
                    } else {
                        _binding?.rightBtn?.visibility = View.VISIBLE
                        _binding?.leftBtn?.visibility = View.VISIBLE
                    }
                }
            }

            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun getBanner() {
        // The loading indicator is shown only when a host callback exists and its webview is not
        // on; `onSuccess` hides it again.
        if (callbackToMain != null && callbackToMain?.isWebviewOn() == false) {
            callbackToMain?.showLoading()
        }
        // On success the fragment is initialised and loading is hidden. The fail callback does
        // nothing here.
        NormalApiRequest.getLoginBanner(
            app, activity as BaseActivity,
            object : CommonCallback {
                override fun onSuccess(receiveData: Any?) {
                    initFragment()
                    callbackToMain?.hideLoading()
                }

                override fun onFailOkBtnClicked() {}
            }
        )
    }

    private fun setLoginListener() {
        // Both buttons log different analytics events but otherwise act the same: they clear the
        // lost-SIM flag and `needRefresh`, then open the new login flow with an empty argument.
        _binding?.subscribeBtn?.setOnClickListener {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(app).logEvent("click_login_before_login", bundle)
            ALog.d("GA4", "click_login_before_login")

            isLostSim = false
            needRefresh = false
            callbackToMain?.goToNewLogin("")
        }
        _binding?.loginBtn?.setOnClickListener {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(app).logEvent("before_login_click_login", bundle)
            ALog.d("GA4", "before_login_click_login")

            isLostSim = false
            needRefresh = false
            callbackToMain?.goToNewLogin("")
        }
        _binding?.rememberBtn?.setOnClickListener {
            // Only flips the in-memory flag and its checkbox image; the stored preference changes
            // on login success.
            rememberEmail = !rememberEmail
            if (rememberEmail) {
                _binding?.rememberCheckBox?.setImageResource(R.mipmap.checkbox_checked)
            } else {
                _binding?.rememberCheckBox?.setImageResource(R.mipmap.checkbox_unchecked)
            }
        }
        _binding?.bottomNotesLayout?.setOnClickListener {
            // Opens the site URL from `API` in whatever app handles `ACTION_VIEW`.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(API.birdieWebsite(app))))
        }
        _binding?.subscribeBtn?.setOnTouchListener(object : View.OnTouchListener {
            // Shows the pressed overlay on down and move, and hides it on up, cancel and any other
            // action. Returning false lets the click listener still run.
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        _binding?.subscribeBtnLayer?.visibility = View.VISIBLE
                    }
                    MotionEvent.ACTION_MOVE -> {
                        _binding?.subscribeBtnLayer?.visibility = View.VISIBLE
                    }
                    else -> {
                        _binding?.subscribeBtnLayer?.visibility = View.GONE
                    }
                }
                return false
            }
        })
        _binding?.loginBtn?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        _binding?.loginBtnLayer?.visibility = View.VISIBLE
                    }
                    MotionEvent.ACTION_MOVE -> {
                        _binding?.loginBtnLayer?.visibility = View.VISIBLE
                    }
                    else -> {
                        _binding?.loginBtnLayer?.visibility = View.GONE
                    }
                }
                return false
            }
        })
    }

    private fun setLoginDialogListener() {
        // Empty listener so taps inside the dialog are consumed and do not reach views behind it.
        _binding?.loginDialog?.setOnClickListener {}
        _binding?.closeBtn?.setOnClickListener { hideLoginDialog() }
        _binding?.dialogLoginBtn?.setOnClickListener {
            // Closes the keyboard before the request starts.
            val imm =
                requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(_binding?.inputEmail?.windowToken, 0)
            // The email is lowercased with the device's default locale; a missing binding or text
            // yields an empty string.
            val email =
                if (_binding?.inputEmail?.text?.toString() != null) _binding?.inputEmail?.text.toString()
                    .lowercase(
                        Locale.getDefault()
                    ) else ""
            val password =
                if (_binding?.inputPassword?.text?.toString() != null) _binding?.inputPassword?.text.toString() else ""
            // Both fields must be non-empty. Otherwise the tap does nothing and no message is
            // shown.
            if (email.isNotEmpty() && password.isNotEmpty()) {
                callbackToMain?.showLoading()
                LoginApiRequest.loginOTT(app, activity as BaseActivity, email, password,
                    object : CommonCallback {
                        override fun onSuccess(receiveData: Any?) {
                            // The typed email is saved even when remember is off; whether it is
                            // shown again is decided by the saved flag in `setLayoutText`.
                            SpData.setIsRememberLoginEmail(app, rememberEmail)
                            SpData.setLoginEmail(app, email)
                            callbackToMain?.loginSuccess(isLostSim)
                        }

                        // Shows the blocked-login message, whose confirm button opens the
                        // forgot-password web page.
                        override fun onSuccessButFailResult(receiveData: Any?) {
                            callbackToMain?.showInfoDialog(
                                R.array.error_ott_login_blocked,
                                R.array.login_forgot_pass_btn,
                                object : DialogOnClickCallback {
                                    override fun onConfirmClicked() {
                                        callbackToMain?.goToForgotPasswordWeb()
                                    }

                                    override fun onCancelClicked() {}
                                },
                                true,
                                backTextId = R.array.common_btn_back
                            )
                        }

                        override fun onFailOkBtnClicked() {}
                    })
            }
        }
        _binding?.forgotText?.setOnClickListener {
            callbackToMain?.goToForgotPasswordWeb()
        }
        // Focusing the password field always clears it, so re-entering the field means typing the
        // password again.
        _binding?.inputPassword?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                _binding?.inputPassword?.setText("")
            }
        }
        // Tap-effect listeners are added to the dialog controls here, separately from their click
        // listeners.
        _binding?.closeBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.dialogLoginBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.forgotText?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.fbLoginBtn?.setOnTouchListener(BirdieTapEffectListener())
    }

    /**
     * Back only closes the dialog; it does not report whether anything was closed.
     */
    fun onBackPressed() {
        hideLoginDialog()
    }

    // Hides the keyboard when a direct child of the root (other than an input field) is touched.
    private fun setupUiKeyboard(rootLayout: RelativeLayout?, view: View?) {
        // It is called with the root and a null view, then recurses once per direct child with a
        // null root, so deeper descendants get no listener.
        if (activity == null) return
        if (rootLayout != null) {
            for (i in 0 until rootLayout.childCount) {
                val innerView = rootLayout.getChildAt(i)
                setupUiKeyboard(null, innerView)
            }
        }
        // Input fields are excluded so touching them does not close the keyboard. The listener
        // returns false, so the child's own handling still runs.
        if (view != null && view !is EditText) {
            view.setOnTouchListener { _, _ ->
                hideSoftKeyboard(activity!!)
                false
            }
        }
    }

    private fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of whatever view has focus; with no focused view the token is
        // null.
        inputMethodManager.hideSoftInputFromWindow((activity.currentFocus?.windowToken), 0)
    }

    /**
     * Must be called before resume checks succeed to affect the reset in
     * `onResumeCheckingSuccess`.
     */
    fun setIsSkipLogin(isSkipLogin: Boolean) {
        this.isSkipLogin = isSkipLogin
    }

    /**
     * Same as `showLoginDialogWithLostSim` except that it clears the lost-SIM flag.
     */
    private fun showLoginDialog() {
        isShowingLoginDialog = true
        isLostSim = false
        _binding?.loginDialog?.visibility = View.VISIBLE
        callbackToMain?.dimTopBar(true)
    }

    /**
     * Needs an attached activity because of `requireActivity`. It clears the flag, hides the
     * dialog and undims the top bar.
     */
    private fun hideLoginDialog() {
        val imm =
            requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(_binding?.inputEmail?.windowToken, 0)
        isShowingLoginDialog = false
        _binding?.loginDialog?.visibility = View.GONE
        callbackToMain?.dimTopBar(false)
    }

    fun isShowingLoginDialog(): Boolean {
        return isShowingLoginDialog
    }

    /**
     * Opens the dialog with the lost-SIM flag set, so a successful login reports
     * `loginSuccess(true)`.
     */
    fun showLoginDialogWithLostSim() {
        isShowingLoginDialog = true
        isLostSim = true
        _binding?.loginDialog?.visibility = View.VISIBLE
        callbackToMain?.dimTopBar(true)
    }

    /**
     * Changes only the flag; the dialog's visibility is left as it is.
     */
    fun setShowingLoginDialog(showingLoginDialog: Boolean) {
        isShowingLoginDialog = showingLoginDialog
    }

    /**
     * True only for `INVISIBLE`. A `GONE` root or no binding returns false.
     */
    fun isHidingView(): Boolean {
        _binding?.root?.let {
            if (it.visibility == View.INVISIBLE) {
                return true
            }
        }
        return false
    }

    fun hideView() {
        // `INVISIBLE` keeps the layout space; `onResumeCheckingSuccess` makes the root visible
        // again.
        _binding?.root?.visibility = View.INVISIBLE
    }

    fun callLogin() {
        // Runs the login button's click listener directly. No touch event occurs, so its pressed
        // overlay is not shown.
        _binding?.loginBtn?.callOnClick()
    }
}
