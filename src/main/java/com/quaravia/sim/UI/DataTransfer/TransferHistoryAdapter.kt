/*
 * Binds a list of TransferData records to rows showing a formatted date, the name and an amount
 * divided by 1024 with a "GB" suffix. Row backgrounds alternate between two colors by position.
 * isTopUpList hides the middle column. The application object is captured in onCreateViewHolder
 * from the parent's context, and onBindViewHolder depends on that, since RecyclerView creates a
 * holder before binding it.
 */
package com.quaravia.sim.UI.DataTransfer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiDataType.DataTransfer.TransferData

class TransferHistoryAdapter(private val list: List<TransferData>, private val isTopUpList: Boolean) : RecyclerView.Adapter<TransferHistoryAdapter.ListViewHolder>() {
    /**
     * lateinit, so it throws UninitializedPropertyAccessException if read before the first
     * onCreateViewHolder.
     */
    private lateinit var app: BirdieApplication
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val currentItem = list[position]

        // Both branches set visibility because recycled holders keep whatever the previous row
        // left.
        if (isTopUpList) {
            holder.midColumn.visibility = View.GONE
        } else {
            holder.midColumn.visibility = View.VISIBLE
        }

        holder.dateText.text = CommonTools.toCommonDateFormat(app, currentItem.createDate)
        holder.recipientText.text = currentItem.name
        // For example, 1536 gives 1.5, shown as "1.5GB", and 0 gives "0.0GB"; format uses the
        // default locale, so the decimal mark can be a comma.
        holder.amountText.text = "%.1f".format(currentItem.dataTransferred.toFloat() / 1024) + "GB"

        // Even positions get color_w and odd positions get color_s; both are set because holders
        // are reused.
        if (position % 2 == 0) {
            holder.historyBg.setBackgroundColor(ContextCompat.getColor(app, R.color.color_w))
        } else {
            holder.historyBg.setBackgroundColor(ContextCompat.getColor(app, R.color.color_s))
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val context = parent.context
        // Throws ClassCastException unless the RecyclerView's context is a BaseActivity.
        app = (context as BaseActivity).application as BirdieApplication
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_transfer_history_recycler_view, parent, false)
        return ListViewHolder(view)
    }

    inner class ListViewHolder(view: View): RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up once per holder and then reused on every bind.
         */
        internal var dateText = view.findViewById<TextView>(R.id.dateText)
        internal var recipientText = view.findViewById<TextView>(R.id.recipientText)
        internal var amountText = view.findViewById<TextView>(R.id.amountText)
        internal var historyBg = view.findViewById<LinearLayout>(R.id.historyBg)
        internal var midColumn = view.findViewById<RelativeLayout>(R.id.midColumn)
    }
}
