/*
 * Shows a flat list of items in a RecyclerView, each as either a heading row or a selectable row
 * with a radio image. Text comes from the English or Chinese name, chosen by the application's
 * language setting. onCreateViewHolder stores the application reference that onBindViewHolder
 * later reads. A tap on a selectable row passes its list position to the callback. The adapter
 * only reads isSelected; changing which row is selected happens outside it.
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

class UserTitleAdapter(private val list: List<UserTitleItem>, private val callback: UserTitleCallback) : RecyclerView.Adapter<UserTitleAdapter.ListViewHolder>() {
    /**
     * Assigned in onCreateViewHolder, so reading it before any holder has been created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var app: BirdieApplication

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val item = list.get(position)

        if(item.isTitle) {
            holder.titleText.visibility = View.VISIBLE
            holder.userTitleText.visibility = View.GONE
            holder.selectedImg.visibility = View.GONE

            // When lang matches neither constant, the text is not set in this call.
            val lang = app.lang
            if(lang == app.LANG_EN_HK) {
                holder.titleText.text = item.nameEn
            } else if(lang == app.LANG_ZH_HK) {
                holder.titleText.text = item.nameZh
            }
            // The empty listener replaces one left over from when this recycled holder showed a
            // selectable row, so tapping a heading does nothing.
            holder.userTitleRow.setOnClickListener {}
        } else {
            holder.titleText.visibility = View.GONE
            holder.userTitleText.visibility = View.VISIBLE
            holder.selectedImg.visibility = View.VISIBLE
            val lang = app.lang
            if(lang == app.LANG_EN_HK) {
                holder.userTitleText.text = item.nameEn
            } else if(lang == app.LANG_ZH_HK) {
                holder.userTitleText.text = item.nameZh
            }

            if(item.isSelected) {
                holder.selectedImg.setImageResource(R.mipmap.button_radio_selected)
            } else {
                holder.selectedImg.setImageResource(R.mipmap.button_radio_blank)
            }
            // The position is captured at bind time, and the callback receives it as an index into
            // list.
            holder.userTitleRow.setOnClickListener { callback.onClick(position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        // The cast throws ClassCastException unless the parent's context is a BaseActivity.
        app = (parent.context as BaseActivity).application as BirdieApplication
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.component_usertitle_recycler_view, parent, false)
        return ListViewHolder(v)
    }

    inner class ListViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        internal var titleText: TextView = v.findViewById(R.id.titleText)
        internal var userTitleText: TextView = v.findViewById(R.id.userTitleText)
        internal var selectedImg: ImageView = v.findViewById(R.id.selectedImg)
        internal var userTitleRow: RelativeLayout = v.findViewById(R.id.userTitleRow)
    }
}
