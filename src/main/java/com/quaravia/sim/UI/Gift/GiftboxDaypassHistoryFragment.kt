/*
 * Shows the user's day-pass gift reward history as a list that can be re-sorted by date. Each time
 * onResumeCheckingSuccess runs, the fragment first requests the giftbox config and shows the
 * history notes for the current language from its daypass section. It then requests the day-pass
 * history and splits the rewardList into used and expired entries, which it keeps in fields.
 * setLayout and setAdapter build the list from whichever entries listType selects, in the order
 * sortRewards derives from sortColumn and the two SortOrder fields. After onCreateView, every UI
 * write goes through the nullable _binding, so responses that arrive after onDestroyView touch no
 * views.
 */
package com.quaravia.sim.UI.Gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiRequest.GiftApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.databinding.FragmentGiftboxDaypassHistoryBinding
import java.nio.charset.Charset
import org.json.JSONObject

class GiftboxDaypassHistoryFragment : BaseFragment() {
    private val TAG = "GiftboxDataHistory"
    private var _binding: FragmentGiftboxDaypassHistoryBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; the callbacks below use _binding
     * with safe calls for that reason.
     */
    private val binding get() = _binding!!

    /**
     * Key into each reward's desc object when sorting by text; filled on resume, before any
     * request is made.
     */
    private var langStr = ""
    private var listAdapter: GiftboxDataHistoryAdapter? = null
    private var listType = ListType.Used
    private var isFirstLoad = true
    private var sortColumn = SortColumn.Date
    /**
     * convertNecessaryInfo overwrites this with NEW_TO_OLD.
     */
    private var expDateSortType = SortOrder.OLD_TO_NEW
    private var dataSortType = SortOrder.LESS_TO_MORE
    /**
     * Null until the history request succeeds; while null, sortRewards returns null and setAdapter
     * leaves the list without an adapter.
     */
    internal var expiredList: ArrayList<JSONObject>? = null
    internal var usedList: ArrayList<JSONObject>? = null

    /** -------------------------------------- LifeCycle Method Start -------------------------------------- **/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        callbackToMain?.logFirebaseAnalytics("giftbox_daypass_history")
        _binding = FragmentGiftboxDaypassHistoryBinding.inflate(inflater, container, false)
        // Stays hidden until setLayout has built the header and list, so half-filled content is
        // not shown.
        _binding?.hideOnStartView?.visibility = View.INVISIBLE
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets late network callbacks skip UI updates instead of touching a
        // dead view.
        _binding = null
    }

    /** -------------------------------------- LifeCycle Method End -------------------------------------- **/

    /** -------------------------------------- Override Method Start -------------------------------------- **/

    override fun convertNecessaryInfo() {
        listType = ListType.Used
        sortColumn = SortColumn.Date
        // Newest-first is the starting date order, not the OLD_TO_NEW set on the field.
        expDateSortType = SortOrder.NEW_TO_OLD
        _binding?.usedBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_r))
        _binding?.usedBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_r))
    }

    override fun onResumeCheckingSuccess() {
        // Set before the requests so that any sort in this cycle compares desc text in the current
        // language.
        langStr = if (app.lang == app.LANG_EN_HK) "en" else "zh"
        if (isFirstLoad) {
            getDataReward()
            isFirstLoad = false
        } else {
            getDataReward()
        }
    }

    override fun setLayout() {
        refreshListSortingHeader()
        setAdapter()
        _binding?.hideOnStartView?.visibility = View.VISIBLE
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        callbackToMain?.showTitle(R.array.giftbox_redeem_history_daypass_ttile)
    }

    override fun setLayoutText() {
        _binding?.sortDateText?.setText(app.getTextByLang(R.array.giftbox_redeem_history_daypass_date))
        _binding?.sortDataText?.setText(app.getTextByLang(R.array.giftbox_redeem_history_daypass_header))
        _binding?.usedBtnText?.setText(app.getTextByLang(R.array.giftbox_redeem_history_rewarded))
    }

    override fun setListener() {
        _binding?.notesLbl?.setOnClickListener {
            callbackToMain?.goToDashboardAnchorDayPass()
        }

        _binding?.usedBtn?.setOnClickListener {
            listType = ListType.Used
            _binding?.usedBtnText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_r))
            _binding?.usedBtnView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_r))
            setLayout()
            setLayoutText()
        }

        _binding?.sortDateBtn?.setOnClickListener {
            sortColumn = SortColumn.Date
            // Each tap flips the date order, so NEW_TO_OLD becomes OLD_TO_NEW and back again; the
            // list is then rebuilt with the arrow matching it.
            expDateSortType = if (SortOrder.NEW_TO_OLD == expDateSortType) SortOrder.OLD_TO_NEW else SortOrder.NEW_TO_OLD
            refreshListSortingHeader()
            setAdapter()
        }
    }
    /** -------------------------------------- Override Method End -------------------------------------- **/

    /** -------------------------------------- Other Method Start -------------------------------------- **/
    private fun getDataReward() {
        // The two requests run in a chain: the history is requested only after the config
        // succeeds, and loading is hidden only at the end of the history success path.
        callbackToMain?.showLoading()
        NormalApiRequest.getGiftboxConfig(app, activity as BaseActivity, object :
            com.quaravia.sim.birdieNetwork.Common.CommonCallback {

            override fun onFailOkBtnClicked() {

            }

            override fun onSuccess(obj: Any?) {
                val airtimeObj = (obj as JSONObject).optJSONObject("daypass")
                val airtimeObjHistoryNotes = airtimeObj?.optJSONObject("history_notes")

                val lang = if(app.lang == app.LANG_EN_HK){
                    "en"
                } else {
                    "zh"
                }

                // A missing daypass, history_notes or language key all leave notes as the empty
                // string.
                var notes = airtimeObjHistoryNotes?.optString(lang, "") ?: ""
                // Re-decode the notes text, read as Latin-1, into UTF-8
                val isoBytes = notes.toByteArray(Charset.forName("ISO-8859-1"))
                // Characters outside Latin-1 became '?' in the byte step, and byte runs that are
                // not valid UTF-8 decode to U+FFFD.
                notes = String(isoBytes, Charsets.UTF_8)

                _binding?.reminderLbl?.setText(app.getTextByLang(R.array.giftbox_redeem_history_notes))
                _binding?.notesLbl?.setText(notes)

                val baseActivity = activity as? BaseActivity ?: return
                GiftApiRequest.getGiftboxDaypassHistory(app, baseActivity, object :
                    com.quaravia.sim.birdieNetwork.Common.CommonCallback {

                    override fun onFailOkBtnClicked() {

                    }

                    override fun onSuccess(obj: Any?) {
                        val jsonObj = obj as JSONObject
                        val jsonArr = jsonObj.optJSONArray("rewardList")

                        // Both lists are replaced on every response, so repeated resumes do not
                        // pile up duplicate rows.
                        usedList = arrayListOf()
                        expiredList = arrayListOf()

                        jsonArr?.let { jsonArr ->
                            val length = jsonArr.length() - 1
                            if (length >= 0) {

                                for (i in 0..length) {
                                    val obj = jsonArr.getJSONObject(i)
                                    // Only the exact value EXPIRED counts as expired; any other
                                    // status, or a missing one (read as "_"), goes to the used
                                    // list.
                                    val rewardStatus = obj.optString("rewardStatus", "_")
                                    if (rewardStatus == "EXPIRED") {
                                        // The !! cannot fail, because the lists were assigned just
                                        // above on this same thread.
                                        expiredList!!.add(obj)
                                    } else {
                                        usedList!!.add(obj)
                                    }
                                }
                            }

                            sortRewards()
                        }

                        // Comes after both lists are rebuilt, so anything it triggers reads this
                        // response's entries.
                        initFragment()

                        callbackToMain?.hideLoading()
                    }
                })
            }
        })

    }

    private fun refreshListSortingHeader() {
        // The arrow points down for the descending order and up for the ascending one.
        when (expDateSortType) {
            SortOrder.NEW_TO_OLD -> {
                _binding?.sortDateImg?.setImageResource(R.mipmap.arrow_jog_down)
            }

            SortOrder.OLD_TO_NEW -> {
                _binding?.sortDateImg?.setImageResource(R.mipmap.arrow_jog_up)
            }

            else -> {}
        }

        when (dataSortType) {
            SortOrder.MORE_TO_LESS -> {
                _binding?.sortDataImg?.setImageResource(R.mipmap.arrow_jog_down)
            }

            SortOrder.LESS_TO_MORE -> {
                _binding?.sortDataImg?.setImageResource(R.mipmap.arrow_jog_up)
            }

            else -> {}
        }
    }

    private fun setAdapter() {
        // 2 is View.OVER_SCROLL_NEVER, which turns off the edge glow when the list is scrolled
        // past its ends.
        _binding?.recyclerView?.overScrollMode = 2

        // A sorted copy is used, so the stored lists keep the order the server sent.
        val list = sortRewards() ?: return

        // The adapter is told which date field to show, matching the field the list was sorted on.
        listAdapter = GiftboxDataHistoryAdapter(list, if (listType == ListType.Used) "redeemDate" else "expiryDate")
        // A new layout manager and adapter are made on every rebuild, and the old ones are simply
        // replaced.
        _binding?.recyclerView?.layoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        _binding?.recyclerView?.adapter = listAdapter
    }

    internal fun sortRewards(): List<JSONObject>? {
        // Picks the entries for the current tab and the date field that matches it: redeemDate for
        // used, expiryDate for expired.
        val list = if (listType == ListType.Used) usedList else expiredList
        val filterField = if (listType == ListType.Used) "redeemDate" else "expiryDate"
        // Each column has its own remembered order, so switching columns restores that column's
        // last direction.
        val sortOrder = if (sortColumn == SortColumn.Date) expDateSortType else dataSortType

        // Dates are compared as plain strings; a missing field counts as "", so it sorts first
        // when ascending, and "b" sorts after "a".
        return when(sortOrder) {
            SortOrder.NEW_TO_OLD ->
                list?.sortedByDescending { it.optString(filterField, "") }
            SortOrder.OLD_TO_NEW ->
                list?.sortedBy { it.optString(filterField, "") }
            SortOrder.MORE_TO_LESS ->
                list?.sortedByDescending { it.optJSONObject("desc")?.optString(langStr, "") }
            SortOrder.LESS_TO_MORE ->
                list?.sortedBy { it.optJSONObject("desc")?.optString(langStr, "") }
        }
    }
    /** -------------------------------------- Other Method End -------------------------------------- **/

    /** -------------------------------------- Inner Class Start -------------------------------------- **/
    enum class ListType {
        Used,
        Expired
    }

    enum class SortColumn {
        /**
         * Date sorts with expDateSortType and Data with dataSortType.
         */
        Date,
        Data
    }

    enum class SortOrder {
        /**
         * The first two values order the date fields, and the last two order the desc text.
         */
        NEW_TO_OLD,
        OLD_TO_NEW,
        MORE_TO_LESS,
        LESS_TO_MORE
    }/** -------------------------------------- Inner Class End -------------------------------------- **/
}
