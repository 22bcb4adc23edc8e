/*
 * Describes the JSON reply that carries one promo's full record and a success flag, filled by Gson
 * through reflection. Gson matches each key in @SerializedName to its property, and fills the
 * nested class from the "promo" object. Every property starts as null, so a key that is missing or
 * sent as JSON null leaves it null, and callers must check before use. There is no logic here,
 * only field assignment.
 */
package com.jalsatra.goparking.helper.model.promotion

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PromoDetailModel {

    /**
     * Stays null when the reply has no "promo" object, even if success is present.
     */
    @SerializedName("promo")
    @Expose
    var promo: PromoDetailModelPromo? = null
    @SerializedName("success")
    @Expose
    var success: Boolean? = null

    class PromoDetailModelPromo {

        @SerializedName("id")
        @Expose
        var id: Int? = null
        @SerializedName("company_id")
        @Expose
        var companyId: Int? = null
        @SerializedName("site_id")
        @Expose
        var siteId: Int? = null
        @SerializedName("zone_id")
        @Expose
        var zoneId: Int? = null
        @SerializedName("service_type")
        @Expose
        var serviceType: String? = null
        @SerializedName("service_id")
        @Expose
        var serviceId: Int? = null
        @SerializedName("promo_type")
        @Expose
        var promoType: String? = null
        @SerializedName("client_id")
        @Expose
        var clientId: Int? = null
        @SerializedName("unique_code")
        @Expose
        var uniqueCode: String? = null
        @SerializedName("promo_id")
        @Expose
        var promoId: Int? = null
        @SerializedName("name")
        @Expose
        var name: String? = null
        @SerializedName("description")
        @Expose
        var description: String? = null
        @SerializedName("tnc")
        @Expose
        var tnc: String? = null
        /**
         * Held as a Float, so it keeps less precision than the Double value next to it.
         */
        @SerializedName("unit_per_redeem")
        @Expose
        var unitPerRedeem: Float? = null
        @SerializedName("value_per_unit")
        @Expose
        var valuePerUnit: Double? = null
        /**
         * Gson reads these as whole numbers, so a fractional JSON value does not fit these Int
         * fields.
         */
        @SerializedName("max_unit_per_redeem")
        @Expose
        var maxUnitPerRedeem: Int? = null
        @SerializedName("min_unit_per_redeem")
        @Expose
        var minUnitPerRedeem: Int? = null
        @SerializedName("redeemable_start")
        @Expose
        var redeemableStart: String? = null
        /**
         * Typed Any, so Gson picks the runtime type from the JSON token: a string gives String, a
         * number gives Double and an object gives a map. Readers must check the type before
         * casting.
         */
        @SerializedName("redeemable_end")
        @Expose
        var redeemableEnd: Any? = null
        @SerializedName("usable_start")
        @Expose
        var usableStart: String? = null
        @SerializedName("usable_end")
        @Expose
        var usableEnd: Any? = null
        @SerializedName("promo_lifetime")
        @Expose
        var promoLifetime: Int? = null
        @SerializedName("promo_unit_id")
        @Expose
        var promoUnitId: Int? = null
        /**
         * Also untyped, so it follows the same token-driven typing as the end dates above.
         */
        @SerializedName("deleted_at")
        @Expose
        var deletedAt: Any? = null
        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null
        @SerializedName("updated_at")
        @Expose
        var updatedAt: String? = null
    }
}
