/*
 * Gson fills each field from the JSON key in its SerializedName, and each nested class mirrors one
 * nested object: parking, then site and its parking_type, plus zone, parking_rate and offstreet.
 * Every field is nullable and starts null, so an absent key or object leaves null behind and
 * readers must guard each step.
 */
package com.jalsatra.goparking.helper.model.parking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One active parking of the user, as listed by app/home. It travels as a Serializable extra, so
 * every nested class is Serializable too.
 */
class ActiveParking : Serializable {

    /**
     * Holds all of the row's data; null when the reply has no parking object.
     */
    @SerializedName("parking")
    @Expose
    var parking: Parking? = null

    /**
     * Valet request state, 0 to 4; the row's buttons follow it.
     */
    @SerializedName("request_vehicle")
    @Expose
    var requestVehicle: Int? = null

    class Parking : Serializable {
        @SerializedName("reference_id")
        @Expose
        var referenceId: String? = null

        @SerializedName("plate_no")
        @Expose
        var plateNo: String? = null

        /**
         * Dates stay as the strings the server sends; nothing here parses them.
         */
        @SerializedName("date_in")
        @Expose
        var dateIn: String? = null

        @SerializedName("date_out")
        @Expose
        var dateOut: String? = null

        @SerializedName("paid_payment_id")
        @Expose
        var paidPaymentId: Int? = null

        @SerializedName("site")
        @Expose
        var site: Site? = null

        @SerializedName("zone")
        @Expose
        var zone: Zone? = null

        @SerializedName("parking_rate")
        @Expose
        var parkingRate: ParkingRate? = null

        @SerializedName("offstreet")
        @Expose
        var offstreet: Offstreet? = null
    }

    /**
     * The type name sits one level below the site, so reading it takes
     * parking?.site?.parkingType?.ptName.
     */
    class Site : Serializable {
        @SerializedName("s_name")
        @Expose
        var sName: String? = null

        @SerializedName("parking_type")
        @Expose
        var parkingType: ParkingType? = null
    }

    class ParkingType : Serializable {
        @SerializedName("pt_name")
        @Expose
        var ptName: String? = null
    }

    class Zone : Serializable {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("name")
        @Expose
        var name: String? = null
    }

    class ParkingRate : Serializable {
        @SerializedName("r_name")
        @Expose
        var rName: String? = null
    }

    /**
     * Exit status and expiry are kept as raw strings, with no parsing or checking in this class.
     */
    class Offstreet : Serializable {
        @SerializedName("code")
        @Expose
        var code: String? = null

        @SerializedName("exit_status")
        @Expose
        var exitStatus: String? = null

        @SerializedName("expired_at")
        @Expose
        var expiredAt: String? = null
    }
}
