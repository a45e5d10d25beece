/*
 * Supplies a RecyclerView with image tiles built from a list of JSON objects, one tile per object
 * in list order. Each holder inflates the banner slider layout, rounds the image corners, loads
 * the object's "image" URL with Glide and, when tapped, passes the whole object to the optional
 * callback.
 */
package com.quaravia.sim.UI.Dashboard

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import org.json.JSONObject

class FiniteRecyclerAdapter(originalList: List<JSONObject>, private val callback: CommonCallback?, private val roundCorner: Double) : RecyclerView.Adapter<FiniteRecyclerAdapter.FiniteRecyclerViewHolder>() {
    /**
     * Starts as the constructor's list itself. updateList only swaps this reference, so a change
     * notification must follow before rows redraw.
     */
    private var newList : List<JSONObject> = originalList

    override fun getItemCount(): Int = newList.size

    fun updateList(list: List<JSONObject>){
        newList = list
    }

    override fun onBindViewHolder(holder: FiniteRecyclerViewHolder, position: Int) {
        val string = newList[position]
        holder.bind(string, callback, roundCorner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FiniteRecyclerViewHolder {
        return FiniteRecyclerViewHolder.from(parent)
    }

    class FiniteRecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(imagePath: JSONObject, callback: CommonCallback?, roundCorner: Double){
            itemView.findViewById<ImageView>(R.id.imageView).let {
                // The background must be a GradientDrawable or the cast below throws;
                // clipToOutline makes the image follow that rounded outline.
                it.clipToOutline = true
                (it.background as GradientDrawable).cornerRadius = roundCorner.toFloat()

                // optString does not throw when "image" is missing. DiskCacheStrategy.ALL keeps
                // both the source and the transformed image on disk.
                Glide.with(itemView.context).load(imagePath.optString("image") ?: "")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(it)

                it.setOnClickListener {
                    callback?.onSuccess(imagePath)
                }
            }

        }

        companion object {
            fun from(parent: ViewGroup): FiniteRecyclerViewHolder {
                return FiniteRecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.component_banner_slider_view2, parent, false))
            }
        }
    }

}
