/*
 * Fills RecyclerView rows from a list of day-pass history JSON objects, using the day-pass history
 * row layout. The date comes from whichever field dateKey names, so the adapter can serve records
 * whose dates live under different keys. onCreateViewHolder sets the application reference and the
 * language code that each bind call reads, and binding before any holder exists would touch the
 * uninitialised lateinit app. Title and description come from the "en" or "zh" entry of their
 * nested objects, and the row backgrounds alternate by position.
 */
package com.quaravia.sim.UI.Gift

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.R
import org.json.JSONObject

class GiftboxDaypassHistoryAdapter(
    private val list: List<JSONObject>,
    private val dateKey: String,
) : RecyclerView.Adapter<GiftboxDaypassHistoryAdapter.ListViewHolder>() {
    private lateinit var app: BirdieApplication
    private var langStr: String = ""
    inner class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var titleLbl = view.findViewById<TextView>(R.id.titleLbl)
        internal var dateLbl = view.findViewById<TextView>(R.id.dateLbl)
        internal var descLbl = view.findViewById<TextView>(R.id.descLbl)
        internal var historyBg = view.findViewById<LinearLayout>(R.id.historyBg)
    }
    override fun getItemCount(): Int {
        return list.count()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        app = (parent.context as BaseActivity).application as BirdieApplication
        val lang = app.lang
        // Any language other than LANG_EN_HK selects "zh" for the title and desc lookups.
        langStr = if (lang == app.LANG_EN_HK) "en" else "zh"
        val mLayout = LayoutInflater.from(parent.context).inflate(R.layout.component_giftbox_daypass_history_recycler_view, parent, false)
        return ListViewHolder(mLayout)
    }
    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val mData: JSONObject = list[position]
        // A record without the dateKey field passes an empty string to the date formatter.
        holder.dateLbl.text = CommonTools.toCommonDateFormat(app, mData.optString(dateKey,""))
        // A missing desc object passes null to CommonTools.fromHtml. A present one passes the
        // string for the chosen language, or an empty string when that key is absent.
        holder.descLbl.text = CommonTools.fromHtml(mData.optJSONObject("desc")?.optString(langStr,""))
        holder.titleLbl.text = mData.optJSONObject("title")?.optString(langStr,"")?.trim()
        holder.titleLbl.visibility = View.VISIBLE
        // For example, position 3 gives 3 % 2 = 1, so that row uses color_s, while position 4 uses
        // color_w.
        if (position % 2 == 0) {
            holder.historyBg.setBackgroundColor(ContextCompat.getColor(app, R.color.color_w))
       } else {
            holder.historyBg.setBackgroundColor(ContextCompat.getColor(app, R.color.color_s))
        }
    }
}
