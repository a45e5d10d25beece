/*
 * Lists top-up plans in a RecyclerView, either all of them or collapsed into two rows, where the
 * second row is an "other options" entry that asks the callback to expand. Each bind first resets
 * the recycled row. It then fills the title and description for the app language, highlights
 * chosen plans and sends taps to the callback only for available plans. The application object is
 * read in onCreateViewHolder, which has to run before binding.
 */
package com.quaravia.sim.UI.TopUp

import android.graphics.drawable.Drawable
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
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.PlanInfo

import java.util.ArrayList

class TopUpNowAdapter(private val planList: ArrayList<PlanInfo>, private val callBack: TopUpNowAdapterCallback, private val expandAll: Boolean):
    RecyclerView.Adapter<TopUpNowAdapter.GridViewHolder>() {

    /**
     * Set in onCreateViewHolder, which RecyclerView calls before binding that holder, so
     * onBindViewHolder can read the language and strings from it.
     */
    private lateinit var app: BirdieApplication
    private val DISCOUNT_TOPUP_5GB50 = "TA005"

    override fun getItemCount(): Int {
        // Collapsed mode always reports two rows, the first plan and the "other options" row,
        // whatever the list size.
        if(expandAll) {
            return planList.size
        } else {
            return 2
        }
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {

        val planInfo = planList[position]

        // Holders are recycled, so the badges and the chosen background are reset on every bind
        // before this plan's state is applied.
        holder.hotImg.visibility = View.GONE
        holder.planDescDiscountText.visibility= View.GONE
        holder.planDescDiscountCross.visibility= View.GONE
        holder.chosenBg.background = holder.defaultChosenBg
        // In collapsed mode the second row stands for the rest of the list; it still reads
        // planList[1], but only for its availability.
        if(!expandAll && position == 1) {
            holder.planSizeText.visibility = View.GONE
            holder.planDescText.text = app.getTextByLang(R.array.top_up_other_options)
            if(planInfo.isAvailable) {
                holder.choiceBtn.setOnClickListener {
                    callBack.onExpandLayout()
                }
            } else {
                // An empty listener replaces any listener left from an earlier bind, so tapping an
                // unavailable row does nothing.
                holder.choiceBtn.setOnClickListener {

                }
            }
        } else {
            holder.planSizeText.visibility = View.VISIBLE
            // Title and description come from the field pair that matches the app language.
            if (app.lang == app.LANG_ZH_HK) {
                holder.planSizeText.text = planInfo.titleZh
                holder.planDescText.text = planInfo.descZh

            } else if (app.lang == app.LANG_EN_HK) {
                holder.planSizeText.text = planInfo.titleEn
                holder.planDescText.text = planInfo.descEn
            }
            if(planInfo.isChosen) {
                holder.chosenBg.setBackgroundResource(R.drawable.btn_y_bg)
            }
            if(planInfo.isAvailable) {
                holder.choiceBtn.setOnClickListener {
                    // The callback receives the adapter position together with the current mode.
                    callBack.onItemChosen(position, expandAll)
                }
            } else {
                holder.choiceBtn.setOnClickListener {

                }
            }
        }

        // The inner background marks availability: btn_white_bg for available plans, btn_g3_bg
        // otherwise.
        if(planInfo.isAvailable) {
            holder.innerBg.setBackgroundResource(R.drawable.btn_white_bg)
        } else {
            holder.innerBg.setBackgroundResource(R.drawable.btn_g3_bg)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        // The cast requires the parent's context to be a BaseActivity.
        app = (parent.context as BaseActivity).application as BirdieApplication
        return GridViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.component_top_up_now_recycler_view, parent, false)
        )
    }


    inner class GridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var choiceBtn: RelativeLayout = view.findViewById(R.id.choiceBtn)
        internal var chosenBg: RelativeLayout = view.findViewById(R.id.chosenBg)
        /**
         * Captured from the inflated layout before any bind changes it, so onBindViewHolder can
         * undo the chosen highlight.
         */
        internal val defaultChosenBg: Drawable? = chosenBg.background
        internal var hotImg: ImageView = view.findViewById(R.id.hotImg)
        internal var planSizeText: TextView = view.findViewById(R.id.planSizeText)
        internal var planDescText: TextView = view.findViewById(R.id.planDescText)
        internal var planDescDiscountText: TextView = view.findViewById(R.id.planDescDiscountText)
        internal var planDescDiscountCross: View = view.findViewById(R.id.planDescDiscountCross)
        internal var innerBg: RelativeLayout = view.findViewById(R.id.innerBg)
    }

}
