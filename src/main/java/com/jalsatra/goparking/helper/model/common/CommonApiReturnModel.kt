package com.jalsatra.goparking.helper.model.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The plain reply of calls that only report an outcome. success stays false when the key is absent.
 */
class CommonApiReturnModel {

    @SerializedName("success")
    @Expose
    var success: Boolean = false

    @SerializedName("message")
    @Expose
    var message: String? = null
}
