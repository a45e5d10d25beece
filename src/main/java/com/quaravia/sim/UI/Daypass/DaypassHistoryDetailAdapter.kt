/*
 * Shows one day-pass history record, held in a JSONObject, as a RecyclerView list: each element of
 * its "history" array becomes a row, and a final row shows the total. The adapter keeps the
 * application object it gets when creating a view holder, and binding reads the language, text
 * sizes and colours from it, so onCreateViewHolder must run before onBindViewHolder. For each
 * entry row, binding decides between a top-up line with a formatted mobile number and a plain
 * named entry. It then picks the price text from the entry's label and value.
 */
package com.quaravia.sim.UI.Daypass

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import java.util.Locale
import org.json.JSONObject

class DaypassHistoryDetailAdapter(
    private val f: BaseFragment,
    private val detailInfo: JSONObject): RecyclerView.Adapter<DaypassHistoryDetailAdapter.ListViewHolder>() {

    /**
     * Assigned in onCreateViewHolder; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var app: BirdieApplication

    // one row per history entry plus a trailing total row
    override fun getItemCount(): Int {
        val history = detailInfo.optJSONArray("history")
        // When "history" is missing, the count is 1, so only the total row appears.
        return (history?.length() ?: 0) + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Both row kinds use one layout; onBindViewHolder tells them apart by position.
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        // The cast requires the parent's context to be a BaseActivity, or a ClassCastException is
        // thrown.
        app = (parent.context as BaseActivity).application as BirdieApplication

            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.component_daypass_history_detail_recycler_view, parent, false)

        return ListViewHolder(view)
    }


    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val history = detailInfo.optJSONArray("history")
        val total = detailInfo.optString("total", "0")

        val lang = if (app.lang == app.LANG_EN_HK) "en" else "zh"
        val density = app.resources.displayMetrics.density
        // getDimension returns pixels, so dividing by density gives a value suited to the textSize
        // setter, which takes sp.
        val textSizeF3 = app.resources.getDimension(R.dimen.text_size_f3) / density
        val textSizeF2 = app.resources.getDimension(R.dimen.text_size_f2) / density

        // The total row is at the index just past the entries: with 3 entries, positions 0 to 2
        // are entries and 3 is the total.
        if (position == (history?.length() ?: 0)) {
            // total row
            holder.title?.text = ""
            holder.desc?.text = app.getTextByLang(R.array.daypass_total_amount)
            holder.desc?.textSize = textSizeF2
            holder.desc?.visibility = View.VISIBLE

            // A total of 125.5 prints as "HK$125.50"; a missing total prints as "HK$0.00".
            val value = detailInfo.optDouble("total", 0.0)
            holder.price?.text = String.format("HK$%.2f", value)
            holder.price?.setTextColor(ContextCompat.getColor(app, R.color.color_g1))
            holder.price?.textSize = textSizeF2
            holder.price?.setTypeface(holder.price?.typeface, Typeface.BOLD)
            holder.price?.visibility = View.VISIBLE

            holder.title?.visibility = View.GONE
            holder.title2?.visibility = View.GONE
        } else {
            // Each history element must be a JSON object, or the non-null assertion throws.
            val detail = history!!.optJSONObject(position)!!

            val nameEn = detail.optString("name_en") ?: ""
            // Top-up rows are recognised by a case-insensitive match on the English name.
            if (nameEn.lowercase(Locale.getDefault()).contains("add day passes")) {
                var msisdn = SpData.getMobileNumber(app)
                // While a line awaits payment, the first pending line's number replaces the stored
                // number.
                if (Account.isLinePendingPayment(app)) {
                    val pendingInfo = app.pendingInfo!!.optJSONArray("lines")
                    if (pendingInfo != null && pendingInfo.length() > 0) {
                        msisdn = pendingInfo.getJSONObject(0).optString("msisdn", "")
                    }
                }
                // For example, "91234567" becomes "9123 4567"; numbers of 4 characters or fewer
                // stay unchanged.
                if (msisdn.length > 4) {
                    msisdn = msisdn.substring(0, 4) + " " + msisdn.substring(4, msisdn.length)
                }
                holder.title!!.text = app.getTextByLang(R.array.daypass_topup)
                holder.title2!!.text = "- $msisdn"
            } else {
                holder.title!!.text = detail.optString("name_${lang}", "")
                holder.title2!!.text = ""
            }

            // Views are recycled, so visibility and typeface must be reset here, because the total
            // row may have hidden or restyled them.
            holder.title?.visibility = View.VISIBLE
            holder.title2?.visibility = View.VISIBLE
            holder.title?.setTextColor(ContextCompat.getColor(app, R.color.color_g1))
            holder.title?.setTypeface(holder.title?.typeface, Typeface.BOLD)
            holder.title2?.setTypeface(holder.title2?.typeface, Typeface.BOLD)
            holder.desc?.text = detail.optString("subtitle_${lang}", "")
            holder.desc?.visibility = if (holder.desc?.text == "") View.GONE else View.VISIBLE

            // NaN marks a missing value, which the branches below test.
            val value = detail.optDouble("value", Double.NaN)
            val label = detail.optString("label_${lang}", "")
            // A formatted amount is shown only when the label has both "$" and "HK" and a value
            // exists. For example, -12.5 gives "-HK$12.50". Otherwise a non-empty label is shown
            // as it is, and without a label the raw value prints, so 3 prints as "3.0".
            if (label.contains("$")) {
                if (label.contains("HK")) {
                    if (!value.isNaN()) {
                        holder.price!!.text =  if (value >= 0) {
                            String.format("HK$%.2f", value)
                        } else {
                            String.format("-HK$%.2f", value * -1)
                        }
                    } else {
                        holder.price!!.text = label
                    }
                } else {
                    holder.price!!.text = label
                }
            } else if (label.isNotEmpty()) {
                holder.price!!.text = label
            } else if (!value.isNaN()) {
                holder.price!!.text = value.toString()
            } else {
                holder.price!!.text = ""
            }
            holder.price?.textSize = textSizeF3
            holder.price?.setTextColor(ContextCompat.getColor(app, R.color.color_g1))
            holder.price?.setTypeface(holder.price?.typeface, Typeface.NORMAL)
        }
    }

    /**
     * The fields are nullable because findViewById returns null when the layout lacks that id.
     */
    inner class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var title: TextView? = view.findViewById(R.id.title)
        internal var title2: TextView? = view.findViewById(R.id.title2)
        internal var price: TextView? = view.findViewById(R.id.price)
        internal var desc: TextView? = view.findViewById(R.id.desc)
    }

}
