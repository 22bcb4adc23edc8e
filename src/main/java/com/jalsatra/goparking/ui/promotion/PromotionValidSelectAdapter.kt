/*
 * Lists promotions the user can pick from, followed by a footer row with a choose button, in a
 * plain RecyclerView adapter. The single choice is kept in selectedIndex, where -1 means nothing
 * is chosen. Tapping a row stores its position and calls clickPromo. The footer button passes the
 * promo at selectedIndex to choosePromo, or shows a toast when nothing is chosen. getItemViewType
 * picks the footer layout only for FooterItem, and onBindViewHolder branches on the holder class
 * that onCreateViewHolder built. A radio button reflects selectedIndex only when its row is bound
 * again.
 */
package com.jalsatra.goparking.ui.promotion

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.model.common.RecyclerViewItem
import com.jalsatra.goparking.helper.model.promotion.PromotionSelectModel
import com.jalsatra.goparking.ui.promotion.model.FooterItem

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

import mehdi.sakout.fancybuttons.FancyButton

/**
 * selectedIndex is a position in recyclerViewItems. When it is not -1, it must point at a promo
 * item, because the footer click casts that item to PromotionSelectModelPromo.
 */
class PromotionValidSelectAdapter(var recyclerViewItems: List<RecyclerViewItem>, var mContext: Context, var selectedIndex:Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * This must be set before any row or footer tap, since both handlers call it with !!.
     */
    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun clickPromo(position: Int)
        fun choosePromo(promo: PromotionSelectModel.PromotionSelectModelPromo)
    }


    companion object {
        /**
         * Promo rows report PROMO_ITEM. Any view type other than FOOTER_ITEM gets the promo row
         * layout.
         */
        const val PROMO_ITEM = 0
        const val FOOTER_ITEM = 1
    }

    private inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_left: TextView = itemView.findViewById(R.id.tv_left)
        var tv_top: TextView = itemView.findViewById(R.id.tv_top)
        var tv_bottom: TextView = itemView.findViewById(R.id.tv_bottom)
        var rb_selected: RadioButton = itemView.findViewById(R.id.rb_selected)
        var cr: ConstraintLayout = itemView.findViewById(R.id.cr)
    }

    private inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var btn_choose: FancyButton = itemView.findViewById(R.id.btn_choose)
    }

    /**
     * A FOOTER_ITEM view type gets the footer layout, and every other view type gets the promo row
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        var holder: RecyclerView.ViewHolder? =null
        when (viewType) {
            FOOTER_ITEM -> {
                val view = layoutInflater.inflate(R.layout.row_promotion_valid_footer, parent, false)
                holder = FooterHolder(view)

            } else -> {
            val view = layoutInflater.inflate(R.layout.row_promotion_valid_two, parent, false)
            holder = ItemHolder(view)
          }
        }
        // Both branches assign holder, so the value returned is never null.
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        val recyclerViewItem = recyclerViewItems[position]
        when (holder) {
            is ItemHolder -> {
                // Unknown item types fall back to the default type 0, which equals PROMO_ITEM. So
                // every item that is not a FooterItem must be a PromotionSelectModelPromo for this
                // cast to hold.
                val item = recyclerViewItem as PromotionSelectModel.PromotionSelectModelPromo
                // item.name must be non-null. Spaces turn into line breaks, just as in the active
                // promo rows.
                holder.tv_left.text = item.name!!.replace(" ", "\n")
                if(item.description.isNullOrEmpty()){
                    holder.tv_top.visibility = View.GONE
                }else{
                    holder.tv_top.visibility = View.VISIBLE
                    holder.tv_top.text = item.description
                }

                // A row with no expiredAt hides tv_bottom, and VISIBLE is set again for rows that
                // have one.
                if(item.expiredAt.isNullOrEmpty()){
                    holder.tv_bottom.visibility = View.GONE
                }else{
                    holder.tv_bottom.visibility = View.VISIBLE
                    holder.tv_bottom.text = mContext.getString(R.string.label_valid_till) + parseDateTime(
                        item.expiredAt!!,
                        "yyyy-MM-dd HH:mm:ss",
                        "dd MMM yyyy"
                    )
                }

                // Every bind sets the check state explicitly. Recycled holders would otherwise
                // keep the previous row's state.
                holder.rb_selected.isChecked = selectedIndex==position
                // The click handler captures the position that was current when the row was bound.
                holder.cr.setOnClickListener {
                    // Only the field changes here. The radio buttons keep their old state until
                    // the rows are bound again.
                    selectedIndex = position
                    listener!!.clickPromo(position)
                }
            }
            is FooterHolder -> {
                holder.btn_choose.setOnClickListener {
                    // With -1 nothing is chosen and a toast is shown. Otherwise the chosen promo
                    // is read from the list at the moment of the tap.
                    if(selectedIndex!=-1){
                        listener!!.choosePromo( recyclerViewItems[selectedIndex] as PromotionSelectModel.PromotionSelectModelPromo)
                    }else{
                        Toast.makeText(mContext, mContext.getString(R.string.txt_promo_not_choose), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * For items [promo, promo, footer] this returns 0, 0, 1. Any other item type falls through to
     * super, which returns 0 and is handled as a promo row.
     */
    override fun getItemViewType(position: Int): Int {

        val recyclerViewItem = recyclerViewItems[position]

        if (recyclerViewItem is PromotionSelectModel.PromotionSelectModelPromo){
            return PROMO_ITEM
        }else if (recyclerViewItem is FooterItem){
            return FOOTER_ITEM
        }

        return super.getItemViewType(position)
    }


    override fun getItemCount(): Int {
        return recyclerViewItems.size
    }


    /**
     * Reads the text as UTC and writes it in the device time zone. It returns the empty string if
     * parsing fails.
     */
    private fun parseDateTime(strDate: String, inputFormat: String, outputFormat: String): String {
        val inputSdf = SimpleDateFormat(inputFormat)
        inputSdf.timeZone = TimeZone.getTimeZone("UTC")
        val outputSdf = SimpleDateFormat(outputFormat)
        outputSdf.timeZone = TimeZone.getDefault()
        var pDate = ""
        try {
            val parseDate = inputSdf.parse(strDate)
            pDate = outputSdf.format(parseDate)
        } catch (e: ParseException) {
            Log.e("Error", e.message.toString())
        }
        return pDate
    }

    fun setPromotionValidSelectAdapter(listener: OnItemClickListener?) {
        this.listener = listener
    }
}
