/*
 * Describes the JSON reply to a promo lookup: one promo record, a success flag and a top-level
 * claimed_flag. Gson fills it the same way as the detail model, and every property defaults to
 * null when its key is absent. The nested record has fewer keys than the detail model. It lacks
 * promo_id and the unit and value fields, and types both end dates as String instead of Any.
 */
package com.jalsatra.goparking.helper.model.promotion

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PromotionSearchModel {

    @SerializedName("promo")
    @Expose
    var promo: PromotionSearchModelPromo? = null
    @SerializedName("success")
    @Expose
    var success: Boolean? = null
    /**
     * Sits beside promo at the top level, not inside it. It is an Int, so any flag meaning is read
     * from its number.
     */
    @SerializedName("claimed_flag")
    @Expose
    var claimedFlag: Int? = null

    class PromotionSearchModelPromo {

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
        @SerializedName("name")
        @Expose
        var name: String? = null
        @SerializedName("description")
        @Expose
        var description: String? = null
        @SerializedName("tnc")
        @Expose
        var tnc: String? = null
        @SerializedName("redeemable_start")
        @Expose
        var redeemableStart: String? = null
        /**
         * Typed String here, so a JSON string or null fills it, unlike the untyped end dates in
         * the detail model.
         */
        @SerializedName("redeemable_end")
        @Expose
        var redeemableEnd: String? = null
        @SerializedName("usable_start")
        @Expose
        var usableStart: String? = null
        @SerializedName("usable_end")
        @Expose
        var usableEnd: String? = null
        @SerializedName("promo_lifetime")
        @Expose
        var promoLifetime: Int? = null
        /**
         * Left untyped, so its runtime type depends on the JSON token Gson meets.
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
