/*
 * Maps a JSON reply that holds a success flag and a list of history records, using one record type
 * for every kind of entry, with fields that don't apply to an entry simply absent. History is a
 * nested class, not an inner one, and implements Serializable, so a single record can be passed on
 * by itself without its HistoryModel wrapper.
 */
package com.jalsatra.goparking.helper.model.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class HistoryModel {
    @SerializedName("success")
    @Expose
    var success: Boolean? = null

    @SerializedName("history")
    @Expose
    var history: List<History>? = null

    /**
     * Fields with non-null defaults (0, 0.0 or "") keep those values when their key is missing
     * from the JSON, because Gson sets only the keys it finds. Fields typed as nullable stay null
     * instead, so code that reads them must handle null.
     */
    class History : Serializable {
        @SerializedName("id")
        @Expose
        var id: Int = 0

        @SerializedName("type")
        @Expose
        var type: String? = null

        @SerializedName("type_label")
        @Expose
        var typeLabel: String? = null

        @SerializedName("type_id")
        @Expose
        var typeId: Int? = null

        @SerializedName("currency_id")
        @Expose
        var currencyId: Int? = null

        @SerializedName("price")
        @Expose
        var price: Double = 0.0

        @SerializedName("currency_code")
        @Expose
        var currencyCode: String = ""

        @SerializedName("unique_code")
        @Expose
        var uniqueCode: String? = null

        @SerializedName("created_at")
        @Expose
        var createdAt: String = ""

        /**
         * prevBalance and newBalance stay null when their key is missing, but price falls back to
         * 0.0. A zero price therefore can't be told apart from a price that was never sent.
         */
        @SerializedName("prev_balance")
        @Expose
        var prevBalance: Float? = null

        @SerializedName("new_balance")
        @Expose
        var newBalance: Float? = null

        @SerializedName("pg_channel")
        @Expose
        var pgChannel: String? = null

        @SerializedName("channel")
        @Expose
        var channel: String = ""

        @SerializedName("zone_name")
        @Expose
        var zoneName: String = ""

        @SerializedName("site_name")
        @Expose
        var siteName: String = ""

        @SerializedName("parking_type")
        @Expose
        var parkingType: String = ""

        @SerializedName("reference_id")
        @Expose
        var referenceId: String = ""

        @SerializedName("plate_no")
        @Expose
        var plateNo: String = ""

        @SerializedName("date_in")
        @Expose
        var dateIn: String? = null

        @SerializedName("date_out")
        @Expose
        var dateOut: String? = null

        @SerializedName("pg_ref")
        @Expose
        var pgRef: String = ""

        @SerializedName("bank")
        @Expose
        var bank: String = ""

        @SerializedName("pg_name")
        @Expose
        var pgName: String? = null

        /**
         * flag defaults to 0, so a record without this key reads the same as one sent with 0.
         */
        @SerializedName("flag")
        @Expose
        var flag: Int = 0

        @SerializedName("pass_name")
        @Expose
        var passName: String? = null

        @SerializedName("price_type")
        @Expose
        var priceType: String? = null

        @SerializedName("promo_name")
        @Expose
        var promoName: String? = null

        @SerializedName("promo_description")
        @Expose
        var promoDescription: String? = null

        @SerializedName("parking_type_id")
        @Expose
        var parkingTypeId: Int? = null

        @SerializedName("date_start")
        @Expose
        var dateStart: String? = null

        @SerializedName("date_expired")
        @Expose
        var dateExpired: String? = null

    }
}
