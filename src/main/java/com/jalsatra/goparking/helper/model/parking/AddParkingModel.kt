/*
 * Holds the reply to adding a parking entry: a success flag, a message and a Data record, which
 * nests a PaymentStart record. Gson fills each field from the JSON key in its SerializedName.
 * Expose has an effect only when the Gson instance is built to skip fields without it. Every field
 * is nullable and starts as null, so a key missing from the JSON leaves that field null.
 */
package com.jalsatra.goparking.helper.model.parking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddParkingModel {

    @SerializedName("data")
    @Expose
    var data: Data? = null

    @SerializedName("success")
    @Expose
    var success: Boolean? = null

    @SerializedName("message")
    @Expose
    var message: String? = null



    class Data {
        @SerializedName("front")
        @Expose
        var front: Any? = null

        @SerializedName("right")
        @Expose
        var right: Any? = null

        @SerializedName("back")
        @Expose
        var back: Any? = null

        @SerializedName("left")
        @Expose
        var left: Any? = null

        @SerializedName("date_in")
        @Expose
        var dateIn: String? = null

        @SerializedName("date_out")
        @Expose
        var dateOut: Any? = null

        @SerializedName("lot_no")
        @Expose
        var lotNo: Any? = null

        @SerializedName("duration")
        @Expose
        var duration: Int? = null

        @SerializedName("since")
        @Expose
        var since: String? = null

        @SerializedName("plate_no")
        @Expose
        var plateNo: Any? = null

        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("site_id")
        @Expose
        var siteId: Int? = null

        @SerializedName("zone_id")
        @Expose
        var zoneId: Int? = null

        @SerializedName("reference_id")
        @Expose
        var referenceId: String? = null

        @SerializedName("payment_end")
        @Expose
        var paymentEnd: Any? = null

        /**
         * Unlike paymentEnd, which stays untyped, this key is parsed into the nested PaymentStart
         * class below, so its JSON must be an object or null.
         */
        @SerializedName("payment_start")
        @Expose
        var paymentStart: PaymentStart? = null

        @SerializedName("start_payment_id")
        @Expose
        var startPaymentId: Int? = null

        @SerializedName("end_payment_id")
        @Expose
        var endPaymentId: Int? = null





        class PaymentStart {

            @SerializedName("id")
            @Expose
            var id: Int? = null

            @SerializedName("date_created")
            @Expose
            var dateCreated: String? = null

            /**
             * Amount is read as Float, which keeps only about seven significant digits.
             */
            @SerializedName("amount")
            @Expose
            var amount: Float? = null

            @SerializedName("shift_id")
            @Expose
            var shiftId: Int? = null

            /**
             * isPaid is text, not a Boolean, so callers compare strings to test it.
             */
            @SerializedName("is_paid")
            @Expose
            var isPaid: String? = null

            @SerializedName("agent_code")
            @Expose
            var agentCode: String? = null

            @SerializedName("type")
            @Expose
            var type: String? = null

            @SerializedName("agent_id")
            @Expose
            var agentId: Int? = null

            @SerializedName("agent_name")
            @Expose
            var agentName: String? = null

        }

    }

}
