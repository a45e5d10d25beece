/*
 * Gives a RecyclerView the same kind of image tiles as the finite adapter, but pads the list with
 * one wrapped item at each end. Holders inflate the banner slider layout, round the image corners,
 * load the object's "image" URL through Glide and report taps to the optional callback, passing
 * the whole object.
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

class InfiniteRecyclerAdapter(originalList: List<JSONObject>, private val callback: CommonCallback?, private val roundCorner: Double) : RecyclerView.Adapter<InfiniteRecyclerAdapter.InfiniteRecyclerViewHolder>() {
    /**
     * Always the caller's list plus two padding items, so getItemCount is two more than the input
     * size.
     */
    private var newList : List<JSONObject>

    init {
        // The list must not be empty, because last() and first() throw on an empty list. For [A,
        // B, C] this builds [C, A, B, C, A], and a single [A] becomes [A, A, A].
        newList = listOf(originalList.last()) + originalList + listOf(originalList.first())
    }

    override fun getItemCount(): Int = newList.size

    fun updateList(list: List<JSONObject>){
        // Applies the same padding. Only the reference changes, so the caller must notify the
        // adapter afterwards.
        newList = listOf(list.last()) + list + listOf(list.first())
    }

    override fun onBindViewHolder(holder: InfiniteRecyclerViewHolder, position: Int) {
        val string = newList[position]
        holder.bind(string, callback, roundCorner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfiniteRecyclerViewHolder {
        return InfiniteRecyclerViewHolder.from(parent)
    }

    class InfiniteRecyclerViewHolder (view: View) : RecyclerView.ViewHolder(view) {
        fun bind(imagePath: JSONObject, callback: CommonCallback?, roundCorner: Double){
            itemView.findViewById<ImageView>(R.id.imageView).let {
                // clipToOutline trims the image to the rounded background, whose cast throws if it
                // is not a GradientDrawable.
                it.clipToOutline = true
                (it.background as GradientDrawable).cornerRadius = roundCorner.toFloat()

                Glide.with(itemView.context).load(imagePath.optString("image") ?: "")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(it)

                it.setOnClickListener {
                    callback?.onSuccess(imagePath)
                }
            }

        }

        companion object {
            fun from(parent: ViewGroup): InfiniteRecyclerViewHolder {
                return InfiniteRecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.component_banner_slider_view2, parent, false))
            }
        }
    }

}
