/*
 * Shows a list of notifications in a RecyclerView, using either a normal or a promotion row layout
 * depending on each item's type. onCreateViewHolder inflates the layout for the view type and
 * stores the application object for localized text. onBindViewHolder then fills both the normal
 * and the promo view references on every holder. Only the views present in the inflated layout are
 * non-null, so the `?.` calls act on one set and skip the other. Row taps and delete taps are
 * passed to the NotificationAdapterCallback with the bound position.
 */
package com.quaravia.sim.UI.NotificationCenter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.birdieNetwork.ApiDataType.Notification.NotificationInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class NotificationAdapter(private val f: BaseFragment, private val infoList: ArrayList<NotificationInfo>, private val callBack: NotificationAdapterCallback) :
        RecyclerView.Adapter<NotificationAdapter.ListViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder. Any code
     * other than NORMAL inflates the promotion layout.
     */
    private var NORMAL: Int = 0
    private val PROMOTION: Int = 1
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder. RecyclerView creates a holder before
     * binding it, so this is initialized by the time it is read.
     */
    private lateinit var app: BirdieApplication

    override fun getItemCount(): Int {
        return infoList.size
    }

    /**
     * Only the exact string "promotion" selects the promotion layout. Any other value, including
     * an empty string, gets the normal layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (infoList[position].type == "promotion") {
            PROMOTION
        } else {
            NORMAL
        }
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val info = infoList[position]

        // Maps the icon key to a drawable, and an unknown or empty key falls back to the system
        // icon. Each image is set on both view sets, and the `?.` skips whichever set this layout
        // lacks.
        when (info.icon) {
            "present" -> {
                holder.typeImg?.setImageResource(R.mipmap.notification_icon_promo)
                holder.promoTypeImg?.setImageResource(R.mipmap.notification_icon_promo)
            }
            "mgm" -> {
                holder.typeImg?.setImageResource(R.mipmap.notification_icon_mgm1)
                holder.promoTypeImg?.setImageResource(R.mipmap.notification_icon_mgm1)
            }
            "star" -> {
                holder.typeImg?.setImageResource(R.mipmap.notification_icon_festive)
                holder.promoTypeImg?.setImageResource(R.mipmap.notification_icon_festive)
            }
            "alert" -> {
                holder.typeImg?.setImageResource(R.mipmap.notification_icon_alert)
                holder.promoTypeImg?.setImageResource(R.mipmap.notification_icon_alert)
            }
            "power" -> {
                holder.typeImg?.setImageResource(R.mipmap.notification_icon_data)
                holder.promoTypeImg?.setImageResource(R.mipmap.notification_icon_data)
            }
            else -> {
                holder.typeImg?.setImageResource(R.mipmap.notification_icon_system)
                holder.promoTypeImg?.setImageResource(R.mipmap.notification_icon_system)
            }
        }

        // An empty pushType means the row has no tap target, so the arrow is hidden. INVISIBLE
        // rather than GONE keeps the arrow's space, so the row's layout does not shift.
        if (info.pushType == "") {
            holder.goImg?.visibility = View.INVISIBLE
            holder.promoGoImg?.visibility = View.INVISIBLE
        } else {
            holder.goImg?.visibility = View.VISIBLE
            holder.promoGoImg?.visibility = View.VISIBLE
        }

        // Only "Y" counts as read. The arrow image is the same in both branches, so read state
        // changes only the background.
        if (info.read == "Y") {
            holder.normalLayout?.setBackgroundResource(R.color.color_read)
            holder.promotionLayout?.setBackgroundResource(R.color.color_read)
            holder.goImg?.setImageResource(R.mipmap.arrow_breadcrumb)
            holder.promoGoImg?.setImageResource(R.mipmap.arrow_breadcrumb)
        } else {
            holder.goImg?.setImageResource(R.mipmap.arrow_breadcrumb)
            holder.promoGoImg?.setImageResource(R.mipmap.arrow_breadcrumb)

            // bgColor may arrive with or without a leading '#'. For example, "FFEEDD" is parsed as
            // "#FFEEDD". Color.parseColor throws on strings it cannot parse, and the catch then
            // falls back to color_w, the same background used when bgColor is empty.
            if(info.bgColor != ""){
                try{
                    if(info.bgColor.contains("#")){
                        holder.normalLayout?.setBackgroundColor(Color.parseColor(info.bgColor))
                        holder.promotionLayout?.setBackgroundColor(Color.parseColor(info.bgColor))
                    }
                    else{
                        holder.normalLayout?.setBackgroundColor(Color.parseColor("#" + info.bgColor))
                        holder.promotionLayout?.setBackgroundColor(Color.parseColor("#" + info.bgColor))
                    }
                }catch(e:Exception){
                    holder.normalLayout?.setBackgroundResource(R.color.color_w)
                    holder.promotionLayout?.setBackgroundResource(R.color.color_w)
                }
            }else{
                holder.normalLayout?.setBackgroundResource(R.color.color_w)
                holder.promotionLayout?.setBackgroundResource(R.color.color_w)
            }
        }

        holder.title?.text = info.title
        holder.promoTitle?.text = info.title

        holder.time?.text = info.dateSend
        holder.promoTime?.text = info.dateSend

        holder.desc?.text = info.message
        holder.promoDesc?.text = info.message

        // The delete label is looked up in the current language through the application captured
        // in onCreateViewHolder.
        holder.delText?.text = app.getTextByLang(R.array.common_btn_delete)
        holder.promoDelText?.text = app.getTextByLang(R.array.common_btn_delete)

        // Glide.with(f) ties the load to the fragment's lifecycle. When there is no image, the
        // pending request and the drawable are cleared. Holders are recycled, so otherwise a
        // previous row's picture, or a load still in flight, could appear in this row.
        if (info.image != "") {
            Glide.with(f).load(info.image).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.promoImg!!)
        } else {
            holder.promoImg?.let {
                Glide.clear(it)
                it.setImageDrawable(null)
            }
        }

        // For "receiveData" notifications the callback receives the message text as its value. For
        // every other pushType it receives pushTypeValue. The position passed is the one captured
        // when this row was bound.
        holder.notificationItem?.setOnClickListener {
            if (info.pushType == "receiveData") {
                callBack.onNotificationClick(position, info.pushType, info.message)
            } else {
                callBack.onNotificationClick(position, info.pushType, info.pushTypeValue)
            }
        }

        // Same handling as the normal row, attached to the promotion layout's item view.
        holder.promoNotificationItem?.setOnClickListener {
            if (info.pushType == "receiveData") {
                callBack.onNotificationClick(position, info.pushType, info.message)
            } else {
                callBack.onNotificationClick(position, info.pushType, info.pushTypeValue)
            }
        }

        // Deletion is left to the callback: the adapter does not change infoList itself.
        holder.delBtn?.setOnClickListener {
            callBack.onNotificationDelete(position)
        }
        holder.promoDelBtn?.setOnClickListener {
            callBack.onNotificationDelete(position)
        }

        // Each bind attaches a new tap-effect touch listener next to the click listener.
        holder.notificationItem?.setOnTouchListener(BirdieTapEffectListener())
        holder.promoNotificationItem?.setOnTouchListener(BirdieTapEffectListener())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        // The parent's context is cast to BaseActivity. A RecyclerView hosted in any other kind of
        // context would throw a ClassCastException here.
        app = (parent.context as BaseActivity).application as BirdieApplication
        return if (viewType == NORMAL) {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.component_notification_normal_recycler_view, parent, false)
            ListViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.component_notification_promotion_recycler_view, parent, false)
            ListViewHolder(view)
        }
    }

    /**
     * Looks up the ids of both row layouts. findViewById returns null for ids absent from the
     * inflated layout, so every field is nullable.
     */
    inner class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var normalLayout: LinearLayout? = null
        internal var notificationItem: RelativeLayout? = null
        internal var typeImg: ImageView? = null
        internal var title: TextView? = null
        internal var time: TextView? = null
        internal var desc: TextView? = null
        internal var goImg: ImageView? = null
        internal var delBtn: RelativeLayout? = null
        internal var delText: TextView? = null

        internal var promotionLayout: LinearLayout? = null
        internal var promoNotificationItem: RelativeLayout? = null
        internal var promoTypeImg: ImageView? = null
        internal var promoTitle: TextView? = null
        internal var promoTime: TextView? = null
        internal var promoDesc: TextView? = null
        internal var promoGoImg: ImageView? = null
        internal var promoDelBtn: RelativeLayout? = null
        internal var promoDelText: TextView? = null
        internal var promoImg: ImageView? = null

        init {
            normalLayout = view.findViewById(R.id.normalLayout)
            notificationItem = view.findViewById(R.id.notificationItem)
            typeImg = view.findViewById(R.id.typeImg)
            title = view.findViewById(R.id.title)
            time = view.findViewById(R.id.time)
            desc = view.findViewById(R.id.desc)
            goImg = view.findViewById(R.id.goImg)
            delBtn = view.findViewById(R.id.delBtn)
            delText = view.findViewById(R.id.delText)
            promotionLayout = view.findViewById(R.id.promotionLayout)
            promoNotificationItem = view.findViewById(R.id.promoNotificationItem)
            promoTypeImg = view.findViewById(R.id.promoTypeImg)
            promoTitle = view.findViewById(R.id.promoTitle)
            promoTime = view.findViewById(R.id.promoTime)
            promoDesc = view.findViewById(R.id.promoDesc)
            promoGoImg = view.findViewById(R.id.promoGoImg)
            promoDelBtn = view.findViewById(R.id.promoDelBtn)
            promoDelText = view.findViewById(R.id.promoDelText)
            promoImg = view.findViewById(R.id.promoImg)
        }
    }
}
