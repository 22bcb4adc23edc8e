/*
 * Maps the nearest-parking response from JSON through Gson and carries it between Android
 * components as a Parcelable. The top-level object holds a success flag plus lists of Datum and
 * Vehicle entries. Each nested type is its own Parcelable with a CREATOR that rebuilds it from a
 * Parcel. Writing and reading must walk the same fields in the same order, because a Parcel is a
 * plain sequence of values with no field names.
 */
package com.jalsatra.goparking.helper.model.parking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The empty primary constructor gives Gson a no-arg constructor, and the Parcel constructor
 * delegates to it before filling the fields.
 */
class NearestModel() : Parcelable {
    @Expose
    @SerializedName("vehicles")
    var vehicles: ArrayList<Vehicle>? = null

    @Expose
    @SerializedName("success")
    var success: Boolean? = null

    @Expose
    @SerializedName("data")
    var data: ArrayList<Datum>? = null

    constructor(parcel: Parcel) : this() {
        // readValue reads the type tag written by writeValue, so a null success comes back as null
        // rather than false; the safe cast yields null instead of throwing if the tag holds some
        // other type.
        success = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        // Rebuilds the list through Datum.CREATOR; a list written as null comes back null, and an
        // empty list comes back empty.
        data = parcel.createTypedArrayList(Datum)
    }

    /**
     * Order here, success then data, is the order the Parcel constructor reads back; add any new
     * field at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(success)
        parcel.writeTypedList(data)
    }

    /**
     * 0 declares that no file descriptors are inside the parceled content.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up a static field of that name to unparcel the class.
     */
    companion object CREATOR : Parcelable.Creator<NearestModel> {
        override fun createFromParcel(parcel: Parcel): NearestModel {
            return NearestModel(parcel)
        }

        override fun newArray(size: Int): Array<NearestModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * One parking location from the response's data array; Datum(parcel) and writeToParcel walk
     * its fifteen fields in the same declared order.
     */
    class Datum() : Parcelable {
        @Expose
        @SerializedName("id")
        var id: Int? = null

        @Expose
        @SerializedName("reference_id")
        var referenceId: String? = null

        @Expose
        @SerializedName("name")
        var name: String? = null

        @Expose
        @SerializedName("description")
        var description: String? = null

        @Expose
        @SerializedName("pt_name")
        var ptName: String? = null

        @Expose
        @SerializedName("lat")
        var lat: String? = null

        @Expose
        @SerializedName("lng")
        var lng: String? = null

        @Expose
        @SerializedName("zone_name")
        var zoneName: String? = null

        @Expose
        @SerializedName("zone_id")
        var zoneId: Int? = null

        @Expose
        @SerializedName("s_name")
        var sName: String? = null

        @Expose
        @SerializedName("logo")
        var logo: String? = null

        @Expose
        @SerializedName("code")
        var code: String? = null

        @Expose
        @SerializedName("distance")
        var distance: Int? = null

        @Expose
        @SerializedName("radius")
        var radius: Int? = null

        @Expose
        @SerializedName("logo_url")
        var logoUrl: String? = null

        constructor(parcel: Parcel) : this() {
            // Int properties go through readValue and writeValue so that null survives; readInt
            // and writeInt cannot carry a null.
            id = parcel.readValue(Int::class.java.classLoader) as? Int
            referenceId = parcel.readString()
            name = parcel.readString()
            description = parcel.readString()
            ptName = parcel.readString()
            lat = parcel.readString()
            lng = parcel.readString()
            zoneName = parcel.readString()
            zoneId = parcel.readValue(Int::class.java.classLoader) as? Int
            sName = parcel.readString()
            logo = parcel.readString()
            code = parcel.readString()
            distance = parcel.readValue(Int::class.java.classLoader) as? Int
            radius = parcel.readValue(Int::class.java.classLoader) as? Int
            logoUrl = parcel.readString()
        }

        /**
         * Strings use writeString, which accepts null, while the nullable Ints need writeValue's
         * tag; changing the order here without changing the constructor shifts every later field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(id)
            parcel.writeString(referenceId)
            parcel.writeString(name)
            parcel.writeString(description)
            parcel.writeString(ptName)
            parcel.writeString(lat)
            parcel.writeString(lng)
            parcel.writeString(zoneName)
            parcel.writeValue(zoneId)
            parcel.writeString(sName)
            parcel.writeString(logo)
            parcel.writeString(code)
            parcel.writeValue(distance)
            parcel.writeValue(radius)
            parcel.writeString(logoUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Datum> {
            override fun createFromParcel(parcel: Parcel): Datum {
                return Datum(parcel)
            }

            override fun newArray(size: Int): Array<Datum?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Vehicle entry from the same response, parceled as id, plateNo, description, userId.
     */
    class Vehicle() : Parcelable {
        @Expose
        @SerializedName("id")
        var id: Int? = null

        @Expose
        @SerializedName("plate_no")
        var plateNo: String? = null

        @Expose
        @SerializedName("description")
        var description: String? = null

        @Expose
        @SerializedName("user_id")
        var userId: Int? = null

        constructor(parcel: Parcel) : this() {
            id = parcel.readValue(Int::class.java.classLoader) as? Int
            plateNo = parcel.readString()
            description = parcel.readString()
            userId = parcel.readValue(Int::class.java.classLoader) as? Int
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(id)
            parcel.writeString(plateNo)
            parcel.writeString(description)
            parcel.writeValue(userId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Vehicle> {
            override fun createFromParcel(parcel: Parcel): Vehicle {
                return Vehicle(parcel)
            }

            override fun newArray(size: Int): Array<Vehicle?> {
                return arrayOfNulls(size)
            }
        }
    }

}
