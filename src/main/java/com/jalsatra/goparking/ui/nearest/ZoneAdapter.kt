/*
 * Lists parking zones in row_zone rows showing each zone's name and an icon picked from the
 * adapter-wide zone_type, and hands a tapped zone to the OnItemClickListener registered through
 * setZoneAdapter.
 */
package com.jalsatra.goparking.ui.nearest

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.model.parking.SiteModel

class ZoneAdapter(
    zones: ArrayList<SiteModel.Datum.Zone>,
    var zone_type: String?,
    var ctx: Context
) :
    BaseQuickAdapter<SiteModel.Datum.Zone,
            BaseViewHolder>(
    R.layout.row_zone, zones) {
    var _view: View? = null

    var listener: OnItemClickListener? = null

    interface OnItemClickListener{
        public fun clickItem(zone: SiteModel.Datum.Zone)
    }

    fun setZoneAdapter(listener: OnItemClickListener) {
        this.listener = listener
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        _view = LayoutInflater.from(ctx).inflate(R.layout.row_zone, parent, false);
        return super.onCreateViewHolder(parent, viewType);
    }

    override
    /**
     * The icon depends only on zone_type, not on the item, so every row shows the same icon:
     * "VALET" and "ONSTREET" match exactly and case-sensitively, and any other value, null
     * included, falls to the off-street icon.
     */
    fun convert(holder: BaseViewHolder, item: SiteModel.Datum.Zone) {
        holder.setText(R.id.tv, item.name)
        if (this.zone_type == "VALET") {
            holder.getView<ImageView>(R.id.iv).setImageDrawable(ContextCompat.getDrawable(ctx,
                R.drawable.ic_nearest_valet))
        } else if (this.zone_type == "ONSTREET") {
                holder.getView<ImageView>(R.id.iv).setImageDrawable(ContextCompat.getDrawable(ctx,
                    R.drawable.ic_onstreet))
        } else {
            holder.getView<ImageView>(R.id.iv).setImageDrawable(ContextCompat.getDrawable(ctx,
                R.drawable.ic_offstreet))
        }

        // A click listener is set anew on each bind, so a recycled row reports the item it now
        // shows; setZoneAdapter must have been called first because listener is used with !!.
        holder.getView<ConstraintLayout>(R.id.cl_row).setOnClickListener {
            listener!!.clickItem(item);
        }
    }


}
