/*
 * Gson mapping for a QR code response: a success flag and the unique_code string.
 */
package com.jalsatra.goparking.helper.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QrCodeModel {
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("unique_code")
    @Expose
    public String uniqueCode;

}
