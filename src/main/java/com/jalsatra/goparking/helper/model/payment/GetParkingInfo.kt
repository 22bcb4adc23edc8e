/*
 * Holds the Gson-mapped reply for a parking payment lookup: a success flag, one ParkingData with
 * the entry and exit times and the charges, and a list of PaymentOption entries. Every field is
 * nullable and starts null, so any key missing from the JSON stays null and callers must check
 * each value before use.
 */
package com.jalsatra.goparking.helper.model.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetParkingInfo {
    @SerializedName("success")
    @Expose
    var success: Boolean? = null

    @SerializedName("data")
    @Expose
    var data: ParkingData? = null

    @SerializedName("option")
    @Expose
    var option: List<PaymentOption>? = null

    /**
     * Each option carries an id, name and code, and the list keeps the order of the JSON array.
     */
    class PaymentOption{
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("code")
        @Expose
        var code: String? = null
    }

    class ParkingData{
        @SerializedName("date_in")
        @Expose
        var dateIn: String? = null

        @SerializedName("date_out")
        @Expose
        var dateOut: String? = null

        @SerializedName("duration")
        @Expose
        var duration: Int? = null

        @SerializedName("duration_human")
        @Expose
        var durationHuman: String? = null

        @SerializedName("amount")
        @Expose
        var amount: Float? = null

        @SerializedName("pay_amount")
        @Expose
        var pay_amount: Float? = null
    }
}
