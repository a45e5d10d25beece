/*
 * Binds KnowMoreItem rows into a RecyclerView. Each row gets its item's background colour, plus a
 * description and a charge text in the app's language, both rendered from HTML through
 * CommonTools.fromHtml. The charge view is hidden whenever its text ends up empty. The application
 * object, needed for colours and the language, is taken from the parent's context when view
 * holders are created.
 */
package com.quaravia.sim.UI.Rewards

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

class KnowMoreAdapter(private val list: ArrayList<KnowMoreItem>) : RecyclerView.Adapter<KnowMoreAdapter.ListViewHolder>() {

    /**
     * Set in onCreateViewHolder, which RecyclerView calls before any bind, so onBindViewHolder can
     * read it. The parent context must be a BaseActivity, or the cast throws.
     */
    private lateinit var app: BirdieApplication

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val data = list[position]
        holder.itemBg.setBackgroundColor(ContextCompat.getColor(app, data.color))
        // The visibility set here is provisional, because the empty-text check below makes the
        // final choice. A title row with non-empty charge text therefore still shows it.
        if (data.isTitle) {
            holder.itemDesc.setTextColor(ContextCompat.getColor(app, R.color.color_b))
            holder.itemCharge.visibility = View.GONE
        } else {
            holder.itemDesc.setTextColor(ContextCompat.getColor(app, R.color.color_b))
            holder.itemCharge.visibility = View.VISIBLE
        }

        when (app.lang) {
            app.LANG_EN_HK -> {
                holder.itemDesc?.text = CommonTools.fromHtml(data.descEn)
                holder.itemCharge?.text = CommonTools.fromHtml(data.contentEn)
            }
            app.LANG_ZH_HK -> {
                holder.itemDesc?.text = CommonTools.fromHtml(data.descZh)
                holder.itemCharge?.text = CommonTools.fromHtml(data.contentZh)
            }
        }

        // The check runs on the rendered text, so HTML that renders to nothing also hides the
        // charge view.
        if (holder.itemCharge.text.toString() == "") {
            holder.itemCharge?.visibility = View.GONE
        } else {
            holder.itemCharge?.visibility = View.VISIBLE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        app = (parent.context as BaseActivity).application as BirdieApplication
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_know_more_recycler_view, parent, false)
        return ListViewHolder(view)
    }

    /**
     * Looks up the three views once per holder. The casts throw if
     * component_know_more_recycler_view lacks one of these ids or holds a view of another type.
     */
    inner class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        internal var itemDesc = view.findViewById(R.id.itemDesc) as TextView
        internal var itemCharge = view.findViewById(R.id.itemCharge) as TextView
        internal var itemBg = view.findViewById(R.id.itemBg) as LinearLayout

    }
}
