/*
 * Describes a region with its country and currency display data, filled from JSON by Gson. It can
 * be passed between components either as a Parcelable or through Java serialization. The Parcel
 * constructor and writeToParcel must keep the same field order: id, countryId, then the six
 * strings.
 */
package com.jalsatra.goparking.helper.model.parking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Regions() : Serializable, Parcelable {
    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("country_id")
    var countryId: Int? = null

    @Expose
    @SerializedName("code")
    var code: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("currency_code")
    var currencyCode: String? = null

    @Expose
    @SerializedName("currency_symbol")
    var currencySymbol: String? = null

    @Expose
    @SerializedName("currency_symbol_uni")
    var currencySymbolUni: String? = null

    @Expose
    @SerializedName("country_flag")
    var countryFlag: String? = null

    constructor(parcel: Parcel) : this() {
        // Both Int ids use readValue, so a null id stays null after unparceling; the safe cast
        // yields null rather than throwing on an unexpected tag.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        countryId = parcel.readValue(Int::class.java.classLoader) as? Int
        code = parcel.readString()
        name = parcel.readString()
        currencyCode = parcel.readString()
        currencySymbol = parcel.readString()
        currencySymbolUni = parcel.readString()
        countryFlag = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(countryId)
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(currencyCode)
        parcel.writeString(currencySymbol)
        parcel.writeString(currencySymbolUni)
        parcel.writeString(countryFlag)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is static, so Java serialization writes only the instance properties and not
     * this creator.
     */
    companion object CREATOR : Parcelable.Creator<Regions> {
        override fun createFromParcel(parcel: Parcel): Regions {
            return Regions(parcel)
        }

        override fun newArray(size: Int): Array<Regions?> {
            return arrayOfNulls(size)
        }
    }
}
