package com.jalsatra.goparking.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.model.common.HowToUseModel

/**
 * Shows one image per HowToUseModel. The list passed in is kept as the same reference, so later
 * changes to it appear only once the adapter is notified.
 */
class HomeHowToUseAdapter internal constructor(
    context: Context?, data: java.util.ArrayList<HowToUseModel>
) : RecyclerView.Adapter<HomeHowToUseAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private val mData: java.util.ArrayList<HowToUseModel>

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_how_to_use, parent, false))
    }

    // binds the data to the views in each row
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each row shows only the item's image drawable. position stays below mData.size, which
        // getItemCount reports.
        holder.iv_car.setImageDrawable(mData[position].image);
    }

    // total number of rows
    override fun getItemCount(): Int {
        return mData.size
    }

    // stores and recycles views as they are scrolled off screen
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_car: ImageView

        init {
            iv_car = itemView.findViewById(R.id.iv_car)
        }
    }

    // data is passed into the constructor
    init {
        mData = data
    }
}
