/*
 * Binds a list of JSON reward objects to RecyclerView rows, each with a title, a description and
 * an action button. The three flags passed in apply to every row: canUseNow decides whether a tap
 * forwards the row's JSONObject to callback.onSuccess, dimNow picks the lighter button background,
 * and showNotes decides whether rows without a description show a pending remark.
 * onCreateViewHolder stores the application and the language code that onBindViewHolder reads, so
 * it must run first. A row's own rewardStatus can override the flags and turn the button into an
 * inert pending state.
 */
package com.quaravia.sim.UI.Gift

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class GiftboxDataRewardAdapter(
    private val list: List<JSONObject>,
    private val canUseNow: Boolean,
    private val dimNow: Boolean,
    private val showNotes: Boolean,
    private val callback: CommonCallback,
) : RecyclerView.Adapter<GiftboxDataRewardAdapter.ListViewHolder>() {
    private lateinit var app: BirdieApplication
    private var langStr: String = ""
    inner class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var titleLbl = view.findViewById<TextView>(R.id.titleLbl)
        internal var descLbl = view.findViewById<TextView>(R.id.descLbl)
        internal var button = view.findViewById<RelativeLayout>(R.id.button)
        internal var buttonText = view.findViewById<TextView>(R.id.buttonText)
    }
    override fun getItemCount(): Int {
        return list.count()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        // The cast requires the RecyclerView to sit inside a BaseActivity; the language is read
        // again each time a holder is created.
        app = (parent.context as BaseActivity).application as BirdieApplication
        val lang = app.lang
        langStr = if (lang == app.LANG_EN_HK) "en" else "zh"
        val mLayout = LayoutInflater.from(parent.context).inflate(R.layout.component_giftbox_data_reward_recycler_view, parent, false)
        return ListViewHolder(mLayout)
    }
    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val mData: JSONObject = list[position]
        // A desc object is what marks a row as a usable reward; without one, the row hides its
        // button and shows at most a note.
        if (mData.optJSONObject("desc") != null) {
            holder.button?.visibility = View.VISIBLE
            holder.titleLbl?.text = mData.optJSONObject("title").optString(langStr,"")
            val desc = CommonTools.fromHtml(mData.optJSONObject("desc").optString(langStr,""))
            holder.descLbl?.text = desc
            holder.descLbl?.visibility = View.VISIBLE
            holder.buttonText?.text = app.getTextByLang(R.array.giftbox_redeem_common_use_now)
            // Both branches set a listener because holders are recycled, and the empty listener
            // replaces any click handler left from an earlier row.
            if (canUseNow) {
                holder.button?.setOnClickListener {
                    callback.onSuccess(mData)
                }
            } else {
                holder.button?.setOnClickListener { }
            }
            if (dimNow) {
                holder.button?.setBackgroundResource(R.drawable.btn_o_light_bg)
            } else {
                holder.button?.setBackgroundResource(R.drawable.btn_o_bg)
            }
            // Rewards that are not ready yet show as pending and ignore taps
            if (mData.optString("rewardStatus","_") != "READY") {
                // This runs after the flag-based settings, so it overrides both the dimNow
                // background and the canUseNow listener; a missing rewardStatus defaults to "_",
                // which also counts as not ready.
                holder.buttonText.text = app.getTextByLang(R.array.giftbox_redeem_button_pending)
                holder.button?.setBackgroundResource(R.drawable.btn_g3_bg)
                holder.button?.setOnClickListener { }
            }
        } else {
            // The title is cleared here because a recycled holder may still hold a previous
            // reward's text.
            holder.button?.visibility = View.GONE
            holder.titleLbl.text = ""
            // When showNotes is false, the description is hidden rather than cleared, so old text
            // stays in the view but is not displayed.
            if (showNotes) {
                holder.descLbl.text = app.getTextByLang(R.array.giftbox_redeem_remark_pending)
                holder.descLbl?.visibility = View.VISIBLE
            } else {
                holder.descLbl?.visibility = View.GONE
            }
        }
    }
}
