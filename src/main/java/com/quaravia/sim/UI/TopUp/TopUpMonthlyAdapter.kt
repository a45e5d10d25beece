/*
 * Binds monthly top-up plans into RecyclerView rows and reports taps through
 * TopUpMonthlyAdapterCallback. Collapsed, it shows only two rows: the first plan, and at position
 * 1 a row that asks the callback to expand the list. Expanded, it shows the plans, leaving out the
 * last entry unless nextSubscribedMonthly is set, in which case the last row becomes a deselect
 * option. onCreateViewHolder stores the application that onBindViewHolder later reads for language
 * and colors, so a holder must be created before any binding.
 */
package com.quaravia.sim.UI.TopUp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.PlanInfo

/**
 * expandAll and nextSubscribedMonthly are read-only, so switching mode means building a new
 * adapter.
 */
class TopUpMonthlyAdapter(private val planList: List<PlanInfo>, private  val callBack: TopUpMonthlyAdapterCallback, private val expandAll:Boolean, private val nextSubscribedMonthly:Boolean):RecyclerView.Adapter<TopUpMonthlyAdapter.GridViewHolder>() {

    /**
     * Assigned in onCreateViewHolder; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var app: BirdieApplication

    /**
     * Plan codes compared with dataTopUp to pick the hot badge and the star.
     */
    private val DISCOUNT_BOLTON_5GB50 = "NB005"
    private val DISCOUNT_BOLTON_6GB50 = "NB006"

    /**
     * With four plans, expanded and subscribed gives 4 rows; expanded and not subscribed gives 3,
     * hiding the last entry; collapsed always gives 2, so planList needs at least two entries.
     */
    override fun getItemCount(): Int {
        if(expandAll){
            if(nextSubscribedMonthly){
                return planList.size
            }else
            {
                return planList.size-1
            }
        }

        return 2
    }

    override fun onBindViewHolder(holder: TopUpMonthlyAdapter.GridViewHolder, position: Int) {

        val planInfo = planList[position]

        if(planInfo.dataTopUp.equals(DISCOUNT_BOLTON_5GB50)){
            // Position 1 while collapsed is the expand row, so no badge shows there even for a
            // discounted plan.
            if(!expandAll && position == 1){
                holder.hotImg.visibility = View.GONE
            }else{
                holder.hotImg.visibility = View.VISIBLE
            }

            // NB005 gets the badge without a star, while NB006 gets both.
            holder.planStar.visibility = View.GONE
        }else if(planInfo.dataTopUp.equals(DISCOUNT_BOLTON_6GB50)){
            if(!expandAll && position == 1){
                holder.hotImg.visibility = View.GONE
            }else{
                holder.hotImg.visibility = View.VISIBLE
            }
            holder.planStar.visibility = View.VISIBLE
        }else{
            holder.hotImg.visibility = View.GONE
            holder.planStar.visibility = View.GONE
        }

        // Recycled holders may still carry dimmed colors from an unavailable plan, so the discount
        // views are hidden and the star and title colors are restored from the values saved when
        // the holder was built.
        holder.planDescDiscountText.isVisible = false
        holder.planDescDiscountCross.isVisible = false
        holder.planTitleDiscountText.isVisible = false
        holder.planTitleDiscountCross.isVisible = false
        holder.planStar.setTextColor(holder.planStarColors)
        holder.planTitleDiscountText.setTextColor(holder.planTitleDiscountColors)

        if(!expandAll && position == 1){
            holder.planSizeText.isVisible = false
            holder.planDescText.text = app.getTextByLang(R.array.top_up_other_options)
            holder.choiceBtn.setOnClickListener {
                callBack.onExpandLayout()
            }
        }else{
            holder.planSizeText.isVisible = true

            // Only these two languages set the texts; any other value leaves whatever the recycled
            // row last showed.
            if(app.lang == app.LANG_ZH_HK){
                holder.planSizeText.text = planInfo.titleZh
                holder.planDescText.text = planInfo.descZh
            }else if(app.lang == app.LANG_EN_HK){
                holder.planSizeText.text = planInfo.titleEn
                holder.planDescText.text = planInfo.descEn
            }

            if(planInfo.isChosen){
                holder.chosenBg.setBackgroundResource(R.drawable.btn_y_bg)
            }else{
                holder.chosenBg.setBackgroundResource(R.drawable.btn_g3_bg)
            }

            // Current-plan text uses the light color because its background is set to btn_o_bg
            // further down.
            if(planInfo.isCurrentPlan){
                holder.planSizeText.setTextColor(ContextCompat.getColor(app, R.color.color_w))
                holder.planDescText.setTextColor(ContextCompat.getColor(app, R.color.color_w))
            }else{
                holder.planSizeText.setTextColor(ContextCompat.getColor(app, R.color.color_o))
                holder.planDescText.setTextColor(ContextCompat.getColor(app, R.color.color_g2))
            }

            if(planInfo.isAvailable){
                holder.choiceBtn.setOnClickListener {
                    callBack.onItemChosen(position, expandAll)
                }
            }else {
                // An empty listener replaces any listener left from a recycled row, so unavailable
                // plans ignore taps.
                holder.choiceBtn.setOnClickListener {

                }
                holder.planTitleDiscountText.setTextColor(ContextCompat.getColor(app, R.color.topup_dim_orange))
                holder.planSizeText.setTextColor(ContextCompat.getColor(app, R.color.topup_dim_orange))
                holder.planStar.setTextColor(ContextCompat.getColor(app, R.color.topup_dim_orange))
                holder.planDescDiscountText.setTextColor(ContextCompat.getColor(app, R.color.topup_dim_gray))
                holder.planTitleDiscountCross.setBackgroundColor(ContextCompat.getColor(app, R.color.topup_dim_gray))
                holder.planDescDiscountCross.setBackgroundColor(ContextCompat.getColor(app, R.color.topup_dim_gray))
            }

        }

        // Last row offers deselecting the next month's subscription
        if(nextSubscribedMonthly && position == planList.size-1){
            holder.hotImg.isVisible = false
            holder.planSizeText.isVisible = false
            holder.planDescText.text = app.getTextByLang(R.array.top_up_deselect_option)

            if(planInfo.isChosen){
                holder.chosenBg.setBackgroundResource(R.drawable.btn_y_bg)
            }else{
                holder.chosenBg.setBackgroundResource(R.drawable.btn_g3_bg)
            }

            holder.choiceBtn.setOnClickListener {
                callBack.onItemChosen(position, expandAll)
            }
        }

        // Background precedence: current plan first, then the expand row, then the deselect row,
        // then availability; each early return stops the later cases.
        if(planInfo.isCurrentPlan){
            holder.monthlyChosenBg?.setBackgroundResource(R.drawable.btn_o_bg)
            return
        }

        if(!expandAll && position == 1){
            holder.monthlyChosenBg?.setBackgroundResource(R.drawable.btn_white_bg)
            return
        }

        if(nextSubscribedMonthly && position == planList.size-1){
            holder.monthlyChosenBg?.setBackgroundResource(R.drawable.btn_white_bg)
            return
        }

        if(planInfo.isAvailable){
            holder.monthlyChosenBg?.setBackgroundResource(R.drawable.btn_white_bg)
        }else {
            holder.monthlyChosenBg?.setBackgroundResource(R.drawable.btn_g3_bg)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {

        // Assumes the parent's context is a BaseActivity; the cast throws otherwise.
        app = (parent.context as BaseActivity).application as BirdieApplication

        val view : View = LayoutInflater.from(parent.context).inflate(R.layout.component_top_up_monthly_recycler_view,parent, false)

        return GridViewHolder(view)
    }


    inner class GridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var choiceBtn: RelativeLayout = view.findViewById(R.id.choiceBtn)
        internal var chosenBg: RelativeLayout = view.findViewById(R.id.chosenBg)
        /**
         * Nullable, so every update to it goes through a safe call and is skipped when it is null.
         */
        internal var monthlyChosenBg: RelativeLayout? = view.findViewById(R.id.monthlyChosenBg)
        internal var hotImg : ImageView = view.findViewById(R.id.hotImg)
        internal var planSizeText: TextView = view.findViewById(R.id.planSizeText)
        internal var planStar : TextView = view.findViewById(R.id.planStar)
        internal var planDescText : TextView = view.findViewById(R.id.planDescText)
        internal var planTitleDiscountText : TextView = view.findViewById(R.id.planTitleDiscountText)
        internal var planTitleDiscountCross : View = view.findViewById(R.id.planTitleDiscountCross)
        internal var planDescDiscountText : TextView = view.findViewById(R.id.planDescDiscountText)
        internal var planDescDiscountCross : View = view.findViewById(R.id.planDescDiscountCross)
        /**
         * Captured once, before any binding changes them, so onBindViewHolder can undo the dimmed
         * colors.
         */
        internal val planStarColors = planStar.textColors
        internal val planTitleDiscountColors = planTitleDiscountText.textColors
    }
}
