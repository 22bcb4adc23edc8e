/*
 * Holds the reply to a parking payment request as Gson fills it from JSON; it is not Parcelable,
 * and any key missing from the reply leaves its property null.
 */
package com.jalsatra.goparking.helper.model.parking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PayParkingModel {
    @Expose
    @SerializedName("error")
    var error: String? = null

    @Expose
    @SerializedName("hash")
    var hash: String? = null

    @Expose
    @SerializedName("duration")
    var duration: Int? = null

    @Expose
    @SerializedName("duration_human")
    var durationHuman: String? = null

    @Expose
    @SerializedName("success")
    var success: Boolean? = null

    @Expose
    @SerializedName("label")
    var label: String? = null

    @Expose
    @SerializedName("alert_title")
    var alert_title: String? = null

    /**
     * Amounts are Double, so fractional values in the reply are kept as sent.
     */
    @Expose
    @SerializedName("pay_amount")
    var payAmount: Double? = null

    @Expose
    @SerializedName("amount")
    var amount: Double? = null

    @Expose
    @SerializedName("date_out")
    var dateOut: String? = null

    @Expose
    @SerializedName("date_in")
    var dateIn: String? = null
}
