/*
 * Describes, for Gson, the JSON reply that lists a user's promotions, split into active and
 * inactive entries. Gson fills PromotionUserModel first, then builds one
 * PromotionUserModelActivePromo or PromotionUserModelInActivePromo per array element, and each
 * entry in turn gets a nested object from its "promo" key. Every property is a nullable var
 * defaulting to null, so a key missing from the reply leaves null rather than failing the parse.
 * The classes hold no logic and share no state; callers read the fields after parsing.
 */
package com.jalsatra.goparking.helper.model.promotion

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalsatra.goparking.helper.model.common.RecyclerViewItem

/**
 * Top-level reply. Every property has a default, so the class has a no-argument constructor, which
 * Gson uses to create instances.
 */
class PromotionUserModel {

    @SerializedName("active_promo")
    @Expose
    var activePromo: kotlin.collections.ArrayList<PromotionUserModelActivePromo>? = null
    /**
     * Its element type differs from activePromo, so the two lists cannot be combined without
     * converting entries.
     */
    @SerializedName("inactive_promo")
    @Expose
    var inactivePromo: kotlin.collections.ArrayList<PromotionUserModelInActivePromo>? = null
    /**
     * Boxed, so a reply lacking the flag reads as null, which is different from false.
     */
    @SerializedName("success")
    @Expose
    var success: Boolean? = null

    /**
     * Entry of the inactive list. It repeats the fields of PromotionUserModelActivePromo, adds
     * promoCondition, does not extend RecyclerViewItem, and its nested object uses PromoInactive
     * instead of Promo.
     */
    class PromotionUserModelInActivePromo{
        @SerializedName("client_id")
        @Expose
        var clientId: Int? = null
        @SerializedName("company_id")
        @Expose
        var companyId: Int? = null
        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null
        @SerializedName("data_type")
        @Expose
        var dataType: String? = null
        @SerializedName("deleted_at")
        @Expose
        var deletedAt: Any? = null
        @SerializedName("description")
        @Expose
        var description: String? = null
        @SerializedName("expired_at")
        @Expose
        var expiredAt: String? = null
        @SerializedName("id")
        @Expose
        var id: Int? = null
        /**
         * The Int fields here reject fractional JSON numbers: a value such as 1.5 makes Gson fail
         * the whole parse, unlike unitPerRedeem, which is Float.
         */
        @SerializedName("max_unit_per_redeem")
        @Expose
        var maxUnitPerRedeem: Int? = null
        @SerializedName("min_unit_per_redeem")
        @Expose
        var minUnitPerRedeem: Int? = null
        @SerializedName("name")
        @Expose
        var name: String? = null
        @SerializedName("promo")
        @Expose
        var promo: PromoInactive? = null
        /**
         * Present only on inactive entries; the active class has no matching field, so Gson drops
         * this key when parsing active entries.
         */
        @SerializedName("promo_condition")
        @Expose
        var promoCondition: String? = null
        @SerializedName("promo_id")
        @Expose
        var promoId: Int? = null
        @SerializedName("promo_lifetime")
        @Expose
        var promoLifetime: Int? = null
        @SerializedName("promo_type")
        @Expose
        var promoType: String? = null
        @SerializedName("promo_unit_id")
        @Expose
        var promoUnitId: Int? = null
        /**
         * Any here but String in the nested PromoInactive, so the same key is parsed with
         * different strictness at the two levels.
         */
        @SerializedName("redeemable_end")
        @Expose
        var redeemableEnd: Any? = null
        @SerializedName("redeemable_start")
        @Expose
        var redeemableStart: String? = null
        @SerializedName("redeemed_at")
        @Expose
        var redeemedAt: String? = null
        @SerializedName("service_id")
        @Expose
        var serviceId: Int? = null
        @SerializedName("service_ref_id")
        @Expose
        var serviceRefId: Any? = null
        @SerializedName("service_ref_type")
        @Expose
        var serviceRefType: Any? = null
        @SerializedName("service_type")
        @Expose
        var serviceType: String? = null
        @SerializedName("site_id")
        @Expose
        var siteId: Int? = null
        @SerializedName("tnc")
        @Expose
        var tnc: String? = null
        @SerializedName("unique_code")
        @Expose
        var uniqueCode: String? = null
        @SerializedName("unit")
        @Expose
        var unit: String? = null
        /**
         * Float keeps fractions, so a value like 0.5 parses here though it would fail in the Int
         * min and max fields; since valuePerUnit is Double, multiplying the two gives a Double.
         */
        @SerializedName("unit_per_redeem")
        @Expose
        var unitPerRedeem: Float? = null
        @SerializedName("updated_at")
        @Expose
        var updatedAt: String? = null
        @SerializedName("usable_end")
        @Expose
        var usableEnd: Any? = null
        @SerializedName("usable_start")
        @Expose
        var usableStart: String? = null
        @SerializedName("used_at")
        @Expose
        var usedAt: Any? = null
        @SerializedName("user_id")
        @Expose
        var userId: Int? = null
        @SerializedName("value_per_unit")
        @Expose
        var valuePerUnit: Double? = null
        /**
         * Gson ignores reply keys that have no matching field, so extra keys sent by the server
         * need no change here.
         */
        @SerializedName("zone_id")
        @Expose
        var zoneId: Int? = null

        /**
         * Nested, not inner, so Gson can create it without an enclosing instance. A JSON object
         * under "promo" fills it, and a JSON null leaves promo null.
         */
        class PromoInactive {

            @SerializedName("client_id")
            @Expose
            var clientId: Int? = null
            @SerializedName("company_id")
            @Expose
            var companyId: Int? = null
            @SerializedName("created_at")
            @Expose
            var createdAt: String? = null
            @SerializedName("deleted_at")
            @Expose
            var deletedAt: Any? = null
            @SerializedName("description")
            @Expose
            var description: String? = null
            @SerializedName("id")
            @Expose
            var id: Int? = null
            @SerializedName("name")
            @Expose
            var name: String? = null
            @SerializedName("promo_lifetime")
            @Expose
            var promoLifetime: Int? = null
            @SerializedName("promo_type")
            @Expose
            var promoType: String? = null
            /**
             * String here, although usableEnd below is Any; a JSON object or array for this key
             * makes Gson fail the parse, while the Any fields accept them as maps or lists.
             */
            @SerializedName("redeemable_end")
            @Expose
            var redeemableEnd: String? = null
            @SerializedName("redeemable_start")
            @Expose
            var redeemableStart: String? = null
            @SerializedName("service_id")
            @Expose
            var serviceId: Int? = null
            @SerializedName("service_type")
            @Expose
            var serviceType: String? = null
            @SerializedName("site_id")
            @Expose
            var siteId: Int? = null
            @SerializedName("tnc")
            @Expose
            var tnc: String? = null
            @SerializedName("unique_code")
            @Expose
            var uniqueCode: String? = null
            @SerializedName("updated_at")
            @Expose
            var updatedAt: String? = null
            @SerializedName("usable_end")
            @Expose
            var usableEnd: Any? = null
            @SerializedName("usable_start")
            @Expose
            var usableStart: String? = null
            @SerializedName("zone_id")
            @Expose
            var zoneId: Int? = null

        }
    }

    /**
     * Active entry; unlike the inactive one it extends RecyclerViewItem, so these objects can go
     * wherever that type is expected. Its fields match the inactive entry except that
     * promoCondition is absent.
     */
    class PromotionUserModelActivePromo : RecyclerViewItem() {

        @SerializedName("client_id")
        @Expose
        var clientId: Int? = null
        @SerializedName("company_id")
        @Expose
        var companyId: Int? = null
        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null
        @SerializedName("data_type")
        @Expose
        var dataType: String? = null
        @SerializedName("deleted_at")
        @Expose
        var deletedAt: Any? = null
        @SerializedName("description")
        @Expose
        var description: String? = null
        @SerializedName("expired_at")
        @Expose
        var expiredAt: String? = null
        @SerializedName("id")
        @Expose
        var id: Int? = null
        @SerializedName("max_unit_per_redeem")
        @Expose
        var maxUnitPerRedeem: Int? = null
        @SerializedName("min_unit_per_redeem")
        @Expose
        var minUnitPerRedeem: Int? = null
        @SerializedName("name")
        @Expose
        var name: String? = null
        /**
         * Filled from the same "promo" key as the inactive entry's field, but typed as Promo
         * rather than PromoInactive.
         */
        @SerializedName("promo")
        @Expose
        var promo: Promo? = null
        @SerializedName("promo_id")
        @Expose
        var promoId: Int? = null
        @SerializedName("promo_lifetime")
        @Expose
        var promoLifetime: Int? = null
        @SerializedName("promo_type")
        @Expose
        var promoType: String? = null
        @SerializedName("promo_unit_id")
        @Expose
        var promoUnitId: Int? = null
        /**
         * Any, like the inactive entry's field, while Promo types the same key as String.
         */
        @SerializedName("redeemable_end")
        @Expose
        var redeemableEnd: Any? = null
        @SerializedName("redeemable_start")
        @Expose
        var redeemableStart: String? = null
        @SerializedName("redeemed_at")
        @Expose
        var redeemedAt: String? = null
        @SerializedName("service_id")
        @Expose
        var serviceId: Int? = null
        @SerializedName("service_ref_id")
        @Expose
        var serviceRefId: Any? = null
        @SerializedName("service_ref_type")
        @Expose
        var serviceRefType: Any? = null
        @SerializedName("service_type")
        @Expose
        var serviceType: String? = null
        @SerializedName("site_id")
        @Expose
        var siteId: Int? = null
        @SerializedName("tnc")
        @Expose
        var tnc: String? = null
        @SerializedName("unique_code")
        @Expose
        var uniqueCode: String? = null
        @SerializedName("unit")
        @Expose
        var unit: String? = null
        /**
         * Float, as in the inactive entry, so values copied between the two entry types keep the
         * same precision.
         */
        @SerializedName("unit_per_redeem")
        @Expose
        var unitPerRedeem: Float? = null
        @SerializedName("updated_at")
        @Expose
        var updatedAt: String? = null
        @SerializedName("usable_end")
        @Expose
        var usableEnd: Any? = null
        @SerializedName("usable_start")
        @Expose
        var usableStart: String? = null
        @SerializedName("used_at")
        @Expose
        var usedAt: Any? = null
        @SerializedName("user_id")
        @Expose
        var userId: Int? = null
        @SerializedName("value_per_unit")
        @Expose
        var valuePerUnit: Double? = null
        @SerializedName("zone_id")
        @Expose
        var zoneId: Int? = null

        /**
         * Same fields as PromoInactive except usableEnd, which is String here rather than Any;
         * code written for one of the two nested types does not accept the other.
         */
        class Promo {

            @SerializedName("client_id")
            @Expose
            var clientId: Int? = null
            @SerializedName("company_id")
            @Expose
            var companyId: Int? = null
            @SerializedName("created_at")
            @Expose
            var createdAt: String? = null
            @SerializedName("deleted_at")
            @Expose
            var deletedAt: Any? = null
            @SerializedName("description")
            @Expose
            var description: String? = null
            @SerializedName("id")
            @Expose
            var id: Int? = null
            @SerializedName("name")
            @Expose
            var name: String? = null
            @SerializedName("promo_lifetime")
            @Expose
            var promoLifetime: Int? = null
            @SerializedName("promo_type")
            @Expose
            var promoType: String? = null
            @SerializedName("redeemable_end")
            @Expose
            var redeemableEnd: String? = null
            @SerializedName("redeemable_start")
            @Expose
            var redeemableStart: String? = null
            @SerializedName("service_id")
            @Expose
            var serviceId: Int? = null
            @SerializedName("service_type")
            @Expose
            var serviceType: String? = null
            @SerializedName("site_id")
            @Expose
            var siteId: Int? = null
            @SerializedName("tnc")
            @Expose
            var tnc: String? = null
            @SerializedName("unique_code")
            @Expose
            var uniqueCode: String? = null
            @SerializedName("updated_at")
            @Expose
            var updatedAt: String? = null
            /**
             * String, unlike PromoInactive.usableEnd, so a JSON object here makes the parse fail
             * instead of becoming a map.
             */
            @SerializedName("usable_end")
            @Expose
            var usableEnd: String? = null
            @SerializedName("usable_start")
            @Expose
            var usableStart: String? = null
            @SerializedName("zone_id")
            @Expose
            var zoneId: Int? = null

        }
    }
}
