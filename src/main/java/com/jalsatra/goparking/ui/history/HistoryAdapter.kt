/*
 * Binds payment history entries into row_history rows through BaseQuickAdapter, which calls
 * convert for each row it shows. convert formats the price in the entry's currency, turns the UTC
 * creation time into local time, picks the zone and site text, colors the row by typeId, labels
 * the payment channel and forwards row taps to the listener. The listener must be set through
 * setHistoryAdapter before any row is tapped, since the click handler dereferences it with !!.
 */
package com.jalsatra.goparking.ui.history

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.model.payment.HistoryModel
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.TimeZone

class HistoryAdapter(histories: ArrayList<HistoryModel.History>, var ctx: Context) :
    BaseQuickAdapter<HistoryModel.History, BaseViewHolder>(R.layout.row_history, histories) {

    var _view: View? = null
    /**
     * Read only when a row is tapped.
     */
    var listener: OnItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        _view = LayoutInflater.from(ctx).inflate(R.layout.row_history, parent, false)

        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(helper: BaseViewHolder, item: HistoryModel.History) {
        helper.setText(R.id.tvType, item.type)
        helper.setText(
            R.id.tv_price,
            parseToRM(
                item.price,
                item.currencyCode
            )
        )
        helper.setText(
            R.id.tv_time,
            parseDateTime(
                item.createdAt,
                "yyyy-MM-dd HH:mm:ss",
                "dd MMM yyyy | hh:mm:ss a"
            )
        )

        // typeId 12 shows the promotion name and description; other types prefer bank over
        // zoneName and pgRef over siteName, falling back when those are null or empty.
        if (item.typeId != null && item.typeId == 12) {
            helper.setText(R.id.tvZone, item.promoName)
            helper.setText(R.id.tvSite, item.promoDescription)
        } else {
            if (item.bank.isNullOrEmpty()) {
                helper.setText(R.id.tvZone, item.zoneName)
            } else {
                helper.setText(R.id.tvZone, item.bank)
            }

            if (item.pgRef.isNullOrEmpty()) {
                helper.setText(R.id.tvSite, item.siteName)
            } else {
                helper.setText(R.id.tvSite, item.pgRef)
            }
        }

        // This runs after the text above, so for typeId 2 the site line is reset to siteName even
        // when pgRef was shown, and for typeId 1 and 11 it is hidden. Every branch sets visibility
        // because recycled rows keep the state of their previous item.
        when (item.typeId) {
            11 -> {
                helper.setTextColor(R.id.tv_price, ContextCompat.getColor(ctx, R.color.txt_color_green))
                helper.setBackgroundResource(R.id.tvType, R.drawable.bg_corner_green)
                helper.getView<TextView>(R.id.tvSite).visibility = View.GONE
            }
            1 -> {
                helper.setTextColor(R.id.tv_price, ContextCompat.getColor(ctx, R.color.txt_color_green))
                helper.setBackgroundResource(R.id.tvType, R.drawable.bg_corner_green)
                helper.getView<TextView>(R.id.tvSite).visibility = View.GONE
            }
            2 -> {
                helper.setTextColor(R.id.tv_price, ContextCompat.getColor(ctx, R.color.txt_color_orange))
                helper.setBackgroundResource(R.id.tvType, R.drawable.bg_corner_red)
                helper.getView<TextView>(R.id.tvSite).visibility = View.VISIBLE
                helper.setText(R.id.tvSite, item.siteName)
            }
            else -> {
                helper.setTextColor(R.id.tv_price, ContextCompat.getColor(ctx, R.color.txt_color_blue))
                helper.setBackgroundResource(R.id.tvType, R.drawable.bg_corner_blue)
                helper.getView<TextView>(R.id.tvSite).visibility = View.VISIBLE

            }
        }

        // Matching ignores case, so "Wallet" or "PG" also match; any other channel value shows the
        // cash label.
        if (item.channel.equals("wallet", true)) {
            helper.setText(R.id.tv_channel, ctx.getString(R.string.label_wallet))
        } else if (item.channel.equals("pg", true)) {
            helper.setText(R.id.tv_channel, ctx.getString(R.string.txt_history_type_pg))
        } else {
            helper.setText(R.id.tv_channel, ctx.getString(R.string.label_cash))
        }

        helper.getView<ConstraintLayout>(R.id.cl_row).setOnClickListener {
            listener!!.clickHistory(item)
        }
    }

    /**
     * Uses the device locale's symbols and layout with the entry's currency, keeping at most two
     * decimals, so 3.456 prints as 3.46 in an English locale. Currency.getInstance throws
     * IllegalArgumentException for an unknown currency code.
     */
    private fun parseToRM(amount: Double, currencyCode: String): String {
        val format = NumberFormat.getCurrencyInstance()
        format.maximumFractionDigits = 2
        format.currency = Currency.getInstance(currencyCode)
        return format.format(amount)
    }

    /**
     * The input is read as UTC and printed in the device time zone, so 14:05:09 UTC on a UTC+8
     * device becomes 10:05:09 PM. A string that fails to parse is logged and yields an empty
     * string, leaving the time blank.
     */
    private fun parseDateTime(strDate: String, inputFormat: String, outputFormat: String): String {
        val inputDateFormat = SimpleDateFormat(inputFormat)
        inputDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val dateFormat = SimpleDateFormat(outputFormat)
        dateFormat.timeZone = TimeZone.getDefault()
        var strDateResult = ""

        try {
            val date = inputDateFormat.parse(strDate)
            strDateResult = dateFormat.format(date!!)
        } catch (e: ParseException) {
            Log.e("Error", e.message.toString())
        }
        return strDateResult
    }

    private fun parseDateTimeToSeconds(strDate: String, inputFormat: String): Long {
        var dateSeconds: Long = 0
        val inputDateFormat = SimpleDateFormat(inputFormat)
        inputDateFormat.timeZone = TimeZone.getTimeZone("UTC")

        val date = inputDateFormat.parse(strDate)
        dateSeconds = date!!.time / 1000
        return dateSeconds
    }

    interface OnItemClickListener {
        fun clickHistory(history: HistoryModel.History)
    }

    /**
     * Rows bound earlier also use the new listener, because the click handler reads the field at
     * tap time.
     */
    fun setHistoryAdapter(listener: OnItemClickListener?) {
        this.listener = listener
    }
}
