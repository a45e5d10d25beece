/*
 * Shows a list of FileUploadInfo rows, each with a document-type spinner and remove, upload and
 * view buttons, plus an optional trailing row that asks for one more upload. onBindViewHolder
 * writes the row position into the tag of each control. One set of click and selection listeners
 * is shared by all rows, and each listener reads that tag to find its row before calling
 * MessageUsDocAdapterCallback. Every row's spinner uses the same FileTypeArrayAdapter. Because of
 * that, setTypeArray changes the choices in all rows at once, and setMaxCount and setShowAddField
 * rebind the list so the extra row can appear or disappear.
 */
package com.quaravia.sim.UI.Help

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.app
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.FileUploadInfo
import com.quaravia.sim.R

class MessageUsDocAdapter (private var app: BirdieApplication,
                           private var typeArray:ArrayList<FileUploadInfo.FileType>,
                           private var itemArray: List<FileUploadInfo>,
                           private var listener :MessageUsDocAdapterCallback ): RecyclerView.Adapter<MessageUsDocAdapter.ListViewHolder>() {

    /**
     * Turns each FileType into the string the spinner shows, starting from an empty list. It is a
     * nested class rather than an inner class, so it reaches the application through app() and not
     * through the outer adapter's app field.
     */
    private class FileTypeArrayAdapter(context: Context, res: Int, array:ArrayList<FileUploadInfo.FileType>) : ArrayAdapter<String>(context, res, ArrayList<String>()){
        init {
            addAll(array)
        }

        fun add(fileType: FileUploadInfo.FileType){
            // A resId of -1 means the type has no localized resource, so its displayName is shown
            // as it is.
            if(fileType.resId == -1) add(fileType.displayName)
            else add(app().getTextByLang(fileType.resId))
        }
        fun addAll(array:ArrayList<FileUploadInfo.FileType>){
            for(t in array){
                add(t)
            }
        }
    }

    /**
     * typePosition is the index picked in the spinner, not a FileType value.
     */
    interface MessageUsDocAdapterCallback{
        fun onFileTypeSelected(info:FileUploadInfo, typePosition:Int)
        fun onFileUploadClicked(info:FileUploadInfo)
        fun onFileViewClicked(info:FileUploadInfo)
        fun onFileDeleteClicked(info:FileUploadInfo)
        fun onRowAddClicked()
        fun onRowDeleteClicked(info:FileUploadInfo)
    }

    /**
     * A value of zero or less removes the limit, because getItemCount then always adds the extra
     * add row while showAddField is true.
     */
    private var maxCount:Int = 4
    private var showAddField:Boolean = true
    private var spinnerEnabled = true

    /**
     * One adapter instance backs the spinner in every row.
     */
    private var spinnerAdapter:FileTypeArrayAdapter =
        FileTypeArrayAdapter(app, R.layout.component_spinner_row, typeArray).also {
            it.setDropDownViewResource(R.layout.component_spinner_dropdown_item)
        }

    fun setMaxCount(count:Int) {
        maxCount = count
        notifyDataSetChanged()
    }
    fun setShowAddField(enabled: Boolean) {
        showAddField = enabled
        notifyDataSetChanged()
    }

    /**
     * Only the spinner entries are replaced. The typeArray field keeps the constructor list, and
     * onBindViewHolder still checks row.tag against that list's size. spinnerEnabled takes effect
     * only when rows are next bound, because no rebind is requested here.
     */
    fun setTypeArray(typeArray: ArrayList<FileUploadInfo.FileType>, enabled:Boolean=true){
        spinnerAdapter.clear()
        spinnerAdapter.addAll(typeArray)
        spinnerAdapter.notifyDataSetChanged()
        spinnerEnabled = enabled
    }

    // One extra row for the "add" field while it is shown and the limit is not reached
    override fun getItemCount(): Int =
            if(showAddField && (maxCount <= 0 || itemArray.size < maxCount)) itemArray.size + 1
            else itemArray.size

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {

        // Holders are recycled, so the position tags are rewritten on every bind to keep the
        // shared listeners pointed at the current row.
        holder.btnDeleteRow.tag = position
        holder.btnUpload.tag = position
        holder.btnView.tag = position
        holder.spinnerType.tag = position
        holder.hintText.tag = position

        holder.hintText.text = app.getTextByLang(R.array.message_us_select_document_type)
        holder.btnView.text = app.getTextByLang(R.array.message_us_view_btn)
        holder.btnDeleteRow.text = app.getTextByLang(R.array.app_remove)
        holder.btnUpload.text = app.getTextByLang(R.array.message_us_upload_btn)
        holder.btnAddRow.text = app.getTextByLang(R.array.message_us_upload_more)
        holder.spinnerType.isEnabled = spinnerEnabled
        holder.layoutSpinner.alpha = if(spinnerEnabled) 1f else 0.4f
        holder.btnDeleteRow.visibility = View.VISIBLE


        // Positions below itemArray.size are data rows. With 2 items and the add field shown,
        // position 2 is the add row.
        if(position < itemArray.size ){
            val row = itemArray[position]
            // The hint covers the spinner only while the row has no type chosen.
            if(row.fileType == FileUploadInfo.FileType.NONE){
                holder.hintText.visibility = View.VISIBLE
            }else {
                holder.hintText.visibility = View.GONE
            }

            // row.tag holds the spinner index. If it is out of range, for example -1, setSelection
            // is skipped and the spinner keeps whatever selection the recycled view last had.
            if(row.tag >= 0 && row.tag < typeArray.size){
                ALog.e(">>>>> doc adapter onBindViewHolder", "position ${position} set spinnerType selection ${row.tag}")
                holder.spinnerType.setSelection(row.tag)
            }
            holder.layoutType.visibility = View.VISIBLE
            holder.layoutAdd.visibility = View.GONE

            // When a file is attached, view replaces upload. View is active only for images and
            // otherwise is dimmed to 0.2 alpha.
            if(row.hasFile()){
                holder.btnDeleteRow.visibility = View.VISIBLE
                holder.btnUpload.visibility = View.GONE
                holder.btnView.visibility = View.VISIBLE
                if(row.isImage()){
                    holder.btnView.isEnabled = true
                    holder.btnView.alpha = 1f
                }else{
                    holder.btnView.isEnabled = false
                    holder.btnView.alpha = 0.2f
                }

            }else{
                holder.btnDeleteRow.visibility = View.VISIBLE
                holder.btnUpload.visibility = View.VISIBLE
                holder.btnView.visibility = View.GONE
            }

        }else{
            // On the add row only the visibility of the two layouts changes. The button states
            // inside layoutType stay as they were last set.
            holder.layoutType.visibility = View.GONE
            holder.layoutAdd.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {

        // Listeners are attached once here per inflated view, not on every bind.
        val view:View = LayoutInflater.from(parent.context).inflate(R.layout.component_upload_doc_recycler_row, parent, false)
        val holder = ListViewHolder(view)

        holder.btnDeleteRow.setOnClickListener(btnDeleteRowClicked)
        holder.btnUpload.setOnClickListener(btnUploadClicked)
        holder.btnView.setOnClickListener(btnViewClicked)
        holder.btnAddRow.setOnClickListener(btnAddRowClicked)
        // Tapping the hint preselects the first type and opens the spinner
        holder.hintText.setOnTouchListener { _, event ->
            if(event.action == MotionEvent.ACTION_UP){
                holder.hintText.visibility =View.GONE
                // The row is located through the delete button's tag, which was set at bind. The
                // model is given index 0 and HKID_OWNER before the spinner opens, so the row has a
                // type even if the user closes the spinner without choosing one.
                itemArray[holder.btnDeleteRow.tag as Int].tag = 0
                itemArray[holder.btnDeleteRow.tag as Int].fileType = FileUploadInfo.FileType.HKID_OWNER
                holder.spinnerType.performClick()
            }
            true
        }
        holder.spinnerType.adapter = spinnerAdapter
        holder.spinnerType.isSelected = false
        // The initial selection is set before the listener is assigned on the next line.
        holder.spinnerType.setSelection(0,true)
        holder.spinnerType.onItemSelectedListener = spinnerTypeSelected
        holder.spinnerType.setBackgroundColor(ContextCompat.getColor(app, R.color.color_w))

        return ListViewHolder(view)
    }


    /**
     * The spinner's own tag gives the row. A selection made on a position past the data rows is
     * only logged and never reaches the callback.
     */
    private val spinnerTypeSelected = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            adapter: AdapterView<*>, v: View?,
            selected: Int, id: Long
        ) {
            val position = adapter.tag as Int
            ALog.e("MessageUsDocAdapter", "spinnerTypeSelected $id, position = ${adapter.tag}")
            if(position >= itemArray.size) {
                ALog.e("MessageUsDocAdapter", "spinnerTypeSelected $position >= ${itemArray.size}")
                return
            }
            val row = itemArray[position]
            listener.onFileTypeSelected(row, selected)
        }
        override fun onNothingSelected(arg0: AdapterView<*>) {}
    }

    /**
     * Clicks from the add row's position are ignored, because it has no FileUploadInfo.
     */
    private val btnUploadClicked = View.OnClickListener {
        val position = it.tag as Int
        if(position >= itemArray.size) return@OnClickListener
        val info = itemArray[position]
        listener.onFileUploadClicked(info)
    }

    private val btnDeleteRowClicked = View.OnClickListener {
        val position = it.tag as Int
        if(position >= itemArray.size) return@OnClickListener
        val info = itemArray[position]
        listener.onRowDeleteClicked(info)
    }

    /**
     * No position is needed, because adding a row is not tied to an existing item.
     */
    private val btnAddRowClicked = View.OnClickListener {
        listener.onRowAddClicked()
    }
    /**
     * The callback runs only if the row really holds a file, even though the button is already
     * hidden when it does not.
     */
    private val btnViewClicked = View.OnClickListener {
        val position = it.tag as Int
        if(position < itemArray.size){
            val info = itemArray[position]
            if(info.hasFile()) listener.onFileViewClicked(info)
        }
    }

    /**
     * Each view is looked up once per inflated row. It is an inner class because it is nested in
     * the adapter's generic type.
     */
    inner class ListViewHolder(view: View): RecyclerView.ViewHolder(view) {
        internal var layoutType = view.findViewById<LinearLayout>(R.id.layoutType)
        internal var layoutSpinner = view.findViewById<RelativeLayout>(R.id.layoutSpinner)
        internal var spinnerType = view.findViewById<AppCompatSpinner>(R.id.typeSpinner)
        internal var hintText = view.findViewById<TextView>(R.id.hintText)

        internal var btnDeleteRow = view.findViewById<Button>(R.id.btnDeleteRow)
        internal var btnUpload = view.findViewById<Button>(R.id.btnUpload)
        internal var btnView = view.findViewById<Button>(R.id.btnView)
        internal var btnAddRow = view.findViewById<Button>(R.id.btnAddRow)
        internal var layoutAdd = view.findViewById<LinearLayout>(R.id.layoutAdd)
    }
}
