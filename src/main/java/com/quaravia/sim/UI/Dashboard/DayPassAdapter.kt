/*
 * Binds a list of day passes to recycler rows and reports row taps through DayPassAdapterCallback.
 * Each row shows a status line, a localized name, a formatted expiry date and a thumbnail loaded
 * with Glide. The row texts come from the application's localized resources, and the adapter picks
 * up the application when it creates its first view holder. Binding depends on that step having
 * run first.
 */
package com.quaravia.sim.UI.Dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.DayPass
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.util.Date

/**
 * The list is held by reference, so its size and items are read live by getItemCount and
 * onBindViewHolder.
 */
class DayPassAdapter(private val list: ArrayList<DayPass>, private val fragment: BaseFragment, private val callBack: DayPassAdapterCallback) : RecyclerView.Adapter<DayPassAdapter.ListViewHolder>() {
    /**
     * Assigned in onCreateViewHolder and read in onBindViewHolder, which RecyclerView only calls
     * after creating a holder.
     */
    private lateinit var app: BirdieApplication

    inner class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var dayPassItemTitle1: TextView = view.findViewById(R.id.dayPassItemTitle1)
        internal var dayPassItemTitle2: TextView = view.findViewById(R.id.dayPassItemTitle2)
        internal var dayPassItemLocation: TextView = view.findViewById(R.id.dayPassItemLocation)
        internal var dayPassItemDate: TextView = view.findViewById(R.id.dayPassItemDate)
        internal var dayPassItemImg: ImageView = view.findViewById(R.id.dayPassItemImg)
        /**
         * Nullable, so a layout without dayPassBg yields rows that do not respond to taps.
         */
        internal var dayPassBg: RelativeLayout? = view.findViewById(R.id.dayPassBg)
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val itemList = list[position]

        // Expiry takes precedence over the day count, so an expired pass shows the expired text in
        // grey whatever its day value.
        if (itemList.isExpired) {
            holder.dayPassItemTitle1.text = app.getTextByLang(R.array.dashboard_daypass_expired)
            holder.dayPassItemTitle1.setTextColor(ContextCompat.getColor(app, R.color.color_g3))
        }
        else if (itemList.day == 1) {
            holder.dayPassItemTitle1.text = app.getTextByLang(R.array.dashboard_day).replace("##1", "" + itemList.day)
            holder.dayPassItemTitle1.setTextColor(ContextCompat.getColor(app, R.color.color_o))
        }
        else {
            holder.dayPassItemTitle1.text = app.getTextByLang(R.array.dashboard_days).replace("##1", "" + itemList.day)
            holder.dayPassItemTitle1.setTextColor(ContextCompat.getColor(app, R.color.color_o))
        }

        ALog.d("checkDate", " "+itemList.expiryDate)
        val validUntilText = app.getTextByLang(R.array.dashboard_valid_until)
        // The expiry value is wrapped in a Date, formatted by CommonTools.utcToHkDateFormat and
        // prefixed with the localized "valid until" text and a space.
        holder.dayPassItemDate.text = validUntilText + " " + CommonTools.utcToHkDateFormat(app, Date(itemList.expiryDate))

        val lang = app.lang
        // Only English and Chinese Hong Kong set the name and image. The location text is cleared
        // in both branches.
        if (lang == app.LANG_EN_HK) {
        holder.dayPassItemTitle2.text = " "+itemList.nameEn
        holder.dayPassItemLocation.text = ""
            Glide.with(fragment.context)
                    .load(itemList.imageThumbnail)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.dayPassItemImg)
        }
        else if (lang == app.LANG_ZH_HK) {
            holder.dayPassItemTitle2.text = " "+itemList.nameZh
            holder.dayPassItemLocation.text = ""
            Glide.with(fragment.context)
                    .load(itemList.imageThumbnail)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.dayPassItemImg)
        }

        // A new listener is set on each bind, capturing the item at this position so a tap reports
        // the current item.
        holder.dayPassBg?.setOnClickListener { callBack.dayPassOnClick(itemList) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        // Throws ClassCastException unless the parent's context is a BaseActivity.
        app = (parent.context as BaseActivity).application as BirdieApplication
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.component_dashboard_international_recycler_view, parent, false)
        return ListViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
