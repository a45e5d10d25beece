package com.quaravia.sim.UI.Dashboard

import android.content.Context
import android.os.Handler
import android.view.View

import com.android.volley.VolleyError
import com.quaravia.sim.app
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.birdieNetwork.ApiRequest.ServiceApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.databinding.FragmentDashboardBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.io.File
import java.io.FileOutputStream

import net.cachapa.expandablelayout.ExpandableLayout

import org.json.JSONObject

class DashboardFragment : BaseFragment() {

    private var daypassIsOn: Boolean = false

    private var _binding: FragmentDashboardBinding? = null

    /**
     * Handler() binds to the Looper of the thread that creates the fragment, and the delayed
     * scroll runs there.
     */
    private val handler = Handler()


    private fun setDaypassListener(){
        _binding?.dashboardDaypassBtn?.setOnClickListener{
            // Any of these account or bill states leaves the section unchanged; all checks must
            // pass before toggling.
            if (Account.isNoLine(app) || Account.isLinePendingPayment(app)) return@setOnClickListener
            if (Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays ||
                Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage1||
                Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage2) return@setOnClickListener
            if (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays|| Bill.isTBIR0(app) ==
                Bill.TBIR0State.TBIR0Overdue) return@setOnClickListener

            if (!Account.isServiceStarted(app)) return@setOnClickListener
            // A tap collapses an open section or expands a closed one; only expanding also
            // scrolls.
            if (_binding?.dashboardDaypassExpandable?.isExpanded == true){
                _binding?.dashboardDaypassExpandable?.toggle()
            }else{
                _binding?.dashboardDaypassExpandable?.toggle()
                // scroll to the day pass section once it has expanded
                handler.postDelayed({
                    ALog.d("heightCalc", "smoothScrollTo 6")
                    // The target is the layout's top within its parent; 0 is used if the layout is
                    // gone by the time this runs.
                    _binding?.dashboardScroll?.smoothScrollTo(0, _binding?.dashboardDaypassLayout?.top ?: 0)

                }, 300)
            }


        }

        _binding?.dashboardDaypassArrowImage?.setOnClickListener{
            if (Account.isNoLine(app)|| Account.isLinePendingPayment(app)) return@setOnClickListener
            if (Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays ||
                Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage1||
                Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage2) return@setOnClickListener
            if (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays|| Bill.isTBIR0(app) ==
                Bill.TBIR0State.TBIR0Overdue) return@setOnClickListener
            // if not active yet return
            if (!Account.isServiceStarted(app)) return@setOnClickListener
            if (_binding?.dashboardDaypassExpandable?.isExpanded == true){
                _binding?.dashboardDaypassExpandable?.toggle()
            }else{
                _binding?.dashboardDaypassExpandable?.toggle()
                // Waits 300 ms so the expansion has started and the section has grown before the
                // scroll runs.
                handler.postDelayed({
                    ALog.d("heightCalc", "smoothScrollTo 6")
                    _binding?.dashboardScroll?.smoothScrollTo(0, _binding?.dashboardDaypassLayout?.top ?: 0)

                }, 300)
            }
        }

        // The arrow tracks direction, pointing up while expanding or expanded and down otherwise;
        // the collapse text is hidden in every state.
        _binding?.dashboardDaypassExpandable?.setOnExpansionUpdateListener { fraction, state ->
            when (state){
                ExpandableLayout.State.EXPANDING -> {
                    _binding?.dashboardDaypassArrowImage?.setImageResource(R.mipmap.arrow_orange_up)
                    _binding?.dashboardDaypassCollapseText?.visibility=View.GONE
                }
                ExpandableLayout.State.COLLAPSING -> {
                    _binding?.dashboardDaypassArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                    _binding?.dashboardDaypassCollapseText?.visibility=View.GONE


                }
                ExpandableLayout.State.COLLAPSED -> {
                    _binding?.dashboardDaypassArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                    _binding?.dashboardDaypassCollapseText?.visibility=View.GONE

                }
                ExpandableLayout.State.EXPANDED ->{
                    _binding?.dashboardDaypassArrowImage?.setImageResource(R.mipmap.arrow_orange_up)
                    _binding?.dashboardDaypassCollapseText?.visibility=View.GONE

                }
            }
        }

        _binding?.daypassTopupBtn?.setOnClickListener {
            callbackToMain?.showLoading()
            ServiceApiRequest.getDaypassList(app, activity as BaseActivity, object : AsyncTaskResult {
                override fun onResultSuccess(apiName: String, response: String?) {
                    // Runs when the request returns, so requireActivity() needs the fragment to
                    // still be attached then.
                    ServiceApiRequest.onDaypassListSuccess(app(), apiName, requireActivity() as BaseActivity, response, onDaypassListSuccessListener)
                }

                override fun onResultFail(
                    errorTitle: String?,
                    errorMessage: String?,
                    showSingleButton: Boolean,
                    statusCode: String?
                ) {
                    ServiceApiRequest.handleDaypassListFail(app(), requireActivity() as BaseActivity, errorTitle, errorMessage, showSingleButton, statusCode)
                }
            })
        }

        _binding?.addDayPassBtn?.setOnClickListener {
            // Navigation to the add page happens only when daypassChecking returns true.
            if (!PopupPromptCheckHandler.daypassChecking(app, requireActivity() as MainActivity)) return@setOnClickListener
            callbackToMain?.goToDayPass(API.addDayPass(app))
        }

        _binding?.daypassListBtn?.setOnClickListener {
            // The checks have opposite senses: this one blocks when it returns true, and
            // daypassChecking blocks when it returns false.
            if (PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(app, requireActivity() as MainActivity, true)) return@setOnClickListener
            if (!PopupPromptCheckHandler.daypassChecking(app, requireActivity() as MainActivity)) return@setOnClickListener
            callbackToMain?.goToDaypassList()
        }

        // Adds the tap visual effect; clicks are still handled by the click listener above.
        _binding?.daypassListBtn?.setOnTouchListener(BirdieTapEffectListener())

        _binding?.daypassBannerView1?.setOnClickListener {
            var showBanner = false
            if (app().daypassConfig!=null) {
                if (app().daypassConfig?.has("dashboardBannerList") == true) {
                    var obj: JSONObject? = null
                    val ja = app().daypassConfig!!.getJSONArray("dashboardBannerList")
                    // Banner 1 reads entry 0. With an empty list, obj stays null and showBanner is
                    // false, so a tap does nothing.
                    if (ja.length() >= 1) {
                        obj = ja[0] as JSONObject
                    }
                    showBanner = obj?.optBoolean("showBanner") ?: false
                    if (showBanner) {
                        // The link key follows the app language: linkZh for LANG_ZH_HK, otherwise
                        // linkEn.
                        val link = obj!!.getString(if (app.lang == app.LANG_ZH_HK) "linkZh" else "linkEn")
                        callbackToMain?.goToDayPass(link)
                    }

                }
            }
        }

        _binding?.daypassBannerView2?.setOnClickListener {
            if (app().daypassConfig!=null){
                if (app().daypassConfig?.has("dashboardBannerList") == true) {
                    var obj: JSONObject? = null
                    val ja = app().daypassConfig!!.getJSONArray("dashboardBannerList")
                    // Banner 2 needs at least 2 entries. With a one-entry list, the tap does
                    // nothing.
                    if (ja.length() >= 2) {
                        obj = ja[1] as JSONObject
                    }
                    val showBanner = obj?.optBoolean("showBanner") ?: false
                    if (showBanner) {
                        val link = obj!!.getString(if (app.lang == app.LANG_ZH_HK) "linkZh" else "linkEn")
                        callbackToMain?.goToDayPass(link)
                    }
                }
            }
        }
        _binding?.daypassBannerView3?.setOnClickListener {
            if (app().daypassConfig!=null){
                if (app().daypassConfig?.has("dashboardBannerList") == true) {
                    var obj: JSONObject? = null
                    val ja = app().daypassConfig!!.getJSONArray("dashboardBannerList")
                    // Banner 3 needs at least 3 entries. With a 2-entry list, the tap does
                    // nothing.
                    if (ja.length() >= 3) {
                        obj = ja[2] as JSONObject
                    }
                    val showBanner = obj?.optBoolean("showBanner") ?: false
                    if (showBanner) {
                        val link = obj!!.getString(if (app.lang == app.LANG_ZH_HK) "linkZh" else "linkEn")
                        callbackToMain?.goToDayPass(link)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * A banner download error is only printed; no banner is shown for it.
         */
        private fun onDaypassBannerError(error: VolleyError) {
            error.printStackTrace()
        }

        /**
         * Writes the bytes to the app's private files dir under name and shows them in the third
         * banner, since index 2 falls to the else branch. Null bytes are ignored.
         */
        private fun saveDaypassBanner(
            name: String,
            fragment: DashboardFragment,
            bytes: ByteArray?
        ) {
            if (bytes != null) {
                try {
                    val outputStream: FileOutputStream =
                        fragment.requireActivity().openFileOutput(name, Context.MODE_PRIVATE)
                    outputStream.write(bytes)
                    // The stream is closed before the image is loaded so the whole file is on disk
                    // when Glide reads it.
                    outputStream.close()
                    fragment.setDaypassBannerImage(
                        File(fragment.requireContext().filesDir, name),
                        name,
                        2
                    )
                } catch (e: Exception) {
                    // Any write or load failure is only logged, and the banner row stays as it
                    // was.
                    ALog.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE")
                    e.printStackTrace()
                }
            }
        }
    }

    private fun setDaypassBannerImage(bannerFile: File, name: String, index: Int = 0) {
        // The binding is null once the view is gone, so nothing is loaded then.
        if (_binding==null)
            return
        // Index 0 maps to banner 1 and 1 to banner 2; any other value, including 2, maps to banner
        // 3.
        val bannerView = when (index) {
            0 -> _binding?.daypassBannerView1
            1 -> _binding?.daypassBannerView2
            else -> {
                _binding?.daypassBannerView3
            }
        }
        if (bannerView!=null) {
            Glide
                .with(activity)
                .load(bannerFile)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(bannerView)

            // The row becomes visible and daypassIsOn is set only after an image has been handed
            // to a banner view.
            _binding?.dashboardDaypassBannerRow?.visibility = View.VISIBLE
            daypassIsOn = true
        }
    }



}
