/*
 * Base fragment that binds the host activity as a FragmentCallback on attach, takes the
 * application object on create, and sends every resume through a session check before handing
 * control to subclass hooks. On resume it first runs setLayoutBeforeNetworkRequest. Only after a
 * return from background that the application flags for refresh does it check the stored session
 * and call checkSession and then refreshAccount; otherwise it goes straight to
 * onResumeCheckingSuccess. initFragment builds the view through the setLayout, setListener and
 * setLayoutText hooks on the UI thread.
 */
package com.quaravia.sim.Common

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

open class BaseFragment : Fragment() {
    var callbackToMain : FragmentCallback? = null
    /**
     * Replaced in onCreate by the host's application object, so reads before onCreate see the
     * instance made here.
     */
    var app = BirdieApplication()
        protected set(value) {
            field = value
        }
    private var loggedInFromFb = false
    private var loggedIn = false

    //for onResume()
    protected fun backgroundToForegroundCheck() {
        ALog.d("TTTTTTT", "backgroundToForegroundCheck")
        loggedInFromFb = false
        // An empty stored session counts as logged out and sends the host to the login screen.
        loggedIn = (SpData.getSession(requireActivity())!="")

        //check whether the session is running normally or login is needed
        if (!loggedIn) {
            ALog.d("BgToFgFlow", "Not yet logged-in")
            callbackToMain?.goToLogin()
        } else
            //for normal login flow, check whether token expire or not
            if (loggedIn) {
                ALog.d("BgToFgFlow", "logged-in normally")
                LoginApiRequest.checkSession(app, activity as BaseActivity,
                        object: CommonCallback {
                            override fun onSuccess(result: Any?) {
                                // refreshAccount runs only after checkSession succeeds. If the
                                // fragment has lost its activity by then, the chain stops and
                                // onResumeCheckingSuccess is not called.
                                LoginApiRequest.refreshAccount(app, activity as BaseActivity? ?: return,
                                        object: CommonCallback {
                                            override fun onSuccess(result: Any?) {
                                                onResumeCheckingSuccess()
                                            }
                                        })

                            }
                            override fun onSuccessButFailResult(result: Any?) {
                                callbackToMain?.goToLogin()
                            }
                            override fun onFailOkBtnClicked() {}
                        })
            }
    }

    protected fun formatServerZhText(str : String) : String {
        // Re-reads the string's characters as ISO-8859-1 bytes and decodes those bytes as UTF-8.
        return String(str.toByteArray(charset("ISO-8859-1")),
                charset=Charsets.UTF_8)
    }

    fun initFragment() {
        // Does nothing unless the fragment is visible. convertNecessaryInfo runs on the calling
        // thread, and the view hooks run after it on the UI thread.
        if (this.isVisible) {
            convertNecessaryInfo()
            activity?.runOnUiThread {
                setLayout()
                setListener()
                setLayoutText()
                callbackToMain?.hideLoading()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement FragmentCallback fails here with a message naming the
            // activity.
            callbackToMain = activity as FragmentCallback? //init callback to call functions in the host activity
        } catch (e: ClassCastException) {
            throw ClassCastException("${requireActivity()} must implement FragmentCallback")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app = requireActivity().application as BirdieApplication
    }

    override fun onResume() {
        super.onResume()
        ALog.d("TT111", "base onResume: "+app.lineInfo)
        ALog.d("TT111", "base onResume: "+javaClass.name)
        ALog.d("TT111", "base onResume backFromBackground: " + app.backFromBackground)

        setLayoutBeforeNetworkRequest()

        if (app.backFromBackground) {
            callbackToMain?.hideGameInapp()
            // Cleared before the checks, so the next resume without a new background trip goes
            // straight to onResumeCheckingSuccess. needBgFgRefresh is likewise consumed once.
            app.backFromBackground = false
            if (app.needBgFgRefresh) {
                app.needBgFgRefresh = false
                ALog.d("lifecycle", "TTTTTTT backgroundToForegroundCheck")
                callbackToMain?.hideWebView()
                backgroundToForegroundCheck()
            } else {
                ALog.d("lifecycle", "TTTTTTT onResumeCheckingSuccess")
                onResumeCheckingSuccess()
            }
        } else {
            onResumeCheckingSuccess()
        }
    }


    open fun setLayoutBeforeNetworkRequest() {}

    open fun refreshFragment(){}

    open fun onTapTopDynamicBtn(){}

    open fun onResumeCheckingSuccess(){}

    open fun convertNecessaryInfo(){}

    open fun setLayout(){}
    open fun setLayoutText(){}
    open fun setListener(){}
}
