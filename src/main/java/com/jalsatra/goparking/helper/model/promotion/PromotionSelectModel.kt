/*
 * Describes a JSON reply that lists promos, for Gson to fill. Each list element extends
 * RecyclerViewItem. Both classes are Serializable, so the whole reply can travel through Java
 * serialization. That only works when every object it reaches, including the list and its
 * elements, is Serializable.
 */
package com.jalsatra.goparking.helper.model.promotion

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalsatra.goparking.helper.model.common.RecyclerViewItem

import java.io.Serializable
import java.util.ArrayList

class PromotionSelectModel : Serializable {

    @SerializedName("success")
    @Expose
    var success: Boolean? = null
    /**
     * Gson builds this ArrayList. A missing key leaves it null, while an empty JSON array gives an
     * empty list.
     */
    @SerializedName("promo")
    @Expose
    var promo: ArrayList<PromotionSelectModelPromo>? = null

    class PromotionSelectModelPromo : RecyclerViewItem(), Serializable {

        @SerializedName("id")
        @Expose
        var id: Int? = null
        /**
         * Float here as well, so it keeps less precision than valuePerUnit.
         */
        @SerializedName("unit_per_redeem")
        @Expose
        var unitPerRedeem: Float? = null
        @SerializedName("value_per_unit")
        @Expose
        var valuePerUnit: Double? = null
        @SerializedName("promo_id")
        @Expose
        var promoId: Int? = null
        @SerializedName("name")
        @Expose
        var name: String? = null
        @SerializedName("description")
        @Expose
        var description: String? = null
        @SerializedName("service_id")
        @Expose
        var serviceId: Int? = null
        @SerializedName("unique_code")
        @Expose
        var uniqueCode: String? = null
        @SerializedName("promo_type")
        @Expose
        var promoType: String? = null
        /**
         * Kept as a raw String, so any date parsing falls to the caller.
         */
        @SerializedName("expired_at")
        @Expose
        var expiredAt: String? = null
    }
}
