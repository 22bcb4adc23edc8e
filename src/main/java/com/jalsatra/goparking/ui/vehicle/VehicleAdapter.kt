/*
 * Fills each row_vehicle item with a vehicle's plate number and description and passes row taps to
 * one registered listener. The owning screen must call setVehicleAdapter before any row is tapped,
 * because the click handler uses the listener with !!.
 */
package com.jalsatra.goparking.ui.vehicle

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.model.parking.VehicleModel

/**
 * The same list is handed to BaseQuickAdapter as its data, so the base class decides the item
 * count and positions.
 */
class VehicleAdapter(var ctx: Context, private val vehicleList: ArrayList<VehicleModel.VehicleList>) :
    BaseQuickAdapter<VehicleModel.VehicleList, BaseViewHolder>(R.layout.row_vehicle, vehicleList) {
    var listener: OnItemClickListener? = null
    var _view: View? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        _view = LayoutInflater.from(ctx).inflate(R.layout.row_vehicle, parent, false)
        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Runs for each bound position. The click handler captures this row's item, so a recycled
     * holder gets a new handler tied to its new item.
     */
    override fun convert(helper: BaseViewHolder, item: VehicleModel.VehicleList) {
        helper.setText(R.id.tvPlate, item.plateNo)
        helper.setText(R.id.tv_description, item.description)
        helper.getView<ConstraintLayout>(R.id.cr).setOnClickListener {
            listener!!.callback(item)
        }
    }

    interface OnItemClickListener {
        fun callback(vehicle: VehicleModel.VehicleList)
    }

    /**
     * Stores the single listener. A later call replaces the earlier one.
     */
    fun setVehicleAdapter(listener: OnItemClickListener) {
        this.listener = listener
    }

}
