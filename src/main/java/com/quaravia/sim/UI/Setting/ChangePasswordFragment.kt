/*
 * Runs the change-password screen. It fills its labels from localized string arrays and checks the
 * three password fields locally. Only when they pass does it send the change request; on success
 * it logs the user out and routes to login and a thank-you page. The view binding is created in
 * onCreateView and cleared in onDestroyView, and later uses go through the nullable binding
 * getter, so calls made once the view is gone do nothing. Touches on any non-text view hide the
 * soft keyboard.
 */
package com.quaravia.sim.UI.Setting

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.birdieNetwork.ApiRequest.SettingApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentChangePasswordBinding
import java.util.regex.Pattern

class ChangePasswordFragment : BaseFragment() {
    override fun convertNecessaryInfo() {
    }

    override fun setLayout() {
    }

    override fun onResumeCheckingSuccess() {
        initFragment()
    }

    /**
     * Sets up the host's chrome before any request: nav bar shown, the top bar refreshed with
     * false, and the title taken from the change-password string array.
     */
    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar(false)
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.showTitle(R.array.setting_change_password)
        callbackToMain?.refreshMenu()
    }

    override fun setLayoutText() {
        binding?.existingPwHint?.hint = app?.getTextByLang(R.array.setting_password_existing)
        binding?.newPwHint?.hint = app?.getTextByLang(R.array.setting_password_new)
        binding?.reEnterPwHint?.hint = app?.getTextByLang(R.array.setting_password_re_enter)
        binding?.backBtnText?.text = app?.getTextByLang(R.array.common_btn_back)
        binding?.confirmBtnText?.text = app?.getTextByLang(R.array.common_btn_submit)
        // All three fields are emptied each time the texts are set, so a returning user never sees
        // earlier input.
        binding?.existingPwEditText?.setText("")
        binding?.newPwEditText?.setText("")
        binding?.reEnterPwEditText?.setText("")

        val forgetPassWord = SpannableString(app?.getTextByLang(R.array.setting_password_forgot))
        // Both spans cover the whole string, from 0 to length, so the entire link text is
        // underlined and coloured.
        forgetPassWord.setSpan(UnderlineSpan(), 0, forgetPassWord.length, 0)
        forgetPassWord.setSpan(ForegroundColorSpan(ContextCompat.getColor(app!!, R.color.color_r)), 0, forgetPassWord.length, 0)
        binding?.forgetPwText?.text = forgetPassWord

        val note = app?.getTextByLang(R.array.setting_change_password_note)
        // The note is parsed as HTML before colouring, so markup in the localized text is rendered
        // rather than shown literally.
        val resetPassWord = SpannableString(CommonTools.fromHtml(note!!))
        resetPassWord.setSpan(ForegroundColorSpan(ContextCompat.getColor(app!!, R.color.color_r)), 0, resetPassWord.length, 0)
        binding?.resetPwText?.text = resetPassWord
    }

    override fun setListener() {
        binding?.passwordHintBtn?.setOnClickListener {
            callbackToMain?.showInfoDialog(R.array.setting_change_password_hint)
        }

        binding?.confirmBtn?.setOnClickListener {
            val existingPw = binding?.existingPwEditText?.text.toString()
            val newPw = binding?.newPwEditText?.text.toString()
            val reEnterPw = binding?.reEnterPwEditText?.text.toString()

            // Nothing is sent unless validateInput returns true; every rejection has already shown
            // its own dialog.
            if (validateInput(existingPw, newPw, reEnterPw)) {
                callbackToMain?.showLoading()
                // The request takes the new password first and the existing one second, after the
                // callback.
                SettingApiRequest.changePw(app!!, activity as BaseActivity, object : CommonCallback {
                    override fun onSuccess(result: Any?) {
                        // On success the fields are cleared and the session ended before the
                        // thank-you page opens; its button lambda routes to login again and then
                        // to the new login with an empty argument.
                        binding?.existingPwEditText?.setText("")
                        binding?.reEnterPwEditText?.setText("")
                        binding?.newPwEditText?.setText("")
                        callbackToMain?.logout()
                        callbackToMain?.goToLogin()
                        callbackToMain?.goToThankyouPage(R.array.setting_change_password, R.mipmap.visual_invite_friend, app!!.getTextByLang(R.array.setting_change_password_success),
                                app!!.getTextByLang(R.array.setting_change_password_relogin)) {
                            callbackToMain?.goToLogin()
                            callbackToMain?.goToNewLogin("")
                        }
                        callbackToMain?.hideLoading()
                    }

                    override fun onFailOkBtnClicked() {
                    }
                }, newPw, existingPw
                )
            }
        }

        binding?.backBtn?.setOnClickListener {
            callbackToMain?.fragmentBackBtnPressed()
        }

        binding?.forgetPwText?.setOnClickListener {
            callbackToMain?.goToForgotPasswordWeb()
        }

        // Each field clears itself whenever it gains focus, so editing a password always starts
        // from an empty field.
        binding?.existingPwEditText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding?.existingPwEditText?.setText("")
            }
        }

        binding?.newPwEditText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding?.newPwEditText?.setText("")
            }
        }

        binding?.reEnterPwEditText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding?.reEnterPwEditText?.setText("")
            }
        }

        // A view keeps only one touch listener, so this replaces any listener set earlier,
        // including the keyboard-hiding one from setupUiKeyboard if that ran first.
        binding?.forgetPwText?.setOnTouchListener(BirdieTapEffectListener())
    }

    /**
     * Hides the keyboard using the window token of whichever view currently holds focus in the
     * activity.
     */
    private fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
                activity.currentFocus?.windowToken, 0
        )
    }

    /**
     * Walks the view tree depth-first from the given root. Every view that is not an EditText gets
     * a listener that hides the keyboard, so tapping outside a text field dismisses it.
     */
    private fun setupUiKeyboard(view: View) {
        //Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    hideSoftKeyboard(activity!!)
                    // Returning false leaves the touch unconsumed, so buttons and other views
                    // still get their normal click handling.
                    return false
                }
            })
        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUiKeyboard(innerView)
            }
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure. For example, existing
     * "abc", new and re-entered "abcd1234" pass: lengths are non-zero, the passwords differ, the
     * two new ones match, the length 8 is within 8 to 20, and the string has a digit and a letter
     * and nothing else.
     */
    private fun validateInput(existingPw: String, newPw: String, reEnterNewPw: String): Boolean {

        if (existingPw.isNotEmpty() && reEnterNewPw.isNotEmpty() && newPw.isNotEmpty()) {

            // This fires only when all three strings are equal. If the existing and new passwords
            // match but the re-entry differs, the mismatch check below reports it instead.
            if (existingPw == newPw && existingPw == reEnterNewPw) {
                callbackToMain?.showInfoDialog(R.array.setting_change_same_pass)
                return false
            }

            if (newPw != reEnterNewPw) {
                callbackToMain?.showInfoDialog(R.array.setting_invalid_re_pass)
                return false
            }

            if (newPw.length < 8 || newPw.length > 20) {
                callbackToMain?.showInfoDialog(R.array.setting_invalid_pass2)
                return false
            }

            // The lookaheads require at least one digit and one letter, and the body allows only
            // ASCII letters and digits. So "abcdefgh" and "abcd-1234" are both rejected.
            if (Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]+)$", Pattern.CASE_INSENSITIVE).matcher(newPw).matches()) {
                return true
            } else {
                ALog.d("debug", "here pass")
                callbackToMain?.showInfoDialog(R.array.setting_invalid_pass2)
                return false
            }
        } else if (existingPw.isEmpty()) {
            // An empty existing password gets its own message. Otherwise the new or the re-entered
            // field was empty, which gets the same message as the format failures.
            callbackToMain?.showInfoDialog(R.array.setting_invalid_pass)
        } else {
            callbackToMain?.showInfoDialog(R.array.setting_invalid_pass2)
        }
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pan mode shifts the window rather than resizing it, so the focused field stays visible
        // above the keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    private var _binding: FragmentChangePasswordBinding? = null
    private val binding get() = _binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        callbackToMain?.logFirebaseAnalytics("changepass")
        _binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        // The binding was just inflated, so the non-null assertion holds here.
        setupUiKeyboard(binding!!.root)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; later binding accesses yield
        // null.
        _binding = null
    }
}
