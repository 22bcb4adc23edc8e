/*
 * Binds a list of inactive promotions to rows in a list view. Each row shows the promo name split
 * onto separate lines, plus an optional description, an optional end date converted from UTC to
 * the device time zone, and an optional condition. Tapping a row passes that row's promo to the
 * listener registered through setPromotionInactiveAdapter.
 */
package com.jalsatra.goparking.ui.promotion

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.model.promotion.PromotionUserModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

class PromotionInactiveAdapter(
    var promotion: ArrayList<PromotionUserModel.PromotionUserModelInActivePromo>,
    var ctx: Context
) :
    BaseQuickAdapter<PromotionUserModel.PromotionUserModelInActivePromo, BaseViewHolder>(
        R.layout.row_promotion_inactive,
        promotion
    ) {
    /**
     * The row click handler dereferences this listener, so it must be set before any row is
     * tapped.
     */
    var listener: OnItemClickListener? = null
    var _view: View? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        _view =
            LayoutInflater.from(ctx).inflate(R.layout.row_promotion_inactive, parent, false)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(
        helper: BaseViewHolder,
        item: PromotionUserModel.PromotionUserModelInActivePromo
    ) {
        // Every space becomes a line break, so a three-word name shows on three lines.
        helper.setText(R.id.tv_left, item.promo!!.name!!.replace(" ","\n"))

        // Each optional field sets visibility in both branches because rows are recycled; a row
        // that once showed a value would otherwise keep it visible for an item without one.
        if (!item.promo!!.description.isNullOrEmpty()) {
            helper.getView<TextView>(R.id.tv_top).visibility = View.VISIBLE
            helper.setText(R.id.tv_top, item.promo!!.description)
        } else {
            helper.getView<TextView>(R.id.tv_top).visibility = View.GONE
        }
        if (!item.promo!!.redeemableEnd.isNullOrEmpty()) {
            helper.getView<TextView>(R.id.tv_bottom).visibility = View.VISIBLE

            // The date is appended to the valid-till label. A time of 17:30 UTC viewed on a device
            // at UTC+7 shows the next calendar day. If parsing fails, only the label is shown.
            helper.setText(
                R.id.tv_bottom,
                ctx.getString(R.string.label_valid_till) + parseDateTime(
                    item.promo!!.redeemableEnd!!,
                    "yyyy-MM-dd HH:mm:ss",
                    "dd MMM yyyy"
                )
            )
        } else {
            helper.getView<TextView>(R.id.tv_bottom).visibility = View.GONE
        }
        if (!item.promoCondition.isNullOrEmpty()) {
            helper.getView<TextView>(R.id.tv_status).visibility = View.VISIBLE
            helper.setText(
                R.id.tv_status, item.promoCondition!!
            )
        } else {
            helper.getView<TextView>(R.id.tv_status).visibility = View.GONE
        }
        // The listener is bound again on every convert call, so a recycled row always reports its
        // current item.
        helper.getView<ConstraintLayout>(R.id.cr_row)
            .setOnClickListener { listener!!.clickPromo(item.promo!!) }
    }

    // Reads a UTC date string and formats it in the device time zone; empty on parse failure
    private fun parseDateTime(strDate: String, inputFormat: String, outputFormat: String): String {

        var formattedDate = ""
        try {
            // Neither formatter is given a locale, so the abbreviated month name in the output
            // follows the device's default locale.
            val utcFormat = SimpleDateFormat(inputFormat)
            utcFormat.timeZone = TimeZone.getTimeZone("UTC")
            val sdf = SimpleDateFormat(outputFormat)
            sdf.timeZone = TimeZone.getDefault()
            formattedDate = sdf.format(utcFormat.parse(strDate))
        } catch (e: ParseException) {
            Log.e("Error", e.message.toString())
        }

        return formattedDate
    }

    private fun parseDateTimeToSeconds(strDate: String, inputFormat: String): Long {

        // This parses the same way as parseDateTime, but a ParseException is not caught here and
        // reaches the caller.
        val utcFormat = SimpleDateFormat(inputFormat)
        utcFormat.timeZone = TimeZone.getTimeZone("UTC")
        val date = utcFormat.parse(strDate)
        // Epoch milliseconds are divided by 1000 in integer arithmetic, which drops any fraction
        // of a second.
        return date.time / 1000
    }

    fun setPromotionInactiveAdapter(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * A single callback that receives the promo of the tapped row.
     */
    interface OnItemClickListener {
        fun clickPromo(promo: PromotionUserModel.PromotionUserModelInActivePromo.PromoInactive)
    }

}
