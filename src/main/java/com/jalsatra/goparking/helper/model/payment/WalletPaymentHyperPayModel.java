/*
 * Gson mapping for a wallet payment response. It carries a status code, build and timestamp
 * strings, an ndc value, an id, a result code with its description, and two URLs returned for the
 * payment step.
 */
package com.jalsatra.goparking.helper.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletPaymentHyperPayModel {

    /**
     * An Integer, so it is null rather than 0 when the key is absent.
     */
    @SerializedName("statusCode")
    @Expose
    public Integer statusCode;
    @SerializedName("buildNumber")
    @Expose
    public String buildNumber;
    @SerializedName("timestamp")
    @Expose
    public String timestamp;
    @SerializedName("ndc")
    @Expose
    public String ndc;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("result")
    @Expose
    public WalletPaymentHyperPayModelResult result;
    @SerializedName("action_url")
    @Expose
    public String actionUrl;
    @SerializedName("src_url")
    @Expose
    public String srcUrl;

    /**
     * Declared static, so unlike the inner classes in the other models it needs no outer instance.
     */
    public static class WalletPaymentHyperPayModelResult {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("description")
        @Expose
        public String description;

    }
}
