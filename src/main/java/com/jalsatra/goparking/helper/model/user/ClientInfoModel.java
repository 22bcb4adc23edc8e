/*
 * Gson mapping for a client information response. It holds a success flag and one nested info
 * object with identity, logo, address, phone and two email fields.
 */
package com.jalsatra.goparking.helper.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientInfoModel {

    @SerializedName("success")
    @Expose
    public Boolean success;
    /**
     * Null when the response has no info key, so callers should check success or null before
     * reading the nested fields.
     */
    @SerializedName("info")
    @Expose
    public ClientInfoModelInfo info;

    public class ClientInfoModelInfo {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("logo")
        @Expose
        public String logo;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("address")
        @Expose
        public String address;
        @SerializedName("phone")
        @Expose
        public String phone;
        @SerializedName("info_email")
        @Expose
        public String infoEmail;
        @SerializedName("support_email")
        @Expose
        public String supportEmail;

    }

}
