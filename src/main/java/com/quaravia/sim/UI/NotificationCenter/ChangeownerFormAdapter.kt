/*
 * Shows a list of ChangeownershipForm entries in a RecyclerView, one row per entry. Each row's
 * title is the start of the entry's date_create, and a divider appears above every row but the
 * first. Tapping a row's btn image passes that row's index to the ChangeownerFormAdapterCallback.
 */
package com.quaravia.sim.UI.NotificationCenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.ChangeownershipForm

class ChangeownerFormAdapter(private val f: BaseFragment,
                             private val infoList: ArrayList<ChangeownershipForm>,
                             private val callBack: ChangeownerFormAdapterCallback) : RecyclerView.Adapter<ChangeownerFormAdapter.ListViewHolder>() {

    private lateinit var app: BirdieApplication

    override fun getItemCount(): Int {
        return infoList.size
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        // date_create must have at least 10 characters, because the title takes its first 10 and a
        // shorter string makes subSequence throw.
        val info = infoList[position]

        // Both branches set the visibility because a recycled holder keeps whatever state its
        // previous row left behind.
        if (position == 0) {
            holder.divider?.visibility = View.GONE
        } else {
            holder.divider?.visibility = View.VISIBLE
        }

        // Show only the date part (yyyy-MM-dd) of the creation timestamp
        holder.title?.text = info.date_create.subSequence(0,10)


        // The index is fixed when the row is bound, so changes to infoList must be followed by a
        // rebind for clicks to report current indices.
        holder.btn?.setOnClickListener {
            callBack.onClick(position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        // The parent's context must be a BaseActivity whose application is a BirdieApplication, or
        // these casts throw.
        app = (parent.context as BaseActivity).application as BirdieApplication


        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.component_changeowner_form_recycler_view, parent, false)
        return ListViewHolder(itemView)
    }

    inner class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        internal var title: TextView? = null
        internal var btn: ImageView? = null
        internal var divider: View? = null


        init {
            title = view.findViewById(R.id.title)
            btn = view.findViewById(R.id.btn)
            divider = view.findViewById(R.id.divider)
        }


    }

}
