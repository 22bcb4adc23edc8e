/*
 * A BaseQuickAdapter that binds each site to a row_site row showing its name and its logo, loaded
 * with Glide. A tap on the row is passed to the OnItemClickListener set through setSiteAdapter,
 * which SiteActivity uses to open the zone list for that site.
 */
package com.jalsatra.goparking.ui.nearest

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.model.parking.SiteModel

import java.text.NumberFormat
import java.util.Currency

class SiteAdapter(data: MutableList<SiteModel.Datum>,var ctx:Context) : BaseQuickAdapter<SiteModel.Datum,BaseViewHolder>
    (R.layout.row_site, data) {
    /**
     * This must be set before any row is tapped. SiteActivity sets it right after building each
     * adapter.
     */
    var listener: OnItemClickListener? = null
    var _view: View? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        _view = LayoutInflater.from(ctx).inflate(R.layout.row_site, parent, false)
        return super.onCreateViewHolder(parent, viewType)
    }


    /**
     * Runs for each row as it is bound. The click listener is set again on each bind, so a
     * recycled row always reports the item it currently shows.
     */
    override fun convert(holder: BaseViewHolder, item: SiteModel.Datum)
    {
        holder.setText(R.id.tv, item.sName)
        // The logo_short drawable is shown until the logo URL loads.
        Glide.with(context).load(item.logoUrl).placeholder(R.drawable.logo_short).into(holder.getView(R.id.iv))
        holder.getView<ConstraintLayout>(R.id.cl_row).setOnClickListener {
            listener!!.clickItem(item)
        }
    }

    private fun parseToRM(d: Int,currency_code:String): String {
        val format: NumberFormat = NumberFormat.getCurrencyInstance()
        format.maximumFractionDigits = 2
        format.currency = Currency.getInstance(currency_code)
        return format.format(d)
    }

    /**
     * The activity supplies this callback to decide what a tapped site opens.
     */
    interface OnItemClickListener {
        fun clickItem(site: SiteModel.Datum)
    }

    /**
     * Each call replaces any listener set earlier.
     */
    fun setSiteAdapter(listener: OnItemClickListener) {
        this.listener = listener
    }



}
