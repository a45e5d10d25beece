/*
 * Binds a list of ChargeItem to RecyclerView rows, one row per item. onCreateViewHolder captures
 * the BirdieApplication that onBindViewHolder needs for text and language. Binding therefore
 * relies on at least one holder having been created first. Each row shows a formatted charge and a
 * description in the current language.
 */
package com.quaravia.sim.UI.Billing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiDataType.Bill.ChargeItem

class BillAdapter(private val list: ArrayList<ChargeItem>) : RecyclerView.Adapter<BillAdapter.ListViewHolder>()  {

    private lateinit var app : BirdieApplication

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val item = this.list[position]
        // The amount is inserted into the bill_amount template at "##1". For example, a template
        // "$##1" with an amount rendered "-20" gives "$-20".
        var item_value = app.getTextByLang(R.array.bill_amount).replace("##1", CommonTools.numberFormat(item.charge.toFloat()) , false)
        //Add CR for negative amount
        if(item_value.contains("-")){
            // Every "-" in the text is removed, including any in the template itself. For example,
            // "$-20" becomes "$20CR".
            item_value = item_value.replace("-", "", false) + "CR"
        }
        holder.itemCharge?.text = item_value

        //Show the description in the current language
        val nowLang  = app.lang
        // A language matching neither constant leaves the description unset for this bind.
        if(nowLang == app.LANG_EN_HK){
            holder.itemDesc?.text = item.descEn
        }else if(nowLang == app.LANG_ZH_HK){
            holder.itemDesc?.text = item.descZh
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        // The host activity must be a BaseActivity, otherwise this cast throws.
        app = (parent.context as BaseActivity).application as BirdieApplication

        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.component_bill_recycler_view, parent, false)

        return ListViewHolder(itemView)
    }


    inner class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var itemDesc: TextView? = itemView.findViewById(R.id.itemDesc)
        internal var itemCharge: TextView? = itemView.findViewById(R.id.itemCharge)
    }
}
