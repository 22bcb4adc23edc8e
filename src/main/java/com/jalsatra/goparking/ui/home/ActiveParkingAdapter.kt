/*
 * Binds each ActiveParking into a row_active_parking row, choosing the row's layout, labels,
 * buttons and live timer from the site's parking type name: VALET, OFFSTREET or ONSTREET. Valet
 * and off-street rows drive tv_time from a Chronometer tick listener, which recomputes elapsed or
 * remaining seconds from UTC timestamps on each tick. On-street rows instead run a CountDownTimer
 * to dateOut and keep it in the row's itemView tag. onViewRecycled stops both kinds of timer when
 * a row is reused. Button presses and the off-street expiry are passed to the OnItemClickListener,
 * which must be set through setActiveParkingAdapter first.
 */
package com.jalsatra.goparking.ui.home

import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalsatra.goparking.R
import com.jalsatra.goparking.helper.model.parking.ActiveParking
import com.jalsatra.goparking.helper.utils.FriendlyTimeUtil

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import mehdi.sakout.fancybuttons.FancyButton

class ActiveParkingAdapter(parkings: ArrayList<ActiveParking>, ctx: Context) :
    BaseQuickAdapter<ActiveParking, BaseViewHolder>(R.layout.row_active_parking, parkings) {
    /**
     * Written with the row inflated in onCreateViewHolder and not read anywhere in this adapter.
     */
    var _view: View? = null
    /**
     * Context used for every string, colour and inflation lookup in the rows.
     */
    var ctx = ctx
    /**
     * Null until setActiveParkingAdapter is called. Every click handler and the off-street expiry
     * dereference it with !!, so a press or expiry before then throws a NullPointerException.
     */
    var listener: OnItemClickListener? = null
    /**
     * Inflates a row into _view, then leaves the base adapter to build and return the holder that
     * is actually used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        _view = LayoutInflater.from(ctx).inflate(R.layout.row_active_parking, parent, false)
        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Runs on every bind, including rebinds of recycled rows. The !! chains require parking, zone,
     * site and parkingType to be non-null. A ptName outside the three handled names gets only the
     * location and the resets below.
     */
    override fun convert(helper: BaseViewHolder, item: ActiveParking) {
        helper.setText(
            R.id.tv_location, item.parking!!.zone!!.name)
        // A row used before for another item starts again from the layout's look: type card in
        // the primary colour, no expiry warning, black time.
        (helper.getView(R.id.cv_type) as CardView).setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
        helper.setGone(R.id.tvExpired, true)
        helper.setTextColor(R.id.tv_time, ContextCompat.getColor(ctx, R.color.black))
        // The valet branch shows the plate and both bottom buttons, and lets the request state
        // decide their text and enabled flags.
        if (item.parking!!.site!!.parkingType!!.ptName == "VALET") {
            // A null paidPaymentId means the ticket is unpaid, so the time keeps counting. Once it
            // is paid, tv_time shows a fixed label and no ticker is started.
            if (item.parking!!.paidPaymentId == null) {
                val chrono = helper.getView(R.id.chrono) as Chronometer
                // The chronometer's own text is not used. Resetting base and starting it only
                // makes the tick listener run about once a second, and that listener writes
                // tv_time.
                chrono.base = SystemClock.elapsedRealtime()
                chrono.onChronometerTickListener = Chronometer.OnChronometerTickListener {
                    val timeNow = System.currentTimeMillis() / 1000;
                    // Elapsed seconds since check-in, read as UTC. For example, if dateIn is
                    // 10:00:00 and now is 10:05:30, time is 330 and goes to
                    // FriendlyTimeUtil.convertToTime.
                    var time = timeNow - parseDateTimeToSeconds(
                        item.parking!!.dateIn!!, "yyyy-MM-dd HH:mm:ss")
                    helper.setText(R.id.tv_time, FriendlyTimeUtil.convertToTime(ctx, time))
                }
                chrono.start()
            } else {
                helper.setText(
                    R.id.tv_time, ctx.getString(R.string.label_paid))
            }
            helper.setText(
                R.id.tvType, ctx.getString(R.string.label_valet))
            (helper.getView(R.id.ln_button_offstreet) as LinearLayout).visibility =
                View.GONE // Showed if Off Street


            (helper.getView(R.id.ln_button) as LinearLayout).visibility = View.VISIBLE
            (helper.getView(R.id.ln_plate) as LinearLayout).visibility = View.VISIBLE

            (helper.getView(R.id.ln_button) as LinearLayout).visibility =
                View.VISIBLE // Show this for ValetOn
            // An on-street row hides the vehicle button and renames the pay button.
            (helper.getView(R.id.btn_vehicle) as FancyButton).visibility = View.VISIBLE
            (helper.getView(R.id.btn_pay_ticket) as FancyButton).setText(ctx.getString(R.string.button_pay_ticket))

            helper.setText(R.id.tvPlate, item.parking!!.plateNo)
            // Taken together, both branches enable the pay button only when requestVehicle is 4.
            // The values 0, 2, 3 and any other value leave it disabled.
            if (item.requestVehicle != 2) {
                (helper.getView(R.id.btn_pay_ticket) as FancyButton).isEnabled =
                    (item.requestVehicle == 2 || item.requestVehicle == 4) && item.requestVehicle != 2
            } else {
                (helper.getView(R.id.btn_pay_ticket) as FancyButton).isEnabled = false
            }

            // 0 offers a request, 3 shows a disabled requesting state, and 2 or 4 offer cancelling
            // and turn the type card green. Any other value leaves btn_vehicle's text and enabled
            // flag from the layout or the earlier bind.
            when (item.requestVehicle) {
                    0 -> {
                        (helper.getView(R.id.btn_vehicle) as FancyButton).setText(ctx.getString(R.string.button_request_vehicle))
                        (helper.getView(R.id.btn_vehicle) as FancyButton).isEnabled = true
                    }
                3 -> { // REQUESTING VEHICLE
                        (helper.getView(R.id.btn_vehicle) as FancyButton).setText(ctx.getString(R.string.button_requesting))
                        (helper.getView(R.id.btn_vehicle) as FancyButton).isEnabled = false
                    }
                    2, 4 -> { // NOTIF VEHICLE IS ARRIVED  || ARRIVED VEHICLE
                        (helper.getView(R.id.btn_vehicle) as FancyButton).setText(ctx.getString(R.string.button_cancel_request))
                        (helper.getView(R.id.btn_vehicle) as FancyButton).isEnabled = true

                        // Context.getColor exists only from API 23. Older devices resolve the same
                        // colour through ContextCompat.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            (helper.getView(R.id.cv_type) as CardView).setCardBackgroundColor(
                                ctx.getColor(R.color.txt_color_green))
                        } else {
                            (helper.getView(R.id.cv_type) as CardView).setCardBackgroundColor(
                                ContextCompat.getColor(ctx, R.color.txt_color_green))
                        }
                        helper.setText(
                            R.id.tvType, ctx.getString(R.string.button_vehicle_arrived))
                        // State 2 still shows the arrived look but keeps the cancel button
                        // disabled. Only state 4 lets it be pressed.
                        if (item.requestVehicle == 2)
                            (helper.getView(R.id.btn_vehicle) as FancyButton).isEnabled = false
                    }

                }





            // Shows check-in in the device's zone. A dateIn that fails to parse leaves an empty
            // string.
            helper.setText(
                R.id.tv_start_date,
                parseDateTime(
                    item.parking!!.dateIn!!, "yyyy-MM-dd HH:mm:ss",
                    "dd MMM yyyy, hh:mm:ss a"
                )
            )

            (helper.getView(R.id.btn_pay_ticket) as FancyButton).setOnClickListener {
                // Reached only when requestVehicle is 4, because the button is disabled for every
                // other value.
                listener!!.payValet(item)
            }

            (helper.getView(R.id.btn_vehicle) as FancyButton).setOnClickListener {
                // The same callback serves both request and cancel. The listener tells them apart
                // from the item's requestVehicle.
                listener!!.leftButton(item)
            }
        } else if (item.parking!!.site!!.parkingType!!.ptName == "OFFSTREET") {
            helper.setText(
                R.id.tvType, ctx.getString(R.string.label_offstreet))
            (helper.getView(R.id.ln_button_offstreet) as LinearLayout).visibility =
                View.VISIBLE // Showed if Off Street

            (helper.getView(R.id.ln_button) as LinearLayout).visibility = View.GONE

            (helper.getView(R.id.ln_button) as LinearLayout).visibility = View.GONE

            (helper.getView(R.id.ln_plate) as LinearLayout).visibility = View.GONE
            // An ACTIVE exit counts down to expiredAt, and the button shows the QR. Any other
            // status counts up from dateIn and offers payment.
            if (item.parking!!.offstreet!!.exitStatus == "ACTIVE") {
                val chrono = helper.getView(R.id.chrono) as Chronometer
                chrono.base = SystemClock.elapsedRealtime()
                chrono.onChronometerTickListener = Chronometer.OnChronometerTickListener {
                    // Seconds left until expiredAt, both sides in UTC seconds. For example,
                    // expiredAt 10:30:00 with now 10:29:50 gives 10, and the value turns negative
                    // once expiredAt is past.
                    var time = parseDateTimeToSeconds(item.parking!!.offstreet!!.expiredAt!!,
                        "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis()
                        / 1000)

                    helper.setText(R.id.tv_time, FriendlyTimeUtil.convertToTime(ctx, time))

                    // The ticker stops at the first tick past expiredAt, so reloadHome fires once.
                    if (time < 0) {
                        chrono.stop()
                        listener!!.reloadHome()
                    }

                }
                // Restarts for this item whichever row it was reused from. A previous listener on
                // this chronometer is replaced by the assignment above.
                chrono.start()
                (helper.getView(R.id.btn_pay_ticket_offstreet) as FancyButton).setText(
                    ctx.getString(R.string.button_exit_now))

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    (helper.getView(R.id.btn_pay_ticket_offstreet) as FancyButton).setBackgroundColor(
                        ctx.getColor(R.color.txt_color_green))
                } else {
                    (helper.getView(R.id.btn_pay_ticket_offstreet) as FancyButton).setBackgroundColor(
                        ContextCompat.getColor(ctx, R.color.txt_color_green))
                }

                (helper.getView(R.id.btn_pay_ticket_offstreet) as FancyButton).setOnClickListener {
                    listener!!.showQr(item)
                }
            } else {
                val chrono = helper.getView(R.id.chrono) as Chronometer
                chrono.base = SystemClock.elapsedRealtime()
                chrono.onChronometerTickListener = Chronometer.OnChronometerTickListener {
                    val timeNow = System.currentTimeMillis() / 1000;
                    // Same elapsed-time count as the unpaid valet case, from dateIn to now.
                    var time = timeNow - parseDateTimeToSeconds(
                        item.parking!!.dateIn!!, "yyyy-MM-dd HH:mm:ss")
                    helper.setText(R.id.tv_time, FriendlyTimeUtil.convertToTime(ctx, time))
                }
                chrono.start()
                (helper.getView(R.id.btn_pay_ticket_offstreet) as FancyButton).setText(
                    ctx.getString(R.string.button_pay_ticket))

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    (helper.getView(R.id.btn_pay_ticket_offstreet) as FancyButton).setBackgroundColor(
                        ctx.getColor(R.color.colorPrimary))
                } else {
                    (helper.getView(R.id.btn_pay_ticket_offstreet) as FancyButton).setBackgroundColor(
                        ContextCompat.getColor(ctx, R.color.colorPrimary))
                }

                (helper.getView(R.id.btn_pay_ticket_offstreet) as FancyButton).setOnClickListener {
                    // Reached only for off-street parkings whose exitStatus is not ACTIVE.
                    listener!!.payTicket(item)
                }
            }

            helper.setText(
                R.id.tv_start_date,
                parseDateTime(
                    item.parking!!.dateIn!!, "yyyy-MM-dd HH:mm:ss",
                    "dd MMM yyyy, hh:mm:ss a"
                )
            )
        } else if (item.parking!!.site!!.parkingType!!.ptName == "ONSTREET") {
            helper.setText(
                R.id.tvType, ctx.getString(R.string.label_onstreet))
            (helper.getView(R.id.ln_button_offstreet) as LinearLayout).visibility =
                View.GONE // Showed if Off Street

            (helper.getView(R.id.btn_vehicle) as FancyButton).visibility = View.GONE
            (helper.getView(R.id.ln_button) as LinearLayout).visibility = View.VISIBLE

            (helper.getView(R.id.ln_plate) as LinearLayout).visibility = View.VISIBLE
            (helper.getView(R.id.btn_pay_ticket) as FancyButton).setText(context.getString(R.string.txt_extend_parking))
            // A valet row may have disabled it.
            (helper.getView(R.id.btn_pay_ticket) as FancyButton).isEnabled = true
            (helper.getView(R.id.tvPlate) as TextView).setText(item.parking!!.plateNo)
            // Joins check-in and check-out, both shown in the device zone, as "hh:mm:ss a-hh:mm:ss
            // a, dd MMM yyyy". A part that fails to parse becomes empty.
            helper.setText(
                R.id.tv_start_date,
                parseDateTime(
                    item.parking!!.dateIn!!, "yyyy-MM-dd HH:mm:ss",
                    "hh:mm:ss a"
                ) + "-" +

                        parseDateTime(
                            item.parking!!.dateOut!!, "yyyy-MM-dd HH:mm:ss",
                            "hh:mm:ss a, dd MMM yyyy"
                        )
            )
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val countDownInterval: Long = 1000

            val currentDate = Date()
            // dateOut is read as UTC, matching parseDateTime and parseDateTimeToSeconds.
            val finishDate = formatter.parse(item.parking!!.dateOut!!)
            // Milliseconds until dateOut, measured against the device clock at bind time. The
            // timer runs for this span and does not re-read dateOut.
            var diff = finishDate.time - currentDate.time
            // Ticks every 1000 ms and repaints tv_time and the warning on each tick.
            val timer = object : CountDownTimer(diff, countDownInterval) {
                // Marks the row expired in red. tvExpired keeps whatever visibility the last tick
                // gave it.
                override fun onFinish() {
                    helper.setText(
                        R.id.tv_time, context.getString(R.string.text_expired))
                    (helper.getView(R.id.tv_time) as TextView).setTextColor(
                        ContextCompat.getColor(context, R.color.red_delete))
                }

                override fun onTick(millisUntilFinished: Long) {

                    // Whole seconds left. For example, 5430000 ms becomes 5430 s, then 1 h, 30 m,
                    // 30 s.
                    val secondsUntilFinished: Long = millisUntilFinished / 1000

                    var hours = secondsUntilFinished / 3600
                    var minutes = (secondsUntilFinished % 3600) / 60
                    var seconds = secondsUntilFinished % 60

                    // The warning shows when under 16 minutes remain. 959 s is 0 h 15 m and shows
                    // it, while 960 s is 16 m and hides it.
                    if (hours == 0L && minutes <= 15) {
                        (helper.getView(R.id.tvExpired) as TextView).visibility = View.VISIBLE
                    } else {
                        (helper.getView(R.id.tvExpired) as TextView).visibility = View.GONE
                    }

                    var time = ""
                    // The hour part appears only when at least one hour is left. 3725 s shows "1h
                    // 02m 05s", and 125 s shows "02m 05s".
                    if (hours > 0) {
                        time = String.format("%01dh %02dm %02ds", hours, minutes, seconds)
                        helper.setText(R.id.tv_time, time)
                    } else {
                        time = String.format("%02dm %02ds", minutes, seconds)
                        helper.setText(R.id.tv_time, time)
                    }
                }
            }
            // A new timer is started on each bind of an on-street row, and only the one stored in
            // the tag can be cancelled later.
            timer.start()
            // Kept on the row so that onViewRecycled can cancel it.
            helper.itemView.tag = timer
            (helper.getView(R.id.btn_pay_ticket) as FancyButton).setOnClickListener {
                // Passes the whole item, so the listener can read dateOut and plateNo for the
                // extension.
                listener!!.extendParking(
                    item)
            }


        }
    }

    /**
     * A row leaving its item stops the ticker and the countdown it ran for it, so that neither
     * writes into the row once it shows another item.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        (holder.getView(R.id.chrono) as Chronometer).stop()
        (holder.itemView.tag as? CountDownTimer)?.cancel()
    }

    /**
     * Reads strDate as UTC in pFormat, then writes it in the device's default zone in sFormat. For
     * example, 08:00:00 UTC on a UTC+7 device with "hh:mm:ss a" gives 03:00:00 PM. On a
     * ParseException it logs the message and returns "".
     */
    private fun parseDateTime(strDate: String, pFormat: String, sFormat: String): String {
        var formatter = SimpleDateFormat(pFormat);
        formatter.timeZone = TimeZone.getTimeZone("UTC");


        var formatterOut = SimpleDateFormat(sFormat);
        formatterOut.timeZone = TimeZone.getDefault();

        try {
            var date = formatter.parse(strDate);
            return formatterOut.format(date);
        } catch (e: ParseException) {
            Log.e("Error", e.message.toString());
        }

        return ""
    }

    /**
     * Epoch seconds of a UTC timestamp, truncated from milliseconds. Unlike parseDateTime, a
     * ParseException is not caught here and reaches the calling tick listener.
     */
    private fun parseDateTimeToSeconds(strDate: String, pFormat: String): Long {
        var formatter = SimpleDateFormat(pFormat);
        formatter.timeZone = TimeZone.getTimeZone("UTC");

        return formatter.parse(strDate).time / 1000
    }

    /**
     * Callbacks for the row buttons and off-street expiry. leftButton and payValet come from valet
     * rows, showQr and payTicket from off-street rows, and extendParking from on-street rows.
     */
    interface OnItemClickListener {
        fun leftButton(parking: ActiveParking) //Call Vehicle

        fun payValet(parking: ActiveParking)

        fun showQr(parking: ActiveParking)

        fun payTicket(parking: ActiveParking)

        fun extendParking(parking: ActiveParking)

        /**
         * Called from an off-street tick when time first drops below zero. The chronometer is
         * stopped just before, so it fires once per bind.
         */
        fun reloadHome()

    }

    /**
     * Sets or clears the listener used by all rows. Rows that are already bound read it when an
     * event happens, so a later call also applies to them.
     */
    fun setActiveParkingAdapter(listener: OnItemClickListener?) {
        this.listener = listener
    }
}
