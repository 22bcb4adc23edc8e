/*
 * Shows the user's active promotions as rows of a BaseQuickAdapter list, where convert fills each
 * row from the promo held in the item. A promo's name is split onto one line per word. The
 * description and the end date are each hidden when empty. The end date is read as UTC text and
 * shown as a day in the device's time zone. A click listener can be stored through
 * setPromotionValidAdapter.
 */
package com.jalsatra.goparking.ui.promotion

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.model.promotion.PromotionUserModel

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * The list passed as promotion is also handed to the base adapter as its data.
 */
class PromotionValidAdapter(
    var promotion: ArrayList<PromotionUserModel.PromotionUserModelActivePromo>,
    var ctx: Context
) :
    BaseQuickAdapter<PromotionUserModel.PromotionUserModelActivePromo, BaseViewHolder>(
        R.layout.row_promotion_valid,
        promotion
    ) {
    var _view: View? = null

    /**
     * The view inflated here is only kept in _view. The holder returned is the one the base class
     * builds from the layout id given in the constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        _view = LayoutInflater.from(ctx).inflate(R.layout.row_promotion_valid, parent, false)
        return super.onCreateViewHolder(parent, viewType)
    }



    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun leftButton(promo: PromotionUserModel.PromotionUserModelActivePromo)
        fun reloadHome()
        fun showQr(promo: PromotionUserModel.PromotionUserModelActivePromo)
        fun payTicket(promo: PromotionUserModel.PromotionUserModelActivePromo)

    }

    /**
     * Both item.promo and promo.name must be non-null, because they are unwrapped with !!.
     */
    override fun convert(helper: BaseViewHolder, item: PromotionUserModel.PromotionUserModelActivePromo) {

        val promo = item.promo!!

        // Each space becomes a line break, so a three-word name fills three lines of tv_left.
        helper.setText(R.id.tv_left, promo.name!!.replace(" ", "\n"))
        if (promo.description.isNullOrEmpty()) {
            helper.getView<TextView>(R.id.tv_top).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_top).visibility = View.VISIBLE
            helper.setText(R.id.tv_top, promo.description)
        }
        // The view is set to VISIBLE again in the else branch because recycled rows may still
        // carry GONE from an earlier item.
        if (promo.usableEnd.isNullOrEmpty()) {
            helper.getView<TextView>(R.id.tv_bottom).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_bottom).visibility = View.VISIBLE
            helper.setText(
                R.id.tv_bottom,
                ctx.getString(R.string.label_valid_till) + parseDateTime(
                    promo.usableEnd!!,
                    "yyyy-MM-dd HH:mm:ss",
                    "dd MMM yyyy"
                )
            )
        }
    }

    /**
     * The input is parsed as UTC and formatted in TimeZone.getDefault(), so the shown day can
     * differ from the stored one. For example, a value at 23:00 UTC shows as the next day in a
     * zone ahead of UTC. On a ParseException the result is the empty string, so the row then shows
     * only the "valid till" label.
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

    /**
     * Returns whole seconds since the epoch, with the text read as UTC. A ParseException from
     * parse is not caught here and reaches the caller.
     */
    private fun parseDateTimeToSeconds(strDate: String, format: String): Long {
        val sdf = SimpleDateFormat(format)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val date = sdf.parse(strDate)
        return (date.time / 1000L)

    }


    fun setPromotionValidAdapter(listener: OnItemClickListener?) {
        this.listener = listener
    }


}
