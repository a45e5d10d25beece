/*
 * Shows a flat list of DistrictItem rows in a RecyclerView, where each row is either a section
 * heading or a selectable district with a radio image. onCreateViewHolder inflates a row and
 * captures the application, and onBindViewHolder reads its lang value to pick the English or
 * Chinese name. Taps on district rows go to the DistrictCallback as a list position. The adapter
 * keeps no selection state of its own, so the owner must update isSelected in the list and request
 * a rebind.
 */
package com.quaravia.sim.UI.Setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.R

class DistrictAdapter : RecyclerView.Adapter<DistrictAdapter.ListViewHolder> {

    private val list: List<DistrictItem>
    private val callback: DistrictCallback
    /**
     * Assigned in onCreateViewHolder and read in onBindViewHolder. RecyclerView creates a holder
     * before binding it, so this is set before its first use.
     */
    private lateinit var app: BirdieApplication

    constructor(list: List<DistrictItem>, callback: DistrictCallback) {
        this.list = list
        this.callback = callback
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: DistrictAdapter.ListViewHolder, position: Int) {
        val item = list[position]
        // Row views are recycled between headings and districts, so each branch sets the
        // visibility of all three views instead of relying on the layout defaults.
        when (item.isTitle) {
            true -> {
                holder.titleText.visibility = View.VISIBLE
                holder.districtText.visibility = View.GONE
                holder.selectedImg.visibility = View.GONE
                when (app.lang) {
                    app.LANG_EN_HK -> {
                        holder.titleText.text = item.nameEn
                    }
                    app.LANG_ZH_HK -> {
                        holder.titleText.text = item.nameZh
                    }
                }
                // Heading rows install an empty listener so that a recycled view which last showed
                // a district stops reporting clicks.
                holder.districtRow.setOnClickListener {
                }
            }
            else -> {
                holder.titleText.visibility = View.GONE
                holder.districtText.visibility = View.VISIBLE
                holder.selectedImg.visibility = View.VISIBLE
                when (app.lang) {
                    app.LANG_EN_HK -> {
                        holder.districtText.text = item.nameEn
                    }
                    app.LANG_ZH_HK -> {
                        holder.districtText.text = item.nameZh
                    }
                }
                when(item.isSelected){
                    true -> {
                        holder.selectedImg.setImageResource(R.mipmap.button_radio_selected)
                    }
                    else -> {
                        holder.selectedImg.setImageResource(R.mipmap.button_radio_blank)
                    }
                }
                holder.districtRow.setOnClickListener {
                    // Reports the position captured at bind time, so tapping the third row calls
                    // onClick(2).
                    callback.onClick(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DistrictAdapter.ListViewHolder {
        // The parent's context must be a BaseActivity whose application is a BirdieApplication;
        // otherwise the cast throws ClassCastException.
        this.app = (parent.context as BaseActivity).application as BirdieApplication
        return ListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.component_district_recycler_view, parent, false))
    }

    inner class ListViewHolder : RecyclerView.ViewHolder {
        internal var titleText: TextView
        internal var districtText: TextView
        internal var selectedImg: ImageView
        internal var districtRow: RelativeLayout

        constructor(view: View): super(view) {
            // The four views are looked up once per holder and reused on every rebind.
            titleText = itemView.findViewById(R.id.titleText) as TextView
            districtText = itemView.findViewById(R.id.districtText) as TextView
            selectedImg = itemView.findViewById(R.id.selectedImg) as ImageView
            districtRow = itemView.findViewById(R.id.districtRow) as RelativeLayout
        }
    }
}
