package com.jalsatra.goparking.helper.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user's profile, as api/info returns it.
 */
public class InfoModel {
    @SerializedName("user")
    @Expose
    public User user;

    /**
     * Static and Serializable, so screens can pass it to each other as an extra.
     */
    public static class User implements Serializable {
        @SerializedName("fullname")
        @Expose
        public String fullname;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("phone_number")
        @Expose
        public String phoneNumber;
        @SerializedName("picture")
        @Expose
        public String picture;
        @SerializedName("cl_id")
        @Expose
        public Integer clId;
    }
}
