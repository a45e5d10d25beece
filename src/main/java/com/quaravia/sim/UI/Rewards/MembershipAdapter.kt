/*
 * Shows a list of MembershipDetail rows in a RecyclerView, filling three text columns in the app's
 * current language over a colored background, with an optional arrow image. onCreateViewHolder
 * stores the application taken from the parent's context. onBindViewHolder reads that stored
 * application for colors and language, and RecyclerView creates a holder before binding it.
 */
package com.quaravia.sim.UI.Rewards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.R

class MembershipAdapter(private val list: ArrayList<MembershipDetail>) : RecyclerView.Adapter<MembershipAdapter.ListViewHolder>(){

    /**
     * Reading this before the first onCreateViewHolder call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var app: BirdieApplication

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val item = list[position]
        // item.color is passed to ContextCompat.getColor, so it must be a color resource id, not
        // an ARGB value.
        holder.bg.setBackgroundColor(ContextCompat.getColor(app, item.color))

            // Any non-empty col2Img shows the same fixed arrow, and the string's content is not
            // used. An empty string hides the image but keeps its space in the layout.
            if(item.col2Img != ""){
                // Both branches set visibility because a recycled holder keeps the visibility of
                // the row it showed before.
                holder.col2Img.setImageResource(R.mipmap.arrow_orange_down)
                holder.col2Img.visibility = View.VISIBLE
            }else{
                holder.col2Img.visibility = View.INVISIBLE
            }

            // Any other language value sets no text, so the row keeps whatever text its views
            // already held.
            when (app.lang) {
                app.LANG_EN_HK -> {
                    holder.col1Text.text = item.col1En
                    holder.col2Text.text = item.col2En
                    holder.col3Text.text = item.col3En
                }
                app.LANG_ZH_HK -> {
                    holder.col1Text.text = item.col1Zh
                    holder.col2Text.text = item.col2Zh
                    holder.col3Text.text = item.col3Zh
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        // This throws ClassCastException unless the parent's context is a BaseActivity.
        app = (parent.context as BaseActivity).application as BirdieApplication

            // The parent is passed for layout params with attachToRoot false, because RecyclerView
            // attaches the row itself.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.component_birdie_membership_recycler_view, parent, false)
            return ListViewHolder(view)

    }

    inner class ListViewHolder(view: View): RecyclerView.ViewHolder(view) {

        internal var bg = view.findViewById<LinearLayout>(R.id.bg)
        internal var col1Text = view.findViewById<TextView>(R.id.col1Text)
        internal var col2Text = view.findViewById<TextView>(R.id.col2Text)
        internal var col3Text = view.findViewById<TextView>(R.id.col3Text)
        internal var col2Img = view.findViewById<ImageView>(R.id.col2Img)
    }

}
