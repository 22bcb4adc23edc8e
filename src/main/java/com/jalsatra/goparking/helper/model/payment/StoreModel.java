/*
 * Gson mapping for a store response. It holds wallet entries, general payment options, passes with
 * their priced ranges, and the payment options offered for passes. Each list starts as null and
 * stays null when its key is absent. Every field is matched by the exact string in
 * @SerializedName.
 */
package com.jalsatra.goparking.helper.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreModel {

    @SerializedName("wallet")
    @Expose
    public List<StoreModelWallet> wallet = null;
    @SerializedName("option")
    @Expose
    public List<Option> option = null;
    @SerializedName("pass")
    @Expose
    public List<Pas> pass = null;
    /**
     * The annotation string must match the server's key character for character, so it is kept
     * exactly as written even though it differs from the other keys' spelling.
     */
    @SerializedName("payemnt_options_pass")
    @Expose
    public List<PayemntOptionsPas> payemntOptionsPass = null;
    @SerializedName("success")
    @Expose
    public Boolean success;

    public class StoreModelWallet {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("type")
        @Expose
        public String type;
        /**
         * An integer amount; the currency it is in comes from the currency fields that follow.
         */
        @SerializedName("value")
        @Expose
        public Integer value;
        @SerializedName("currency_id")
        @Expose
        public Integer currencyId;
        @SerializedName("currency_code")
        @Expose
        public String currencyCode;
        /**
         * The currency symbol as a string, shown next to the value.
         */
        @SerializedName("currency_symbol_uni")
        @Expose
        public String currencySymbolUni;

    }

    public class Option {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("code")
        @Expose
        public String code;

    }


    public class Pas {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("site_id")
        @Expose
        public Integer siteId;
        @SerializedName("created_at")
        @Expose
        public String createdAt;
        @SerializedName("cl_id")
        @Expose
        public Integer clId;
        @SerializedName("client_name")
        @Expose
        public String clientName;
        @SerializedName("s_name")
        @Expose
        public String sName;
        @SerializedName("value")
        @Expose
        public Integer value;
        @SerializedName("type")
        @Expose
        public String type;
        /**
         * An integer code for the kind of range; its meanings are not defined in this model.
         */
        @SerializedName("range_type")
        @Expose
        public Integer rangeType;
        @SerializedName("extend")
        @Expose
        public Integer extend;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("picture")
        @Expose
        public String picture;
        /**
         * Unlike the Integer fields around it, this is a primitive int, so a missing key gives 0
         * instead of null.
         */
        @SerializedName("approval")
        @Expose
        public int approval;
        /**
         * The priced periods for this pass. This is null when the key is absent.
         */
        @SerializedName("range")
        @Expose
        public List<Range> range = null;


        /**
         * Every field in a range is a string, including the dates and the price, so callers must
         * parse them before comparing or doing arithmetic.
         */
        public class Range {

            @SerializedName("date_start")
            @Expose
            public String dateStart;
            @SerializedName("date_expired")
            @Expose
            public String dateExpired;
            @SerializedName("price")
            @Expose
            public String price;
            /**
             * A nested "range" key inside each range item, separate from the outer range list that
             * holds these items.
             */
            @SerializedName("range")
            @Expose
            public String range;
            @SerializedName("name")
            @Expose
            public String name;

        }


    }

    public class PayemntOptionsPas {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("code")
        @Expose
        public String code;

    }

}
