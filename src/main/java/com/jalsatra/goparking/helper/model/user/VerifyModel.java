/*
 * Gson mapping for a verification response. On success it carries token fields, and it carries a
 * message as well.
 */
package com.jalsatra.goparking.helper.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;

public class VerifyModel {

    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("access_token")
    @Expose
    public String accessToken;
    /**
     * Stored as a BigInteger, so an integer of any size parses without overflow.
     */
    @SerializedName("expires_in")
    @Expose
    public BigInteger expiresIn;
    @SerializedName("token_type")
    @Expose
    public String tokenType;
    /**
     * A separate token from accessToken, kept in its own field.
     */
    @SerializedName("refresh_token")
    @Expose
    public String refreshToken;

    @SerializedName("message")
    @Expose
    public String message;

}
