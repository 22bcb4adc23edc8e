/*
 * Gson mapping for a country list response. Each entry holds an id, a name, a code, a flag and a
 * dial code, and data stays null if the key is absent.
 */
package com.jalsatra.goparking.helper.model.storage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryModel {

    @SerializedName("data")
    @Expose
    public List<Datum> data = null;
    @SerializedName("success")
    @Expose
    public Boolean success;

    public class Datum {

        @SerializedName("country_id")
        @Expose
        public Integer countryId;
        @SerializedName("country_name")
        @Expose
        public String countryName;
        @SerializedName("country_code")
        @Expose
        public String countryCode;
        /**
         * The flag is kept as a plain string; this model does not interpret it.
         */
        @SerializedName("country_flag")
        @Expose
        public String countryFlag;
        /**
         * The dial code is kept as a string rather than a number.
         */
        @SerializedName("country_dial_code")
        @Expose
        public String countryDialCode;

    }
}
