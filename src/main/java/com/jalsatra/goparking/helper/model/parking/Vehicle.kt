/*
 * Holds one user vehicle parsed by Gson, which can be passed either as a Parcelable or through
 * Java serialization.
 */
package com.jalsatra.goparking.helper.model.parking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Parcel layout is id, plateNo, description, userId, identical to NearestModel.Vehicle.
 */
class Vehicle() : Serializable, Parcelable {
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
        // readValue pairs with writeValue below, so a null id or userId round-trips as null; the
        // strings need no tag because writeString accepts null.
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

    /**
     * As a separate top-level class with its own CREATOR, it is a different type from
     * NearestModel.Vehicle even though their parcel layouts match.
     */
    companion object CREATOR : Parcelable.Creator<Vehicle> {
        override fun createFromParcel(parcel: Parcel): Vehicle {
            return Vehicle(parcel)
        }

        override fun newArray(size: Int): Array<Vehicle?> {
            return arrayOfNulls(size)
        }
    }
}
