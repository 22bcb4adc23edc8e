/*
 * Gson mapping for a login response: a success flag and a message string.
 */
package com.jalsatra.goparking.helper.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginModel {

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("success")
    @Expose
    public Boolean success;

}
