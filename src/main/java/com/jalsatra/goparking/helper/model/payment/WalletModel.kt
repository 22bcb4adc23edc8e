/*
 * Maps a JSON reply holding a success flag, one Wallets object with its currency and balance, and
 * a list of Regions, each with its country, codes, currency symbols and flag. Both nested types
 * are declared inner, so each instance holds a reference to a WalletModel. Every field is nullable
 * and stays null when its key is absent.
 */
package com.jalsatra.goparking.helper.model.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class WalletModel {
    @SerializedName("success")
    @Expose
    var success: Boolean? = null

    @SerializedName("wallet")
    @Expose
    var wallet: Wallets? = null

    /**
     * Declared as java.util.ArrayList rather than List, so Gson builds an ArrayList and callers
     * can add to it or change it in place.
     */
    @SerializedName("regions")
    @Expose
    var regions: ArrayList<Regions>? = null


    inner class Wallets {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("currency_id")
        @Expose
        var currencyId: Int? = null

        @SerializedName("currency_code")
        @Expose
        var currencyCode: String? = null

        @SerializedName("currency_symbol")
        @Expose
        var currencySymbol: String? = null

        @SerializedName("balance")
        @Expose
        var balance: Float? = null

    }

    inner class Regions {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("country_id")
        @Expose
        var countryId: Int? = null

        @SerializedName("code")
        @Expose
        var code: String? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("currency_symbol")
        @Expose
        var currencySymbol: String? = null

        @SerializedName("currency_code")
        @Expose
        var currencyCode: String? = null

        @SerializedName("currency_symbol_uni")
        @Expose
        var currencySymbolUni: String? = null

        @SerializedName("country_flag")
        @Expose
        var countryFlag: String? = null
    }

}
