/*
 * Maps a reply giving a success flag, the free lot count from "available_lot" and a lot status
 * flag from "lot_status"; being Serializable, it can travel through Java serialization.
 */
package com.jalsatra.goparking.helper.model.parking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AvailableParkingLotModel : Serializable {

    @Expose
    @SerializedName("success")
    var success: Boolean? = null
    @Expose
    @SerializedName("available_lot")
    var totalAvailable: Int? = null
    @Expose
    @SerializedName("lot_status")
    var statusLot: Boolean? = null

}
