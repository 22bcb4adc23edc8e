/*
 * Binds promotions found by code into row_promotion_search rows through BaseQuickAdapter. convert
 * fills the name, description and end-of-validity date, hides the description and date views when
 * their values are empty, and wires the claim button to the listener. The listener must be set
 * through setPromotionSearchAdapter before any claim tap reaches convert's click handler.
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
import com.jalsatra.goparking.helper.model.promotion.PromotionSearchModel
import mehdi.sakout.fancybuttons.FancyButton
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * The same list is handed to the base adapter as its data; the activity clears and fills it
 * through this property and then calls notifyDataSetChanged.
 */
class PromotionSearchAdapter(var promotion: ArrayList<PromotionSearchModel.PromotionSearchModelPromo>,
                             var ctx: Context
) :
    BaseQuickAdapter<PromotionSearchModel.PromotionSearchModelPromo, BaseViewHolder>(
        R.layout.row_promotion_search, promotion
    ) {

    var _view: View? = null
    /**
     * Set by the activity; convert's click handler calls it with the row's item.
     */
    var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        _view = LayoutInflater.from(ctx).inflate(R.layout.row_promotion_search, parent, false)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(helper: BaseViewHolder, item: PromotionSearchModel.PromotionSearchModelPromo) {
        // Each space becomes a line break, so a name such as "Weekend Deal" is shown on two lines.
        helper.setText(R.id.tv_left, item.name!!.replace(" ", "\n"))

        // Visibility is set in both branches because recycled rows keep the state of the item they
        // showed before.
        if (!item.description.isNullOrEmpty()) {
            helper.getView<TextView>(R.id.tv_top).visibility = View.VISIBLE
            helper.setText(R.id.tv_top,item.description)
        } else {
            helper.getView<TextView>(R.id.tv_top).visibility = View.GONE
        }

        if (!item.usableEnd.isNullOrEmpty()) {
            helper.getView<TextView>(R.id.tv_bottom).visibility = View.VISIBLE
            // The label is followed by the end time, converted from UTC to the device zone and
            // shown in "dd MMM yyyy" form.
            helper.setText(R.id.tv_bottom, ctx.getString(R.string.label_valid_till)+parseDateTime(item.usableEnd!!, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"))
        } else {
            helper.getView<TextView>(R.id.tv_bottom).visibility = View.GONE
        }


        helper.getView<FancyButton>(R.id.btn_claim).setOnClickListener {
            listener!!.claim(item)
        }
    }


    // Reads a UTC timestamp and formats it in the device time zone; empty on parse failure
    private fun parseDateTime(strDate: String, inputPattern: String, outputPattern: String): String {
        // Stays empty if parsing fails, so the row then shows only the label.
        var str = ""

        val inputFormat = SimpleDateFormat(inputPattern)
        // The input is read as UTC while the output uses the device's default zone, so the shown
        // day can shift across midnight.
        inputFormat.timeZone = (TimeZone.getTimeZone("UTC"))
        val outputFormat = SimpleDateFormat(outputPattern)
        outputFormat.timeZone = TimeZone.getDefault()

        var date: Date? = null
        try {
            date = inputFormat.parse(strDate)
            str = outputFormat.format(date)
        } catch (e: ParseException) {
            Log.e("Error",e.message.toString())
        }

        return str
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    fun setPromotionSearchAdapter(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun claim(item: PromotionSearchModel.PromotionSearchModelPromo)
    }
}
