/*
 * Runs a login screen with two paths: email and password, and a fingerprint-unlocked stored key.
 * It also links to password recovery and to an external login page. The overridden BaseFragment
 * hooks fill in localized texts, wire listeners and restore the remember-email preference.
 * onCreateView inflates the view binding and installs a tap detector across the view tree, so taps
 * outside text fields dismiss the keyboard. Both login paths show loading through callbackToMain,
 * report isLostSim on success and then reset it. The binding is nulled in onDestroyView, so most
 * view access goes through the nullable _binding with safe calls.
 */
package com.quaravia.sim.UI.Login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.FingerprintHandler
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.UI.CustomUi.SpecialRelativeLayout
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentNewLoginBinding
import java.util.Locale

class BirdieNewLoginFragment : BaseFragment() {
    private var _binding: FragmentNewLoginBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView. Only onCreateView uses it;
     * everything else goes through _binding.
     */
    private val binding get() = _binding!!
    private val gestureListener = MyGestureListener()
    private lateinit var mDetector: GestureDetector
    /**
     * Loaded from preferences in convertNecessaryInfo and flipped by rememberBtn. It is written
     * back to preferences only after a successful email and password login.
     */
    private var rememberEmail: Boolean = false

    /**
     * Passed to loginSuccess by either login path and then reset to false, so one call to
     * showLoginDialogWithLostSim affects only the next successful login.
     */
    var isLostSim: Boolean = false
        get() = field
        set(value) {
            field = value
        }

    private var needRefresh = true

    inner class MyGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Fires only once the tap is known not to be part of a double tap. It hides the keyboard
         * and clears focus from the input fields.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            hideSoftKeyboard(activity!!)
            return true
        }
    }

    //SET LAYOUT ----------
    override fun setLayout() {
        SpData.apply {
            this.getUserId(app)
            this.getSpString(app, this.SP_DATA_TOUCH_USER_ID)
        }

    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(false)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        callbackToMain?.showTitle(R.array.login_login)
        // The fingerprint login button starts hidden each time this hook runs.
        _binding?.loginTouchBtnInner?.visibility = View.GONE
    }

    override fun setLayoutText() {
        _binding?.descText?.text = app.getTextByLang(R.array.login_login_desc)
        _binding?.orText?.text = app.getTextByLang(R.array.login_or)
        _binding?.fbBtnText?.text = app.getTextByLang(R.array.login_login_fb)
        _binding?.loginBtnText?.text = app.getTextByLang(R.array.login_login)
        _binding?.loginBtnTextInner?.text = app.getTextByLang(R.array.login_login)
        _binding?.loginTouchBtnTextInner?.text = app.getTextByLang(R.array.login_touch_id_login)

        // The underline spans the whole string, from index 0 to its length.
        val forgotTextString = SpannableString(app.getTextByLang(R.array.login_forget_password))
        forgotTextString.setSpan(
            UnderlineSpan(),
            0,
            forgotTextString.length,
            0
        )
        _binding?.forgotText?.text = forgotTextString

        _binding?.inputPasswordHint?.hint = app.getTextByLang(R.array.login_password)
        _binding?.inputEmailHint?.hint = app.getTextByLang(R.array.login_email)
        // Typed email is forced to lowercase here, and tapLogin lowercases it again before
        // sending.
        _binding?.inputEmail?.run {
            this.filters = arrayOf<InputFilter>(
                CommonTools.forceLowercaseFilter
            )
        }
        // Both fields are emptied every time texts are set. The email is restored only if
        // rememberEmail is already true when this runs, so it relies on convertNecessaryInfo
        // having loaded the preference first.
        _binding?.inputEmail?.setText("")
        _binding?.inputPassword?.setText("")

        _binding?.rememberCheckboxText?.text = app.getTextByLang(R.array.login_remember_email)

        if (rememberEmail) _binding?.inputEmail?.setText(SpData.getLoginEmail(app))

        val fbWarn = SpannableString(app.getTextByLang(R.array.login_facebook_login_alert))

        _binding?.lblFbWarn?.apply {
            text = fbWarn
            // LinkMovementMethod lets any clickable spans in the warning text respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun setListener() {
        _binding?.loginBtnInner?.setOnClickListener {
            tapLogin()
        }

        _binding?.loginTouchBtnInner?.setOnClickListener {
            tapFingerprintLogin()
        }

        _binding?.loginBtn?.setOnClickListener {
            tapLogin()
        }

        _binding?.forgotText?.apply {
            setOnClickListener {
                callbackToMain?.goToForgotPasswordWeb()

            }
        }

        _binding?.fbBtn?.setOnClickListener {
            // Removes the "&app=android" part from the login page URL and opens it with
            // ACTION_VIEW in another app, such as a browser.
            val api = API.loginPage(app).replace("&app=android", "")
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(api)
                )
            )
        }

        _binding?.rememberBtn?.setOnClickListener {
            // Only the field and the checkbox image change here; nothing is saved until a login
            // succeeds.
            rememberEmail = !rememberEmail
            if (rememberEmail) {
                _binding?.rememberCheckBox?.setImageResource(R.mipmap.checkbox_checked)
            } else {
                _binding?.rememberCheckBox?.setImageResource(R.mipmap.checkbox_unchecked)
            }
        }
        // A view holds one touch listener. On these views, whichever is set later wins: this tap
        // effect or the keyboard-hiding listener from setupUiKeyboard.
        _binding?.fbBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.googleBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.loginBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.loginBtnInner?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.loginTouchBtnInner?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.forgotText?.setOnTouchListener(BirdieTapEffectListener())
    }

    fun showLoginDialogWithLostSim() {
        isLostSim = true
    }

    override fun convertNecessaryInfo() {
        // Syncs the checkbox image with the stored preference so the field and the image start out
        // matching.
        rememberEmail = SpData.getIsRememberLoginEmail(app)
        if(rememberEmail){
            _binding?.rememberCheckBox?.setImageResource(R.mipmap.checkbox_checked)
        }else{
            _binding?.rememberCheckBox?.setImageResource(R.mipmap.checkbox_unchecked)
        }
    }

    /**
     * Returns with only a log line when the handler reports fingerprint as unusable. Otherwise it
     * checks permission, authenticates, decrypts the stored key and logs in with it.
     */
    fun tapFingerprintLogin() {
        // This instance carries the IV and decrypt state through the whole flow; the permission
        // check uses a separate new instance.
        val fingerPrintHandler = FingerprintHandler()
        if (!fingerPrintHandler.isFingerprintReadyToUse(app)) {
            ALog.d("touch on/off", "Old android version not support fingerprint!")
            return
        }
        //check permission
        FingerprintHandler().checkPermission(requireActivity(), object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                Toast.makeText(app, "Please authen with fingerprint.", Toast.LENGTH_LONG).show()

                // The stored IV is loaded before authentication starts, and this same handler
                // later decrypts the stored encrypted key.
                fingerPrintHandler.setIv(SpData.getSpString(activity!!, SpData.SP_DATA_TOUCH_IV))
                fingerPrintHandler.startAuth(false, activity!!, app, object : CommonCallback {
                    override fun onSuccess(obj: Any?) {
                        val data = SpData.getSpString(
                            activity!!,
                            SpData.SP_DATA_TOUCH_KEY_ENCRYPTED
                        )
                        val key = fingerPrintHandler.decrypt(data)
                        // Handler data is cleaned right after decrypting, before the network
                        // request starts.
                        fingerPrintHandler.cleanData()
                        callbackToMain?.showLoading()
                        LoginApiRequest.loginTouchKey(
                            app,
                            activity as BaseActivity,
                            key,
                            object : CommonCallback {
                                override fun onSuccess(obj: Any?) {
                                    // Reports the flag first and then clears it, so the next login
                                    // starts from false.
                                    callbackToMain?.loginSuccess(isLostSim)
                                    isLostSim = false
                                }

                                override fun onSuccessButFailResult(obj: Any?) {
                                    super.onSuccessButFailResult(obj)

                                }

                                override fun onFailOkBtnClicked() {

                                }
                            })
                    }

                    override fun onSuccessButFailResult(obj: Any?) {
                        super.onSuccessButFailResult(obj)
                        // Only the AUTH_FAIL result shows a toast and cleans handler data; other
                        // results go only to the default handling.
                        if (obj == FingerprintHandler.AUTH_FAIL) {
                            Toast.makeText(app, "Auth Failed", Toast.LENGTH_LONG).show()
                            fingerPrintHandler.cleanData()
                        }
                    }

                    override fun onFailOkBtnClicked() {

                    }
                })
            }

            override fun onSuccessButFailResult(obj: Any?) {
                super.onSuccessButFailResult(obj)
            }

            override fun onFailOkBtnClicked() {

            }

        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentNewLoginBinding.inflate(inflater, container, false)
        // Created before setupUiKeyboard installs the touch listeners that forward events to it.
        mDetector = GestureDetector(requireActivity(), gestureListener)
        binding.root.let {
            setupUiKeyboard(it)
        }
        callbackToMain?.logFirebaseAnalytics("newLogin")
        initArray()
        return binding.root
    }

    override fun onResumeCheckingSuccess() {
        initFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references. Later _binding safe calls do nothing, while binding would
        // throw.
        _binding = null
    }

    /**
     * Every view except EditText and SpecialRelativeLayout gets a listener that feeds the gesture
     * detector. Containers are still descended into, so qualifying children inside them are
     * covered.
     */
    private fun setupUiKeyboard(view: View) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText && view !is SpecialRelativeLayout) {
            view.setOnTouchListener { _, p1 ->
                mDetector.onTouchEvent(p1)
            }
        }
        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            var innerView: View;
            // With zero children the range is empty and the loop does not run.
            for (i in 0..(view.childCount - 1)) {
                innerView = view.getChildAt(i);
                setupUiKeyboard(innerView)
            }
        }
    }

    private fun hideSoftKeyboard(activity: Activity) {
        //Find the currently focused view, so we can grab the correct window token from it.
        val view: View? = activity.currentFocus
        if (_binding?.inputEmail?.hasFocus() == true) {
            _binding?.inputEmail?.clearFocus()
        }
        if (_binding?.inputPassword?.hasFocus() == true) {
            _binding?.inputPassword?.clearFocus()
        }
        val inputMethodManager = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            view?.windowToken, 0
        )
    }


    private fun tapLogin() {
        val inputMethodManager =
            requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(_binding?.inputEmail?.windowToken, 0)
        // Locale.ROOT makes lowercasing independent of the device language, for example Turkish
        // dotted and dotless i.
        val email = _binding?.inputEmail?.text.toString().lowercase(Locale.ROOT)
        val password = _binding?.inputPassword?.text.toString()

        // If either field is empty, the method returns without a message and no request is sent.
        if (!(email.isNotEmpty() && password.isNotEmpty())) {
            return
        }
        callbackToMain?.showLoading()
        LoginApiRequest.loginOTT(
            app, activity as BaseActivity,
            email, password,
            object : CommonCallback {
                override fun onSuccess(obj: Any?) {
                    SpData.apply {
                        // The email is saved even when remember is off; setLayoutText only puts it
                        // back into the field when the flag is on.
                        this.setIsRememberLoginEmail(app, rememberEmail)
                        this.setLoginEmail(app, email)
                    }

                    callbackToMain?.loginSuccess(isLostSim)
                    isLostSim = false
                }

                override fun onSuccessButFailResult(obj: Any?) {
                    // Offers the forgot-password web page from the confirm button, and a back
                    // label on the cancel button.
                    callbackToMain?.showInfoDialog(
                        R.array.error_ott_login_blocked,
                        R.array.login_forgot_pass_btn,
                        object : DialogOnClickCallback {
                            override fun onConfirmClicked() {
                                callbackToMain?.goToForgotPasswordWeb()
                            }

                            override fun onCancelClicked() {

                            }

                        },
                        isCancelBtnClickTriggerSuccess = true,
                        cancelBtnResId = R.array.common_btn_back
                    )
                }

                override fun onFailOkBtnClicked() {

                }
            })
    }

    override fun onPause() {
        val inputMethodManager =
            requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard, using the email field's window token, before the fragment pauses.
        inputMethodManager.hideSoftInputFromWindow(_binding?.inputEmail?.windowToken, 0)

        super.onPause();
    }

    private fun initArray() {

    }
}
