/*
 * Shows the reward-pay membership screen. When the base fragment's resume check passes, it
 * requests the membership data and takes the description in the app's current language. It then
 * flattens the nested table groups into one list of MembershipDetail rows, each with its own
 * background colour, and starts the fragment's layout. setLayoutText shows desc and setLayout
 * builds the RecyclerView from list, so neither shows real content until getBGBDetail has filled
 * them.
 */
package com.quaravia.sim.UI.Rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.databinding.FragmentBirdieMembershipBinding
import java.nio.charset.Charset
import org.json.JSONObject

class BirdieMembershipFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Code that may run after the view is gone
     * uses _binding?. instead of binding, because binding throws when the backing field is null.
     */
    private var _binding: FragmentBirdieMembershipBinding? = null
    private val binding get() = _binding!!
    var desc: String = ""
    /**
     * Filled by getBGBDetail and null until the first successful response. While it is null,
     * setAdapter builds no adapter.
     */
    var list: ArrayList<MembershipDetail>? = null


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBirdieMembershipBinding.inflate(inflater, container, false)
        val root: View = binding.root
        callbackToMain?.logFirebaseAnalytics("reward_main")
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        getBGBDetail()
    }

    /**
     * Shows the loading indicator, then parses the response in onSuccess. initFragment runs only
     * after desc and list are both set, so the layout hooks read complete data. getJSONObject,
     * getJSONArray and getString throw JSONException when a key is missing.
     */
    private fun getBGBDetail() {
        callbackToMain?.showLoading()
        NormalApiRequest.getRewardPay(app, activity as BaseActivity, object : ApiCallback{
            override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
                val membership = (obj as JSONObject).getJSONObject("membership")
                // If the language is neither English nor Chinese, desc keeps its earlier value.
                if(app.lang == app.LANG_EN_HK){
                    desc = membership.getJSONObject("desc").getString("en")
                }else if(app.lang == app.LANG_ZH_HK){
                    desc = membership.getJSONObject("desc").getString("zh")
                }
                // Re-decode text that arrived as Latin-1 into UTF-8
                desc = String(desc.toByteArray(Charset.forName("ISO-8859-1")),
                        Charsets.UTF_8)

                val listData = membership.getJSONArray("lists")
                // Each response builds a fresh list, so a repeated request replaces the rows
                // instead of appending to them.
                list = ArrayList()

                // Every group in lists is appended, in order, into one flat list.
                for (j in 0 until listData.length()) {

                    val tempList = listData.getJSONObject(j).getJSONArray("list")

                    for (i in 0 until tempList.length()) {

                        var isTitle = false

                        val col1En = tempList.getJSONObject(i).getJSONObject("col1").getString("en")
                        val col1Zh = tempList.getJSONObject(i).getJSONObject("col1").getString("zh")
                        val col2En = tempList.getJSONObject(i).getJSONObject("col2").getString("en")
                        val col2Zh = tempList.getJSONObject(i).getJSONObject("col2").getString("zh")
                        val col2Img = tempList.getJSONObject(i).getJSONObject("col2").getString("img")
                        val col3En = tempList.getJSONObject(i).getJSONObject("col3").getString("en")
                        val col3Zh = tempList.getJSONObject(i).getJSONObject("col3").getString("zh")

                        // The row index i restarts at 0 in each group, so the first row of every
                        // group is its title. After that, odd rows use color_w and even rows use
                        // color_knows_more_item; for example, i = 0, 1, 2, 3 gives title, color_w,
                        // item, color_w.
                        val color = when {
                            i == 0 -> {
                                isTitle = true
                                R.color.color_knows_more_title
                            }
                            i % 2 == 1 -> {
                                R.color.color_w
                            }
                            else -> {
                                R.color.color_knows_more_item
                            }
                        }

                        list!!.add(MembershipDetail(col1En,col1Zh,col2En,col2Zh,col2Img,col3En,col3Zh,
                                isTitle,color))
                    }
                }
                initFragment()
                callbackToMain?.hideLoading()
            }

            override fun onFail() {
                // no action
            }

        })
    }

    override fun convertNecessaryInfo() {
        // do nothing
    }

    override fun setLayout() {
        setAdapter()
    }

    private fun setAdapter() {
        // The scroll state is saved before a new layout manager and adapter replace the old ones,
        // and restored afterwards. This keeps the list's position when the data is reloaded.
        val recyclerSavedState = _binding?.membershipRecyclerView?.layoutManager?.onSaveInstanceState()

        list?.let {
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            _binding?.membershipRecyclerView?.layoutManager = layoutManager
            _binding?.membershipRecyclerView?.adapter = MembershipAdapter(it)
        }

        _binding?.membershipRecyclerView?.layoutManager?.onRestoreInstanceState(recyclerSavedState)
    }


    override fun setLayoutText() {
        _binding?.descText?.text = desc
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.showTitle(R.array.reward_pay_membership)
        callbackToMain?.refreshMenu()
    }

    override fun setListener() {
        // no action
    }

}
