/*
 * Gson mapping for a site list response. It holds a success flag and a data array of sites; each
 * site nests its parking type and zones, and each zone nests its points under poi. Parsing matches
 * the strings in @SerializedName, so a Java field can be renamed safely, but changing an
 * annotation string stops that key from being read. Any key missing from the JSON leaves its field
 * null.
 */
package com.jalsatra.goparking.helper.model.parking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SiteModel {

    /**
     * Stays null when the response has no data key, so callers must check it before iterating.
     */
    @SerializedName("data")
    @Expose
    public ArrayList<Datum> data = null;
    @SerializedName("success")
    @Expose
    public Boolean success;

    public class Datum implements Serializable{

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("s_name")
        @Expose
        public String sName;
        @SerializedName("country_id")
        @Expose
        public Integer countryId;
        @SerializedName("parking_type_id")
        @Expose
        public Integer parkingTypeId;
        /**
         * Carries the full parking type object, alongside the bare parkingTypeId above.
         */
        @SerializedName("parking_type")
        @Expose
        public ParkingType parkingType;
        @SerializedName("logo")
        @Expose
        public String logo;
        @SerializedName("logo_url")
        @Expose
        public String logoUrl;

        /**
         * The zones that belong to this site. This is null if the key is absent.
         */
        @SerializedName("zone")
        @Expose
        public ArrayList<Zone> zone = null;

        public class ParkingType implements Serializable{

            @SerializedName("id")
            @Expose
            public Integer id;
            @SerializedName("pt_name")
            @Expose
            public String ptName;

        }

        public class Zone implements Serializable {

            @SerializedName("id")
            @Expose
            public Integer id;
            @SerializedName("zone_code")
            @Expose
            public String zoneCode;

            @SerializedName("site_id")
            @Expose
            public Integer siteId;
            @SerializedName("name")
            @Expose
            public String name;
            /**
             * The points belonging to this zone. This is null when the key is absent.
             */
            @SerializedName("poi")
            @Expose
            public List<Pous> poi = null;

            public class Pous implements Serializable{

                @SerializedName("id")
                @Expose
                public Integer id;
                @SerializedName("zone_id")
                @Expose
                public Integer zoneId;

                /**
                 * Latitude and longitude arrive as strings, so callers must parse them before
                 * using them as numbers.
                 */
                @SerializedName("lat")
                @Expose
                public String lat;
                @SerializedName("lng")
                @Expose
                public String lng;
                @SerializedName("reference_id")
                @Expose
                public String referenceId;
                /**
                 * An Integer, so it is null when the key is absent rather than 0.
                 */
                @SerializedName("radius")
                @Expose
                public Integer radius;
                @SerializedName("description")
                @Expose
                public String description;

            }
        }
    }
}
