/*
 * Gson mapping for a profile picture update response: a success flag, a message and the new
 * picture URL.
 */
package com.jalsatra.goparking.helper.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateProfilePictureModel {

    @SerializedName("success")
    @Expose
    public Boolean success;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("picture_url")
    @Expose
    public String pictureUrl;


}
