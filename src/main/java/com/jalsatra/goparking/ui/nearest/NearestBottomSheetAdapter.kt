/*
 * Binds NearestModel.Datum items to rows of a bottom-sheet list through BaseQuickAdapter. Each row
 * shows a zone name, a site name and an icon picked from the parking type. A tap on a row is
 * passed to the listener registered with setNearestBottomSheetAdapterListener, which must be set
 * before any row is tapped.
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
import com.jalsatra.goparking.helper.model.parking.NearestModel

class NearestBottomSheetAdapter(data: MutableList<NearestModel.Datum>, ctx: Context) :
    BaseQuickAdapter<NearestModel.Datum, BaseViewHolder>(R.layout.row_bottom_sheet_nearest, data) {
    var ctx: Context
    var _view: View? = null


    init {
        this.ctx = ctx
    }

    /**
     * Stores a freshly inflated row in `_view`. The holder actually returned is built by the base
     * class from the layout id given to the constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        _view =
            LayoutInflater.from(ctx).inflate(R.layout.row_bottom_sheet_nearest, parent, false)

        return super.onCreateViewHolder(parent, viewType)
    }

    interface OnItemClickListener {
        fun clickItem(datum: NearestModel.Datum)
    }

    var listener: OnItemClickListener? = null

    fun setNearestBottomSheetAdapterListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: NearestModel.Datum) {
        holder.setText(R.id.tvName, item.zoneName)
        holder.setText(R.id.tvSite, item.sName)
        // The match is exact and case-sensitive: "VALET" and "ONSTREET" get their own icons, and
        // any other value, such as "valet" or null, gets the off-street icon.
        if (item.ptName == "VALET") {
            holder.getView<ImageView>(R.id.iv).setImageDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ic_nearest_valet
                )
            )
        } else if (item.ptName == "ONSTREET") {
            holder.getView<ImageView>(R.id.iv).setImageDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ic_onstreet
                )
            )
        }else{
            holder.getView<ImageView>(R.id.iv).setImageDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ic_offstreet
                )
            )
        }

        // A click handler is set on every bind, replacing the previous item's handler when a
        // holder is reused. If no listener is set, the `!!` throws on tap.
        holder.getView<ConstraintLayout>(R.id.cl_row).setOnClickListener {
            listener!!.clickItem(item)
        }
    }

}
