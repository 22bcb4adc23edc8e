/*
 * Holds the vehicle-list response as Gson parses it; it is Java-serializable but not Parcelable.
 */
package com.jalsatra.goparking.helper.model.parking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VehicleModel : Serializable {
    @Expose
    @SerializedName("data")
    var data: ArrayList<VehicleList>? = null

    @Expose
    @SerializedName("success")
    var success: Boolean? = null

    /**
     * As an inner class, each VehicleList keeps a reference to its enclosing VehicleModel, so
     * serializing one entry also writes that model.
     */
    inner class VehicleList : Serializable {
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
    }
}
