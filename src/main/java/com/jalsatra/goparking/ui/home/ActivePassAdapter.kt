/*
 * Binds each active parking pass to a card row in the list, and the card's look and clickability
 * depend on the pass status. Each bind sizes the image from the screen width, loads the pass
 * picture with Picasso and sets the status label, the text and its colour. Status 0 shows a
 * waiting note and status 1 shows a pay-now note whose card tap goes to the listener. Status 2
 * shows a start–expiry date range, read as UTC and shown in the device zone. Call
 * setActivePassAdapter before a status-1 card can be tapped.
 */
package com.jalsatra.goparking.ui.home

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.model.parking.HomeModel
import com.squareup.picasso.Picasso

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone

/**
 * The list passed in is the adapter's data; ctx is used for inflation, strings, colours, drawables
 * and the window service.
 */
class ActivePassAdapter(passes: ArrayList<HomeModel.ActivePass>, var ctx: Context) :
    BaseQuickAdapter<HomeModel.ActivePass, BaseViewHolder>(R.layout.row_active_pass, passes) {
    /**
     * Set through setActivePassAdapter and called only from the status-1 card click.
     */
    var listener: OnItemClickListener? = null
    var _view: View? = null

    /**
     * Keeps the last separately inflated row in _view; the holder returned is built by the base
     * class from its own inflation of the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        _view = LayoutInflater.from(ctx).inflate(R.layout.row_active_pass, parent, false)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(helper: BaseViewHolder, item: HomeModel.ActivePass) {
        // Image height is a quarter of the screen width, e.g. 1080 px wide gives 270 px tall.
        helper.getView<ImageView>(R.id.iv_pass).layoutParams.height = getWidth(ctx) / 4
        helper.setText(R.id.tv_location, item.name)
        loadImage(item.picture_2!!, helper.getView(R.id.iv_pass))
        // Rows are recycled, so a status other than 0, 1 or 2 leaves the views as the previous
        // item bound them.
        when (item.status) {
            0 -> {
                helper.getView<TextView>(R.id.tv_image).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_image).text = ctx.getString(R.string.label_pending)
                helper.setText(R.id.tv_date, ctx.getString(R.string.label_waiting_approval))
                helper.getView<TextView>(R.id.tv_date)
                    .setTextColor(ContextCompat.getColor(ctx, R.color.txt_color_grey))
                helper.getView<ConstraintLayout>(R.id.cl_card).isClickable = false
            }
            1 -> {
                helper.getView<TextView>(R.id.tv_image).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_image).text = ctx.getString(R.string.label_pending)
                helper.setText(R.id.tv_date, ctx.getString(R.string.label_approved_pay_now))
                helper.getView<TextView>(R.id.tv_date)
                    .setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
                helper.getView<ConstraintLayout>(R.id.cl_card).isClickable = true

                // Re-set on each bind so the closure refers to the item now shown in this row.
                helper.getView<ConstraintLayout>(R.id.cl_card).setOnClickListener {
                    listener!!.clickPass(item)
                }
            }
            2 -> {
                helper.getView<TextView>(R.id.tv_image).visibility = View.GONE
                // Both timestamps must be non-null; a UTC evening time can show as the next day in
                // zones east of UTC.
                val startDate = parseDateTime(item.dateStart!!, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy")
                val expiredDate =
                    parseDateTime(item.dateExpired!!, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy")
                // A side that fails to parse comes back as an empty string, so the text can read "
                // - " with one or both dates blank.
                helper.setText(R.id.tv_date, "$startDate - $expiredDate")
                helper.getView<ConstraintLayout>(R.id.cl_card).isClickable = false
                helper.getView<TextView>(R.id.tv_date)
                    .setTextColor(ContextCompat.getColor(ctx, R.color.txt_color_grey))
            }
        }
    }

    /**
     * If the URL fails to load, Picasso shows the short logo instead.
     */
    fun loadImage(imgUrl: String, iv: ImageView) {
        Picasso.get()
            .load(imgUrl)
            .error(ContextCompat.getDrawable(ctx, R.drawable.logo_short)!!)
            .into(iv)
    }

    /**
     * Full width in pixels of the default display, read from the application context's window
     * service.
     */
    fun getWidth(context: Context): Int {
        val metrics = DisplayMetrics()
        (context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }

    /**
     * Parses in UTC and formats in the device's default zone; on a ParseException it logs the
     * message and returns the empty string.
     */
    private fun parseDateTime(strDate: String, inputFormat: String, outputFormat: String): String {
        var out: String = ""
        val inSdf = SimpleDateFormat(inputFormat)
        inSdf.timeZone = TimeZone.getTimeZone("UTC")
        val outSdf = SimpleDateFormat(outputFormat)
        outSdf.timeZone = TimeZone.getDefault()
        val date: Date
        try {
            date = inSdf.parse(strDate)
            out = outSdf.format(date)
        } catch (e: ParseException) {
            Log.e("Error", e.message.toString())
        }

        return out
    }

    /**
     * Epoch seconds by integer division, so 1500 ms gives 1; a bad string throws ParseException to
     * the caller.
     */
    private fun parseDateTimeToSeconds(strDate: String, inputFormat: String): Long {
        val inSdf = SimpleDateFormat(inputFormat)
        inSdf.timeZone = TimeZone.getTimeZone("UTC")
        return inSdf.parse(strDate).time / 1000
    }

    /**
     * Stores the click listener; passing null leaves status-1 cards without a target.
     */
    fun setActivePassAdapter(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun clickPass(activePass: HomeModel.ActivePass)
    }
}
