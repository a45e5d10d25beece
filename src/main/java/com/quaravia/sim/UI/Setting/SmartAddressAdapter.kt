/*
 * Lists JSONObject suggestions in a RecyclerView, each row showing its "word" field as HTML.
 * Tapping a row hands that row's "value" string to SmartAddressAdapterCallback.onClicked. The
 * adapter reads the caller's list directly rather than a copy.
 */
package com.quaravia.sim.UI.Setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.R
import org.json.JSONObject

class SmartAddressAdapter(private val list: ArrayList<JSONObject>, private val callBack: SmartAddressAdapterCallback) : RecyclerView.Adapter<SmartAddressAdapter.ListViewHolder>() {


    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {


        // Missing keys fall back to an empty string through optString.
        val obj = list[position]
        holder.address.text=CommonTools.fromHtml(obj.optString("word", ""))

        // The listener captures this row's obj, so a recycled holder rebinds to the new row's
        // value.
        holder.addressBtn.setOnClickListener {
            ALog.d("SmartAddressAdapter", "setOnClickListener: $position")
            val s = obj.optString("value", "")
            callBack.onClicked(s)

        }


    }

    override fun getItemCount(): Int {

        // Reads the caller's list directly, so changes to it need a notify call to show.
        return list.size //number of items in dataset

    }

    private lateinit var app: BirdieApplication

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {

        // Throws ClassCastException unless the RecyclerView's context is a BaseActivity.
        app = (parent.context as BaseActivity).application as BirdieApplication

        // create a new view
        val v = LayoutInflater.from(parent
                .context).inflate(R.layout.component_smart_address_recycler_view, (parent as ViewGroup), false)


        return ListViewHolder(view = v)

    }


    inner class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var address: TextView = view.findViewById(R.id.address)
        internal var addressBtn: RelativeLayout = view.findViewById(R.id.addressBtn)

    }
}
