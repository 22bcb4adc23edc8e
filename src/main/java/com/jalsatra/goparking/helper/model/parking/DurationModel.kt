/*
 * Maps a reply for duration choices: a success flag, a list of durations, a label, a single
 * operation-hour record and a parking pass flag. Each nested class mirrors one JSON object and
 * carries the site and zone ids it belongs to. All fields default to null when their key is
 * absent.
 */
package com.jalsatra.goparking.helper.model.parking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DurationModel {

    @Expose
    @SerializedName("success")
    var success: Boolean? = null
    @Expose
    @SerializedName("durations")
    var durations: ArrayList<DurationModelDuration>? = null
    @Expose
    @SerializedName("label")
    var label: String? = null
    /**
     * operation_hour is a single object, not a list, so a JSON array under this key would make
     * parsing fail.
     */
    @Expose
    @SerializedName("operation_hour")
    var operationHour: DurationModelOperationHour? = null
    @Expose
    @SerializedName("has_parking_pass")
    var hasParkingPass: Boolean? = null


    class DurationModelDuration {
        @Expose
        @SerializedName("id")
        var id: Int? = null
        @Expose
        @SerializedName("site_id")
        var siteId: Int? = null
        /**
         * zone_id is untyped, so a JSON number here comes back as a Double and a JSON null as
         * null.
         */
        @Expose
        @SerializedName("zone_id")
        var zoneId: Any? = null
        @Expose
        @SerializedName("name")
        var name: String? = null
        /**
         * hourValue is an Int, so a fractional JSON number under this key makes Gson throw during
         * parsing.
         */
        @Expose
        @SerializedName("hour_value")
        var hourValue: Int? = null

    }

    class DurationModelOperationHour {
        @Expose
        @SerializedName("id")
        var id: Int? = null
        @Expose
        @SerializedName("site_id")
        var siteId: Int? = null
        @Expose
        @SerializedName("zone_id")
        var zoneId: Any? = null
        @Expose
        @SerializedName("day_name")
        var dayName: String? = null
        @Expose
        @SerializedName("day_index")
        var dayIndex: Int? = null
        /**
         * Start and end times stay raw strings; nothing in this class parses or checks their
         * format.
         */
        @Expose
        @SerializedName("start_time")
        var startTime: String? = null
        @Expose
        @SerializedName("end_time")
        var endTime: String? = null

    }


}
