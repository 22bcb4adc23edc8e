/*
 * Drives the add-parking form as one RecyclerView whose rows are four model types held in
 * recyclerViewItems: a first row holding a nested list of plate, duration and lot entries,
 * label-value rows, a promotion row and a submit button. getItemViewType maps each model class to
 * a view-type id, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the
 * item back to that model and fills the holder. Clicks from every row type, including those from
 * the nested adapter, go to the single OnItemClickListener set through setAddParkingAdapter, which
 * has to be set before the user taps anything.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.model.common.RecyclerViewItem
import com.jalsatra.goparking.helper.utils.Constants
import com.jalsatra.goparking.ui.parking.model.AddParkingButtonModel
import com.jalsatra.goparking.ui.parking.model.AddParkingCommonModel
import com.jalsatra.goparking.ui.parking.model.AddParkingFirstRowModel
import com.jalsatra.goparking.ui.parking.model.AddParkingPromotionModel

import mehdi.sakout.fancybuttons.FancyButton

class AddParkingAdapter(
    var recyclerViewItems: ArrayList<RecyclerViewItem>,
    var mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shared by all rows and by each nested first-row adapter; every click handler here
     * dereferences it with !!.
     */
    var listener: OnItemClickListener? = null

    /**
     * Callbacks for the host: the first three carry an entry from the nested first-row list, and
     * the rest carry a row model or nothing.
     */
    interface OnItemClickListener {
        fun clickPlate(data: AddParkingFirstRowModel.Item)
        fun clickDuration(data: AddParkingFirstRowModel.Item)
        fun clickLot(data: AddParkingFirstRowModel.Item)
        fun clickPaymentMethod(data: AddParkingCommonModel)
        fun clickPromotion(data: AddParkingPromotionModel)
        fun buttonClick()
    }

    fun setAddParkingAdapter(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * View-type ids returned by getItemViewType; they are not in declaration order, and
     * FIRST_ROW_ITEM is 0.
     */
    companion object {
        const val BUTTON_ITEM = 2
        const val FIRST_ROW_ITEM = 0
        const val COMMON_ROW_ITEM = 1
        const val PROMOTION_ROW_ITEM = 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        val view: View
        // Any view type other than 0, 1 or 3, including BUTTON_ITEM (2), gets the button layout.
        when (viewType) {
            COMMON_ROW_ITEM -> {
                view = inflater.inflate(R.layout.common_row_card_two_textview, parent, false)
                viewHolder = CommonRowHolder(view)
            }
            PROMOTION_ROW_ITEM -> {
                view = inflater.inflate(R.layout.common_row_item_promo, parent, false)
                viewHolder = PromotionRowHolder(view)
            }
            FIRST_ROW_ITEM -> {
                view = inflater.inflate(R.layout.parking_row_add_first_row, parent, false)
                viewHolder = FirstRowHolder(view)
            }
            else -> {
                view = inflater.inflate(R.layout.common_row_item_button, parent, false)
                viewHolder = ButtonRowHolder(view)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = recyclerViewItems[position]
        when (holder) {
            is FirstRowHolder -> {
                // The cast holds because getItemViewType gives FIRST_ROW_ITEM only for
                // AddParkingFirstRowModel. Only entries with visible set are passed on, so with
                // three entries of which one is hidden the nested list shows two rows.
                val parentModel = item as AddParkingFirstRowModel
                val list = ArrayList<AddParkingFirstRowModel.Item>()
                for (entry in parentModel.list){
                    if (entry.visible){
                        list.add(entry)
                    }
                }
                // A fresh nested adapter and click bridge are built on every bind, so the nested
                // list always reflects the model's current entries and visibility flags.
                val adapter = AddParkingFirstRowItemAdapter(mContext, list)
                adapter.setAddParkingFirstRowItemAdapter(object : AddParkingFirstRowItemAdapter.OnItemClickListener{
                    override fun clickPlate(data: AddParkingFirstRowModel.Item) {
                        listener!!.clickPlate(data)
                    }

                    override fun clickDuration(data: AddParkingFirstRowModel.Item) {
                        listener!!.clickDuration(data)
                    }

                    override fun clickLot(data: AddParkingFirstRowModel.Item) {
                        listener!!.clickLot(data)
                    }

                })
                // A span count of one makes the grid a plain vertical list.
                holder.rv.layoutManager = GridLayoutManager(mContext, 1)
                holder.rv.adapter = adapter
            }
            is CommonRowHolder -> {
                val parentModel = item as AddParkingCommonModel
                // INVISIBLE rather than GONE keeps the details text's space in the layout while
                // the spinner shows in its place.
                if (parentModel.loading){
                    holder.tvDetails.visibility = View.INVISIBLE
                    holder.progressBar.visibility = View.VISIBLE
                }else{
                    holder.tvDetails.visibility = View.VISIBLE
                    holder.progressBar.visibility = View.GONE
                }
                holder.tvTitle.text = parentModel.title
                holder.tvDetails.text = parentModel.value
                holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(parentModel.drawable, null, null, null)
                // Placeholder values, compared case-insensitively with the localized select or
                // enter strings, are shown grey and normal, and any chosen value is black and
                // bold. Both branches set colour and typeface, so a recycled holder never keeps
                // the other state's style.
                if (parentModel.value.equals(mContext.getString(R.string.text_select), true) ||
                    parentModel.value.equals(mContext.getString(R.string.text_enter), true)){
                    holder.tvDetails.setTextColor(ContextCompat.getColor(mContext, R.color.grey_home))
                    holder.tvDetails.setTypeface(null, Typeface.NORMAL)
                }else{
                    holder.tvDetails.setTextColor(ContextCompat.getColor(mContext, android.R.color.black))
                    holder.tvDetails.setTypeface(null, Typeface.BOLD)
                }
                // This runs after the colour step above, so for the amount row colorPrimary replaces
                // the black or grey set there.
                if (parentModel.type == Constants.ADD_PARKING_TYPE_AMOUNT || parentModel.type == Constants.ADD_PARKING_TYPE_PAYMENT_METHOD){ // Hide arrow
                    holder.tvDetails.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    if (parentModel.type == Constants.ADD_PARKING_TYPE_AMOUNT){
                        holder.tvDetails.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    }
                }else{
                    // The arrow is set again here because a recycled holder may have had it
                    // cleared by an amount or payment-method row.
                    holder.tvDetails.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.ic_home_right), null)
                }
            }
            is PromotionRowHolder -> {
                val parentModel = item as AddParkingPromotionModel
                holder.tvTitle.text = parentModel.title
                holder.tvDetails.text = parentModel.value
                holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(parentModel.drawable, null, null, null)
                // Same placeholder test as the label-value row; a chosen promotion is white bold
                // text on bg_selected_promo, and resource 0 removes that background when a
                // recycled holder shows a placeholder again.
                if (parentModel.value.equals(mContext.getString(R.string.text_select), true) ||
                    parentModel.value.equals(mContext.getString(R.string.text_enter), true)){
                    holder.tvDetails.setTextColor(ContextCompat.getColor(mContext, R.color.grey_home))
                    holder.tvDetails.setTypeface(null, Typeface.NORMAL)
                    holder.tvDetails.setBackgroundResource(0)
                }else{
                    holder.tvDetails.setTextColor(ContextCompat.getColor(mContext, android.R.color.white))
                    holder.tvDetails.setTypeface(null, Typeface.BOLD)
                    holder.tvDetails.setBackgroundResource(R.drawable.bg_selected_promo)
                }
                // Tapping anywhere in the row container passes the whole promotion model to the
                // host.
                holder.cr.setOnClickListener {
                    listener!!.clickPromotion(parentModel)
                }
            }
            is ButtonRowHolder -> {
                val parentModel = item as AddParkingButtonModel
                holder.btn.setText(parentModel.title)
                // When disabled, a listener from an earlier bind may stay attached, but a disabled
                // view does not deliver clicks, so only enabled buttons reach buttonClick.
                if (parentModel.enabled){
                    holder.btn.isEnabled = true
                    holder.btn.setOnClickListener {
                        listener!!.buttonClick()
                    }
                }else{
                    holder.btn.isEnabled = false
                }
            }
        }
    }

    /**
     * Holds the nested RecyclerView into which the visible first-row entries are bound.
     */
    private inner class FirstRowHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        var rv: RecyclerView = itemView.findViewById(R.id.rv)
    }

    /**
     * Views of a label-value row: a title with a leading icon, the details text, and a spinner
     * shown while the value loads.
     */
    private inner class CommonRowHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        var cr: ConstraintLayout = itemView.findViewById(R.id.cr)
        var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        var tvDetails: TextView = itemView.findViewById(R.id.tvDetails)
        var progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
    }

    private inner class PromotionRowHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        var cr: ConstraintLayout = itemView.findViewById(R.id.cr)
        var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        var tvDetails: TextView = itemView.findViewById(R.id.tvDetails)
        var progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
    }

    private inner class ButtonRowHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        var btn: FancyButton = itemView.findViewById(R.id.btn)
    }

    /**
     * Picks the view type by the item's class, checked in this order; an item of any other class
     * falls to the base implementation.
     */
    override fun getItemViewType(position: Int): Int {
        val item = recyclerViewItems[position]
        return if (item is AddParkingFirstRowModel) {
            FIRST_ROW_ITEM
        } else if (item is AddParkingCommonModel) {
            COMMON_ROW_ITEM
        }else if (item is AddParkingPromotionModel) {
            PROMOTION_ROW_ITEM
        } else if (item is AddParkingButtonModel){
            BUTTON_ITEM
        } else super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return recyclerViewItems.size
    }
}
