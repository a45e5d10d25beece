/*
 * Binds a JSON array of daypass purchases to a list with one row per array element, showing the
 * localized product name, the purchase date and a signed price. Tapping a row reports its position
 * and its transaction_id to the callback.
 */
package com.quaravia.sim.UI.Daypass

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener

import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

class DaypassHistoryListAdapter(private val f: BaseFragment, private val infoList: JSONArray, private val callBack: DaypassHistoryListAdapterCallback): RecyclerView.Adapter<DaypassHistoryListAdapter.ListViewHolder>() {

    /**
     * Set in onCreateViewHolder, which RecyclerView runs before it binds any holder it created, so
     * it is initialized by the time onBindViewHolder reads it.
     */
    private lateinit var app: BirdieApplication

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        return infoList.length()
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {

        val item: JSONObject = (infoList.getJSONObject(position))

        // Picks the name key suffix: product_name_en for LANG_EN_HK and product_name_zh for any
        // other language.
        val lang: String = if(app.lang == app.LANG_EN_HK) "en"
        else "zh"

        val totalPrice = item.optDouble("total", 0.0)

        // purchase_date is read as epoch milliseconds; a missing value gives the epoch itself.
        val date = Date(item.optLong("purchase_date", 0))

        val formattedDate = CommonTools.toDisplayDateFormat(app, date)

        holder.title?.text = item.optString("product_name_$lang", "")
        holder.desc?.text = formattedDate

        // Negative totals put the sign before the currency prefix, e.g. -12.5 becomes -HK$12.50
        // and 30 becomes HK$30.00.
        val price = if (totalPrice >= 0) String.format("HK$%.2f", totalPrice)
        else String.format("-HK$%.2f", totalPrice * -1)

        holder.price.text = price

        holder.normalLayout?.setOnClickListener {
            // A missing transaction_id is passed on as an empty string.
            val transactionId = item.optString("transaction_id", "")
            callBack.onClick(position, transactionId)
        }

        holder.normalLayout?.setOnTouchListener(BirdieTapEffectListener())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val context = parent.context
        val activity: BaseActivity = context as BaseActivity
        app = activity.application as BirdieApplication

        val v = LayoutInflater.from(parent.context).inflate(R.layout.component_daypass_history_list_recycler_view, parent, false)
        return ListViewHolder(v)
    }

    inner class ListViewHolder(view: View): RecyclerView.ViewHolder(view) {
        internal var normalLayout: RelativeLayout? = view.findViewById(R.id.normalLayout)
        internal var title: TextView? = view.findViewById(R.id.title)
        /**
         * Unlike the other views, price is non-null, so the row layout must contain R.id.price.
         */
        internal var price: TextView = view.findViewById(R.id.price)
        internal var desc: TextView? = view.findViewById(R.id.desc)
    }
}
