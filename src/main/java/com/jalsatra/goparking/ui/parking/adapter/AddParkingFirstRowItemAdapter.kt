/*
 * Shows a list of AddParkingFirstRowModel.Item as rows built from one shared two-text layout. Each
 * row's value text is styled by whether it still holds the select or enter placeholder, and is
 * swapped for a spinner while loading. Taps on certain row types go to an OnItemClickListener. The
 * listener is a public field, set directly or through setAddParkingFirstRowItemAdapter, and it
 * must be set before a wired row is tapped. The adapter keeps the caller's list reference rather
 * than a copy, so later edits to that list appear only after the caller notifies the adapter.
 */
package com.jalsatra.goparking.ui.parking.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.utils.Constants
import com.jalsatra.goparking.ui.parking.model.AddParkingFirstRowModel

/**
 * Binds each Item to a row with a title, a value text, a spinner and a divider line below.
 */
class AddParkingFirstRowItemAdapter(
    context: Context?,
    data: ArrayList<AddParkingFirstRowModel.Item>
) : RecyclerView.Adapter<AddParkingFirstRowItemAdapter.ViewHolder>() {

    var listener: OnItemClickListener? = null
    private val mData: ArrayList<AddParkingFirstRowModel.Item> = data
    /**
     * Passing a null context throws NullPointerException here, at construction, rather than later
     * during binding.
     */
    private val mContext: Context = context!!
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the row itself.
        val view = mInflater.inflate(R.layout.common_row_item_two_textview, parent, false)
        return ViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvTitle.text = mData[position].title
        holder.tvDetails.text = mData[position].value

        holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(mData[position].drawable, null, null, null)

        // Compared ignoring case against the localized placeholder strings, so a value matching
        // either placeholder is drawn grey and normal, and any real value is drawn black and bold.
        if (mData[position].value.equals(mContext.getString(R.string.text_select), ignoreCase = true) ||
            mData[position].value.equals(mContext.getString(R.string.text_enter), ignoreCase = true)
        ) {
            holder.tvDetails.setTextColor(ContextCompat.getColor(mContext, R.color.grey_home))
            holder.tvDetails.setTypeface(null, Typeface.NORMAL)
        } else {
            holder.tvDetails.setTextColor(ContextCompat.getColor(mContext, android.R.color.black))
            holder.tvDetails.setTypeface(null, Typeface.BOLD)
        }

        if (mData[position].loading) {
            // INVISIBLE rather than GONE keeps the text's space, so the row does not change size
            // while the spinner shows.
            holder.tvDetails.visibility = View.INVISIBLE
            holder.progressBar.visibility = View.VISIBLE
        } else {
            holder.tvDetails.visibility = View.VISIBLE
            holder.progressBar.visibility = View.GONE
        }

        if (mData[position].enabled) {
            // Every enabled row except the location row gets the right arrow icon.
            if (mData[position].type != Constants.ADD_PARKING_TYPE_LOCATION) {
                holder.tvDetails.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.ic_home_right), null)

            }
            // Only the plate, duration and parking-lot rows get a click handler, and a click throws
            // if no listener has been set.
            when (mData[position].type) {
                Constants.ADD_PARKING_TYPE_PLATE -> {
                    // The click reads mData at the position captured when this row was bound, so
                    // it reports whatever item is at that index when tapped.
                    holder.cr.setOnClickListener {
                        listener!!.clickPlate(mData[position])
                    }
                }

                Constants.ADD_PARKING_TYPE_DURATION -> {
                    holder.cr.setOnClickListener {
                        listener!!.clickDuration(mData[position])
                    }
                }

                Constants.ADD_PARKING_TYPE_PARKING_LOT -> {
                    holder.cr.setOnClickListener {
                        listener!!.clickLot(mData[position])
                    }
                }
            }
        }

        // Both branches set the divider because holders are recycled; only the last row hides it.
        if (position == mData.size - 1) {
            // For a list of three items only position 2 hides the divider; positions 0 and 1 show
            // it.
            holder.divider.visibility = View.INVISIBLE
        } else {
            holder.divider.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Same effect as assigning listener directly; passing null clears it.
     */
    fun setAddParkingFirstRowItemAdapter(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * Each callback receives the Item bound to the tapped row.
     */
    interface OnItemClickListener {
        fun clickPlate(data: AddParkingFirstRowModel.Item)
        fun clickDuration(data: AddParkingFirstRowModel.Item)
        fun clickLot(data: AddParkingFirstRowModel.Item)
    }

    /**
     * Looks up the row's views once per inflated layout so that each bind reuses them instead of
     * searching the view tree again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cr : ConstraintLayout = itemView.findViewById(R.id.cr)
        var tvTitle : TextView = itemView.findViewById(R.id.tvTitle)
        var tvDetails : TextView = itemView.findViewById(R.id.tvDetails)
        var divider : View = itemView.findViewById(R.id.vw)
        var progressBar : ProgressBar = itemView.findViewById(R.id.progressBar)
    }
}
