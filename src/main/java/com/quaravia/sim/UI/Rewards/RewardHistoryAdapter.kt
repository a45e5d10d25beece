/*
 * Fills each reward-history row with the entry's date, a localized label for its type code, the
 * amount and balance inside a localized unit template, and an alternating background colour. The
 * application object is captured in onCreateViewHolder and read by every bind, so binding relies
 * on RecyclerView creating a holder before it binds one.
 */
package com.quaravia.sim.UI.Rewards

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiDataType.Rewards.RewardsHistory

/**
 * The adapter only reads this list, so item count and positions follow it directly.
 */
class RewardHistoryAdapter(private val list: List<RewardsHistory>) :
    RecyclerView.Adapter<RewardHistoryAdapter.ListViewHolder>() {
    /**
     * Assigned on each onCreateViewHolder from the parent's activity; onBindViewHolder reads it
     * unchecked, so it must already be set.
     */
    private lateinit var app: BirdieApplication

    /**
     * Server type codes are compared exactly and case-sensitively in onBindViewHolder's when; any
     * code not listed here gets an empty label.
     */
    private val MGMPREBALANCE = "MGMPREBALANCE"     // 支持MGM核對審核日結算
    private val REFERRALCASHADD = "REFERRALCASHADD" // 邀請金
    private val FORUMCASHADD = "FORUMCASHADD"       // 社區管理金
    private val MGMCASHOUT = "MGMCASHOUT"           // 轉帳成功
    private val MGMCASHOUTFAIL = "MGMCASHOUTFAIL"   // 轉帳失敗

    inner class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var dateText: TextView = view.findViewById(R.id.dateText)
        internal var typeText: TextView = view.findViewById(R.id.typeText)
        internal var amountText: TextView = view.findViewById(R.id.amountText)
        internal var balanceText: TextView = view.findViewById(R.id.balanceText)
        internal var historyBg: LinearLayout = view.findViewById(R.id.historyBg)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ListViewHolder, @SuppressLint("RecyclerView") position: Int) {
        list[position].let {
            holder.dateText.text =
                CommonTools.dobToCommonDateFormat(app, it.dateCreate)

            // Every branch writes typeText, including else, so a recycled row never keeps the
            // previous entry's label.
            when (it.type) {
                MGMPREBALANCE -> {
                    holder?.typeText?.text =
                        app.getTextByLang(R.array.reward_history_val_balance)
                }
                REFERRALCASHADD -> {
                    holder?.typeText?.text =
                        app.getTextByLang(R.array.reward_history_val_bgb)
                }
                FORUMCASHADD -> {
                    holder?.typeText?.text =
                        app.getTextByLang(R.array.reward_history_val_bhb)
                }
                MGMCASHOUT -> {
                    holder?.typeText?.text =
                        app.getTextByLang(R.array.reward_history_val_success)
                }
                MGMCASHOUTFAIL -> {
                    holder?.typeText?.text =
                        app.getTextByLang(R.array.reward_history_val_fail)
                }
                else -> {
                    holder?.typeText?.text = ""
                }
            }

            // Every "##1" in the unit template is replaced, case-sensitively, by the amount
            // converted to Float and formatted; the balance below reuses the same template.
            holder.amountText.text =
                app.getTextByLang(R.array.reward_history_unit).replace(
                    "##1",
                    CommonTools.numberFormat(
                        it.amount.toFloat()
                    ),
                    false
                )

            holder.balanceText.text =
                app.getTextByLang(R.array.reward_history_unit).replace(
                    "##1",
                    CommonTools.numberFormat(
                        it.balance.toFloat()
                    ),
                    false
                )

            // Zero-based parity stripes the list: positions 0, 2, 4 get color_w and 1, 3, 5 get
            // color_s. Both branches set a colour, so recycled rows carry no stale stripe.
            if (position % 2 == 0) {
                holder?.historyBg?.setBackgroundColor(
                    ContextCompat.getColor(app, R.color.color_w)
                )
            } else {
                holder?.historyBg?.setBackgroundColor(
                    ContextCompat.getColor(app, R.color.color_s)
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val context: Context = parent.context
        // Throws ClassCastException if the parent's context is not a BaseActivity or its
        // application is not a BirdieApplication.
        app = (context as BaseActivity).application as BirdieApplication

        // attachToRoot is false because RecyclerView attaches row views itself.
        return ListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.component_reward_history_recycler_view, parent, false)
        )
    }
}
