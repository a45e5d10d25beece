/*
 * Shows a list of ContactInfo items in a RecyclerView, with one row per item. Each row shows the
 * contact's image, name and phone number. Tapping a row's select button passes that contact to the
 * supplied callback. ListViewHolder caches the row's views, so binding does not look them up
 * again.
 */
package com.quaravia.sim.UI.DataTransfer

import android.net.Uri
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
import com.quaravia.sim.birdieNetwork.ApiDataType.DataTransfer.ContactInfo

/**
 * The list is read by reference at each bind, so later changes show only after the adapter is
 * notified.
 */
class ContactListAdapter(private val list: ArrayList<ContactInfo>, private val callBack: ContactListAdapterCallback) : RecyclerView.Adapter<ContactListAdapter.ListViewHolder>() {

    /**
     * Assigned on every onCreateViewHolder call and null until the first row is created.
     */
    private var app: BirdieApplication? = null
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val dispList: ContactInfo = list[position]

        // Rows are recycled, so both branches must set an image; otherwise a reused row would keep
        // the previous contact's photo.
        if(dispList.imgUri != null){
            holder.contactImg.setImageURI(Uri.parse(dispList.imgUri))
        }else{
            holder.contactImg.setImageResource(R.mipmap.icon_phonebook_contact)
        }
        holder.contactName.text = dispList.name
        holder.contactNumber.text = dispList.phone
        // The listener is replaced on each bind and captures the contact bound at that moment.
        holder.selectContactBtn.setOnClickListener {
            callBack.onClicked(dispList)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        // Assumes the RecyclerView sits in a BaseActivity; any other context type throws
        // ClassCastException.
        app = (parent.context as BaseActivity).application as BirdieApplication;
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_contact_list_recycler_view, parent, false)
        return ListViewHolder(view)
    }

    inner class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var contactImg: ImageView = view.findViewById(R.id.contactImg) as ImageView
        internal var contactName: TextView = view.findViewById(R.id.contactName) as TextView
        internal var contactNumber: TextView = view.findViewById(R.id.contactNumber) as TextView
        internal var selectContactBtn: RelativeLayout = view.findViewById(R.id.selectContactBtn) as RelativeLayout
    }

}
