/*
 * Lists wallet top-up amounts as currency strings and highlights the row whose position equals
 * storeWalletSelectedIndex. Taps are reported, with the item and its position, to the listener set
 * through setStoreAdapter. The highlight is decided only when a row binds, so after changing
 * storeWalletSelectedIndex the caller has to rebind rows for their backgrounds to change.
 */
package com.jalsatra.goparking.ui.store

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.model.payment.StoreModel

import java.text.NumberFormat
import java.util.Currency

class StoreAdapter(
    wallets: ArrayList<StoreModel.StoreModelWallet>,
    var ctx: Context,
    var storeWalletSelectedIndex: Int
) :
    BaseQuickAdapter<StoreModel.StoreModelWallet, BaseViewHolder>(R.layout.row_store, wallets) {

    var _view: View? = null
    var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        _view = LayoutInflater.from(ctx).inflate(R.layout.row_store, parent, false)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: StoreModel.StoreModelWallet) {

        // A row at any other position gets the theme's selectable background, which also clears a
        // highlight left on a recycled view.
        if (storeWalletSelectedIndex == holder.adapterPosition) {
            holder.getView<ConstraintLayout>(R.id.cl_row).background =
                ContextCompat.getDrawable(ctx, R.drawable.cv_store_choose)
        } else {
            val outValue = TypedValue()
            context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                outValue,
                true
            )
            holder.getView<ConstraintLayout>(R.id.cl_row).setBackgroundResource(
                outValue.resourceId
            )
        }

        holder.setText(
            R.id.tvAmount,
            parseToRM(
                item.value.toInt(),
                item.currencyCode
            )
        )
        holder.getView<ConstraintLayout>(R.id.cl_row).setOnClickListener {
            // adapterPosition is read when the tap happens rather than captured at bind time, so
            // it reflects moves made since the row was bound.
            listener!!.clickItem(item, holder.adapterPosition)
        }
    }

    /**
     * Formats in the device's default locale with the given ISO 4217 currency and no fraction
     * digits. Currency.getInstance throws IllegalArgumentException for an unknown code.
     */
    private fun parseToRM(integer: Int, currencyCode: String): String {
        val format = NumberFormat.getCurrencyInstance()
        format.maximumFractionDigits = 0
        format.currency = Currency.getInstance(currencyCode)
        return format.format(integer).toString()
    }

    fun setStoreAdapter(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun clickItem(wallet: StoreModel.StoreModelWallet, adapterPosition: Int)
    }
}
